// Stand-in for XPopup 1.x (not served): only the members this app calls.
package com.lxj.xpopup.enums;

/**
 * How a popup enters. The stand-in stores the choice but shows popups without animation.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
