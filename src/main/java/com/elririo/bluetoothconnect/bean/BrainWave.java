/*
 * Carries one headset sample as twelve public ints and passes it between components as a
 * Parcelable. A parcel holds only values, not names, so the constructor that reads a parcel and
 * writeToParcel must handle the fields in exactly the same order.
 */
package com.elririo.bluetoothconnect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One headset sample: signal quality (0 is good contact, higher is worse), attention and
 * meditation (0-100), the eight band powers and the battery level in percent.
 */
public class BrainWave implements Parcelable {
    public int signal;
    public int att;
    public int med;
    public int delta;
    public int theta;
    public int lowAlpha;
    public int highAlpha;
    public int lowBeta;
    public int highBeta;
    public int lowGamma;
    public int middleGamma;
    public int batteryCapacity;

    public BrainWave() {
    }

    /**
     * The fields are read in the same order writeToParcel writes them. A new field must go at the
     * same position in both, or every later field would receive a neighbour's value.
     */
    protected BrainWave(Parcel in) {
        signal = in.readInt();
        att = in.readInt();
        med = in.readInt();
        delta = in.readInt();
        theta = in.readInt();
        lowAlpha = in.readInt();
        highAlpha = in.readInt();
        lowBeta = in.readInt();
        highBeta = in.readInt();
        lowGamma = in.readInt();
        middleGamma = in.readInt();
        batteryCapacity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(signal);
        dest.writeInt(att);
        dest.writeInt(med);
        dest.writeInt(delta);
        dest.writeInt(theta);
        dest.writeInt(lowAlpha);
        dest.writeInt(highAlpha);
        dest.writeInt(lowBeta);
        dest.writeInt(highBeta);
        dest.writeInt(lowGamma);
        dest.writeInt(middleGamma);
        dest.writeInt(batteryCapacity);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a parcel. newArray
     * exists for typed arrays.
     */
    public static final Creator<BrainWave> CREATOR = new Creator<BrainWave>() {
        @Override
        public BrainWave createFromParcel(Parcel in) {
            return new BrainWave(in);
        }

        @Override
        public BrainWave[] newArray(int size) {
            return new BrainWave[size];
        }
    };
}
