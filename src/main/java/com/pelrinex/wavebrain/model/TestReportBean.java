/*
 * Read-only report row holding an id, a name, a time string and two whole-number scores, attention
 * and meditation, with getters and no setters.
 */
package com.pelrinex.wavebrain.model;

/**
 * One row of testReport/page.
 */
public class TestReportBean {
    private long id;
    private String name;
    private String time;
    private int attention;
    private int meditation;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getAttention() {
        return attention;
    }

    public int getMeditation() {
        return meditation;
    }
}
