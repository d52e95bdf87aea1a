/*
 * Read-only class entry pairing a numeric id with its display name.
 */
package com.pelrinex.wavebrain.model;

public class ClassModel {
    private long classId;
    private String className;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
