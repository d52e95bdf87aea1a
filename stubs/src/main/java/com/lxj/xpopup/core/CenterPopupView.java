// Stand-in for XPopup 1.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A popup whose content sits in the middle of the window (BasePopupView's placement).
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
