package com.pelrinex.wavebrain.model;

import java.util.List;

/**
 * Envelope of every server answer. code "0" means success, the same convention as the headset
 * white-list service (LinkManager); any other code carries an error message in msg.
 * list holds list answers, data a single payload; the other fields are filled only by the calls
 * that return them.
 */
public class Result<T> {
    private String code;
    private String msg;
    private List<T> list;
    private T data;
    /**
     * Organisation expiry, seconds since the epoch.
     */
    private long expireTime;
    /**
     * Id of the student just added (student/add).
     */
    private long studentId;

    public boolean isSucceed() {
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getList() {
        return list;
    }

    public T getData() {
        return data;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getStudentId() {
        return studentId;
    }
}
