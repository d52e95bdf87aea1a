/*
 * Pairs a name with an integer star count in two public, mutable fields.
 */
package com.pelrinex.wavebrain.model;

public class ScoreValue {
    public String name;
    public int star;

    public ScoreValue(String name, int star) {
        this.name = name;
        this.star = star;
    }
}
