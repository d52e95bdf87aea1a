/*
 * Holds one training record: scores, trend strings, blink counts and a timestamp, each with a
 * plain getter and setter, on top of whatever Result provides. It declares no constructor, so Java
 * supplies a public no-argument one. Fields keep their defaults until set: strings are null,
 * numbers are 0. The class is not Parcelable.
 */
package com.pelrinex.wavebrain.model;

public class TrainningDetailsBean extends Result{

    /**
     * id is a long, unlike the int ids in StudentDetailsResult.StudentBean.
     */
    private long id;
    private int studyIdx;
    private int score;
    private String times;
    private String attentionTrend;
    private String meditationTrend;
    private int blinkTimes;
    /**
     * blinkTime is a long here, while FirstReportResult stores blinkTime as an int. Copying this
     * value into an int field needs a cast and would drop any high bits, so a value above
     * 2147483647 would come out wrong.
     */
    private long blinkTime;
    private String switchTrend;
    private String brainTrend;
    private String raw;
    private String addTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStudyIdx() {
        return studyIdx;
    }

    public void setStudyIdx(int studyIdx) {
        this.studyIdx = studyIdx;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getAttentionTrend() {
        return attentionTrend;
    }

    public void setAttentionTrend(String attentionTrend) {
        this.attentionTrend = attentionTrend;
    }

    public String getMeditationTrend() {
        return meditationTrend;
    }

    public void setMeditationTrend(String meditationTrend) {
        this.meditationTrend = meditationTrend;
    }

    public int getBlinkTimes() {
        return blinkTimes;
    }

    public void setBlinkTimes(int blinkTimes) {
        this.blinkTimes = blinkTimes;
    }

    public long getBlinkTime() {
        return blinkTime;
    }

    public void setBlinkTime(long blinkTime) {
        this.blinkTime = blinkTime;
    }

    public String getSwitchTrend() {
        return switchTrend;
    }

    public void setSwitchTrend(String switchTrend) {
        this.switchTrend = switchTrend;
    }

    public String getBrainTrend() {
        return brainTrend;
    }

    public void setBrainTrend(String brainTrend) {
        this.brainTrend = brainTrend;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
