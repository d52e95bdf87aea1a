// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * Only its enabled flag is set by the app (always to false); this stand-in draws no legend.
 */
public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
