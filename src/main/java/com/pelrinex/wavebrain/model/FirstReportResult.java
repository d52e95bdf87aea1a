/*
 * Holds one report's values: fifteen fields read and written through plain getters and setters, on
 * top of whatever Result provides. It implements Android's Parcelable so an instance can be
 * flattened into a Parcel and rebuilt, for example when handed between components. writeToParcel
 * and the Parcel constructor form a pair: they must touch the same fields in the same order, and
 * each field must use the same type of read and write. Setters store values as given, with no
 * checks on range or null.
 */
package com.pelrinex.wavebrain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstReportResult extends Result implements Parcelable {
    private String time;
    private int attention;
    private int meditation;
    private String attentionTrend;
    private String attentionAnalysis;
    private String meditationTrend;
    private String meditationAnalysis;
    private String raw;
    private String switchAnalysis;
    private int blinkTimes;
    private int blinkTime;
    private String switchPerformance;
    private String brainTrend;
    private String mainReport;
    private String addTime;

    /**
     * Empty constructor for code that fills the object through setters; until then the strings
     * stay null and the ints stay 0.
     */
    public FirstReportResult() {
    }

    /**
     * Rebuilds an instance by reading values back in exactly the order writeToParcel wrote them. A
     * Parcel keeps no field names, so adding, removing or reordering a field on only one side
     * shifts every later value into the wrong field. A type mismatch corrupts the read.
     */
    protected FirstReportResult(Parcel in) {
        time=in.readString();
        attention=in.readInt();
        meditation=in.readInt();
        attentionTrend=in.readString();
        attentionAnalysis=in.readString();
        meditationTrend=in.readString();
        meditationAnalysis=in.readString();
        raw=in.readString();
        switchAnalysis=in.readString();
        // blinkTimes and blinkTime are both ints read back to back, so swapping these two lines
        // would not fail; it would silently exchange their values.
        blinkTimes=in.readInt();
        blinkTime=in.readInt();
        switchPerformance=in.readString();
        brainTrend=in.readString();
        mainReport=in.readString();
        addTime=in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor. For example, time is written first as a
        // string, so the constructor's first readString returns it; attention and meditation
        // follow as the first two ints. Null strings are allowed by Parcel.writeString and come
        // back as null.
        dest.writeString(time);
        dest.writeInt(attention);
        dest.writeInt(meditation);
        dest.writeString(attentionTrend);
        dest.writeString(attentionAnalysis);
        dest.writeString(meditationTrend);
        dest.writeString(meditationAnalysis);
        dest.writeString(raw);
        dest.writeString(switchAnalysis);
        dest.writeInt(blinkTimes);
        dest.writeInt(blinkTime);
        dest.writeString(switchPerformance);
        dest.writeString(brainTrend);
        dest.writeString(mainReport);
        dest.writeString(addTime);
    }


    /**
     * Returns 0 because none of the written values are special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its exact name CREATOR, which must be public static final, when
     * it rebuilds objects of this class from a Parcel; renaming it breaks unparceling.
     */
    public static final Creator<FirstReportResult> CREATOR = new Creator<FirstReportResult>() {
        @Override
        public FirstReportResult createFromParcel(Parcel in) {
            return new FirstReportResult(in);
        }

        @Override
        public FirstReportResult[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; Android fills them
            // itself.
            return new FirstReportResult[size];
        }
    };

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getMeditation() {
        return meditation;
    }

    public void setMeditation(int meditation) {
        this.meditation = meditation;
    }

    public String getAttentionTrend() {
        return attentionTrend;
    }

    public void setAttentionTrend(String attentionTrend) {
        this.attentionTrend = attentionTrend;
    }

    public String getAttentionAnalysis() {
        return attentionAnalysis;
    }

    public void setAttentionAnalysis(String attentionAnalysis) {
        this.attentionAnalysis = attentionAnalysis;
    }

    public String getMeditationTrend() {
        return meditationTrend;
    }

    public void setMeditationTrend(String meditationTrend) {
        this.meditationTrend = meditationTrend;
    }

    public String getMeditationAnalysis() {
        return meditationAnalysis;
    }

    public void setMeditationAnalysis(String meditationAnalysis) {
        this.meditationAnalysis = meditationAnalysis;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public String getSwitchAnalysis() {
        return switchAnalysis;
    }

    public void setSwitchAnalysis(String switchAnalysis) {
        this.switchAnalysis = switchAnalysis;
    }

    public int getBlinkTimes() {
        return blinkTimes;
    }

    public void setBlinkTimes(int blinkTimes) {
        this.blinkTimes = blinkTimes;
    }

    public int getBlinkTime() {
        return blinkTime;
    }

    public void setBlinkTime(int blinkTime) {
        this.blinkTime = blinkTime;
    }

    public String getSwitchPerformance() {
        return switchPerformance;
    }

    public void setSwitchPerformance(String switchPerformance) {
        this.switchPerformance = switchPerformance;
    }

    public String getBrainTrend() {
        return brainTrend;
    }

    public void setBrainTrend(String brainTrend) {
        this.brainTrend = brainTrend;
    }

    public String getMainReport() {
        return mainReport;
    }

    public void setMainReport(String mainReport) {
        this.mainReport = mainReport;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
