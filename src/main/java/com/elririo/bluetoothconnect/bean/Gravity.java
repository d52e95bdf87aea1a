package com.elririo.bluetoothconnect.bean;

/**
 * The headset's accelerometer reading on its three axes.
 */
public class Gravity {
    public int x;
    public int y;
    public int z;

    public Gravity(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
