package com.pelrinex.wavebrain.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A student as listed by student/list, passed between screens in Intents and Bundles.
 * The server gives birthTime as "yyyy-MM-dd"; a student built locally right after student/add
 * only has newBirthTime (seconds), the value that was sent.
 */
public class StudentModel implements Parcelable {
    private long id;
    private String name;
    private int sex;
    private String birthTime;
    private long newBirthTime;
    private String className;
    private String time;
    private String grade;

    public StudentModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected StudentModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        sex = in.readInt();
        birthTime = in.readString();
        newBirthTime = in.readLong();
        className = in.readString();
        time = in.readString();
        grade = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(sex);
        dest.writeString(birthTime);
        dest.writeLong(newBirthTime);
        dest.writeString(className);
        dest.writeString(time);
        dest.writeString(grade);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StudentModel> CREATOR = new Creator<StudentModel>() {
        @Override
        public StudentModel createFromParcel(Parcel in) {
            return new StudentModel(in);
        }

        @Override
        public StudentModel[] newArray(int size) {
            return new StudentModel[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 0 is male, anything else female.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Birth date as "yyyy-MM-dd"; when the server's text is missing it is made from newBirthTime.
     */
    public String getBirthTime() {
        if (TextUtils.isEmpty(birthTime)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(newBirthTime * 1000));
        }
        return birthTime;
    }

    public void setNewBirthTime(long newBirthTime) {
        this.newBirthTime = newBirthTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
