/*
 * Animation interpolator for a damped spring, whose output swings past 1 and settles on it; the
 * tension sets the swing period.
 */
package com.pelrinex.wavebrain.unill;

import android.view.animation.Interpolator;

 public class SpringInterpolator implements Interpolator {

    private final float mTension;

    public SpringInterpolator() {
        this(0.4f);
    }
    public SpringInterpolator(float tension) {
        mTension = tension;
    }

    @Override
    public float getInterpolation(float t) {
        // 2^(-10t) damps a sine with period mTension. At t = 0 the sine is sin(-π/2) = -1, so the
        // output is 0; at t = 1 the output is within about 0.001 of 1.
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - mTension / 4) * (2 * Math.PI) / mTension) + 1);
    }
}
