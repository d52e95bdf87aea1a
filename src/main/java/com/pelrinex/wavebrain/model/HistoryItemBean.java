package com.pelrinex.wavebrain.model;

/**
 * One row of training/history. trainingType is the display name, e.g. "专注力训练" or "放松度训练".
 */
public class HistoryItemBean {
    private long id;
    private String trainingType;
    private String addTime;

    public long getId() {
        return id;
    }

    public String getTrainingType() {
        return trainingType;
    }

    public String getAddTime() {
        return addTime;
    }
}
