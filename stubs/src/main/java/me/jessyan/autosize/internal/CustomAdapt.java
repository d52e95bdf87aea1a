// Stand-in for AutoSize (not served): only the members this app calls.
package me.jessyan.autosize.internal;

/**
 * An activity's own design size for screen adaptation.
 */
public interface CustomAdapt {

    /** true: the design size is a width; false: a height. */
    boolean isBaseOnWidth();

    /** The design size in dp that should fill the screen. */
    float getSizeInDp();
}
