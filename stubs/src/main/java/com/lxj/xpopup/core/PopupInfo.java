// Stand-in for XPopup 1.x (not served): the options an XPopup.Builder hands to its popup.
package com.lxj.xpopup.core;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    /** The window's decor view the popup is added to. */
    public ViewGroup decorView;
    /** Widest the popup content may be, in px; 0 means no limit. */
    public int maxWidth;
    /** Dim the window behind the popup. */
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    /** Stored only: popups appear without animation. */
    public PopupAnimation popupAnimation;
    /** The view an AttachPopupView opens below. */
    public View atView;
    /** PositionPopupView: centre horizontally, and the top offset in px. */
    public boolean isCenterHorizontal;
    public int offsetY;
}
