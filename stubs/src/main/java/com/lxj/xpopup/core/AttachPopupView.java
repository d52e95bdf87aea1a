// Stand-in for XPopup 1.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A popup whose content opens just below the builder's atView, lined up with its left edge.
 */
public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        implContainer.setBackground(getPopupBackground());
    }

    /** Drawn behind the content: white unless a subclass says otherwise. */
    protected Drawable getPopupBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    void placeContent(FrameLayout.LayoutParams params) {
        // The popup covers the decor view from its origin, so window coordinates are its own.
        int[] location = new int[2];
        popupInfo.atView.getLocationInWindow(location);
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = location[0];
        params.topMargin = location[1] + popupInfo.atView.getHeight();
    }
}
