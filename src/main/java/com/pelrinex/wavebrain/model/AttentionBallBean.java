/*
 * Mutable state of one moving ball: position and per-frame speed have getters and setters, while
 * with, height and bitmap have getters only, so nothing in this class ever assigns them.
 */
package com.pelrinex.wavebrain.model;

import android.graphics.Bitmap;

/**
 * A ball drawn by AttentionDetactionView: position and speed in pixels per frame, size and image.
 */
public class AttentionBallBean {
    private int x;
    private int y;
    /**
     * Speeds are ints, so each frame's step is a whole number of pixels and may be negative.
     */
    private int speedX;
    private int speedY;
    private int with;
    private int height;
    private Bitmap bitmap;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getSpeedX() {
        return speedX;
    }

    public void setSpeedX(int speedX) {
        this.speedX = speedX;
    }

    public int getSpeedY() {
        return speedY;
    }

    public void setSpeedY(int speedY) {
        this.speedY = speedY;
    }

    public int getWith() {
        return with;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
