// Stand-in for XPopup 1.x (not served): only the members this app calls.
package com.lxj.xpopup.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        /** height: px of the window covered by the soft keyboard, 0 when it is hidden. */
        void onSoftInputChanged(int height);
    }

    /**
     * While popupView is in the window, reports each change of the soft keyboard's height over the
     * activity's window. Starts when popupView is next attached and stops when it is detached.
     */
    public static void registerSoftInputChangedListener(Activity activity, View popupView, final OnSoftInputChangedListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int height = decorView.getRootView().getHeight() - visible.bottom;
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }
}
