/*
 * Groups the details of one student into three nested parts: a profile, three lists of scores and
 * a set of best scores, each reached through a getter and setter on the outer class. The outer
 * class extends Result but is not Parcelable itself. Of the nested classes, only StudentBean and
 * BestBean can be written to a Parcel; ScoresBean cannot. Every getter returns the stored
 * reference itself, so a caller that changes a returned object or list changes this result too.
 */
package com.pelrinex.wavebrain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StudentDetailsResult extends Result {

    private StudentBean Student;
    private ScoresBean scores;
    private BestBean best;

    public StudentBean getStudent() {
        return Student;
    }

    public void setStudent(StudentBean Student) {
        this.Student = Student;
    }

    public ScoresBean getScores() {
        return scores;
    }

    public void setScores(ScoresBean scores) {
        this.scores = scores;
    }

    public BestBean getBest() {
        return best;
    }

    public void setBest(BestBean best) {
        this.best = best;
    }

    /**
     * Student profile. Its only declared constructor reads from a Parcel, so this class has no
     * no-argument constructor. Within the code here, instances come from CREATOR, from subclasses
     * or from code in this package.
     */
    public static class StudentBean implements Parcelable {

        private int id;
        private String name;
        private String time;
        private int classId;
        private String className;
        private int studyProgress;
        private int sex;
        private String avatar;


        /**
         * Reads the eight fields back in the order writeToParcel writes them. id, classId,
         * studyProgress and sex are all ints, so a mismatch among them would go unnoticed and put
         * numbers in the wrong fields.
         */
        protected StudentBean (Parcel in) {
            id = in.readInt();
            name = in.readString();
            time = in.readString();
            classId = in.readInt();
            className = in.readString();
            studyProgress = in.readInt();
            sex = in.readInt();
            avatar = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These calls alone set the Parcel layout. avatar is written last even though its
            // getter is declared first, and it must also stay last in the constructor.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(time);
            dest.writeInt(classId);
            dest.writeString(className);
            dest.writeInt(studyProgress);
            dest.writeInt(sex);
            dest.writeString(avatar);
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Looked up by Android under the exact name CREATOR to rebuild StudentBean objects;
         * newArray returns a null-filled array of the requested size.
         */
        public static final Creator<StudentBean> CREATOR = new Creator<StudentBean>() {
            @Override
            public StudentBean createFromParcel(Parcel in) {
                return new StudentBean(in);
            }

            @Override
            public StudentBean[] newArray(int size) {
                return new StudentBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getStudyProgress() {
            return studyProgress;
        }

        public void setStudyProgress(int studyProgress) {
            this.studyProgress = studyProgress;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Returns 0, since only plain ints and strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Three integer lists, one each for attention, meditation and switch scores. Each stays null
     * until set. This class has no Parcel support, so it cannot travel in a Parcel the way
     * StudentBean and BestBean can.
     */
    public static class ScoresBean {


        private List<Integer> attentionScores;
        private List<Integer> meditationScores;
        private List<Integer> switchScores;

        /**
         * Returns the stored list, not a copy; edits by the caller show up in this bean.
         */
        public List<Integer> getAttentionScores() {
            return attentionScores;
        }

        public void setAttentionScores(List<Integer> attentionScores) {
            this.attentionScores = attentionScores;
        }

        public List<Integer> getMeditationScores() {
            return meditationScores;
        }

        public void setMeditationScores(List<Integer> meditationScores) {
            this.meditationScores = meditationScores;
        }

        public List<Integer> getSwitchScores() {
            return switchScores;
        }

        public void setSwitchScores(List<Integer> switchScores) {
            this.switchScores = switchScores;
        }
    }

    /**
     * Three best scores as ints. Unlike StudentBean, it has a public no-argument constructor as
     * well as the Parcel one, so it can also be built empty and filled through setters.
     */
    public static class BestBean implements Parcelable {

        private int attentionScore;
        private int meditationScore;
        private int switchScore;

        public BestBean(){

        }
        /**
         * Reads attention, meditation and switch scores in that order, matching writeToParcel. All
         * three are ints, so reordering either side only swaps the values silently.
         */
        protected BestBean(Parcel in) {
            attentionScore = in.readInt();
            meditationScore = in.readInt();
            switchScore = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(attentionScore);
            dest.writeInt(meditationScore);
            dest.writeInt(switchScore);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this CREATOR to rebuild BestBean from a Parcel; its name and public static
         * final modifiers must not change.
         */
        public static final Creator<BestBean> CREATOR = new Creator<BestBean>() {
            @Override
            public BestBean createFromParcel(Parcel in) {
                return new BestBean(in);
            }

            @Override
            public BestBean[] newArray(int size) {
                return new BestBean[size];
            }
        };

        public int getAttentionScore() {
            return attentionScore;
        }

        public void setAttentionScore(int attentionScore) {
            this.attentionScore = attentionScore;
        }

        public int getMeditationScore() {
            return meditationScore;
        }

        public void setMeditationScore(int meditationScore) {
            this.meditationScore = meditationScore;
        }

        public int getSwitchScore() {
            return switchScore;
        }

        public void setSwitchScore(int switchScore) {
            this.switchScore = switchScore;
        }
    }
}
