/*
 * Shares one mask view between the show and dismiss paths. maskView is both the dimming view and
 * the record that a mask window is up. Each show override calls addMask with the anchor's window
 * token before delegating, and dismiss calls removeMask before delegating. A Back key on the
 * focused mask takes down only the mask, not the popup.
 */
package com.pelrinex.wavebrain.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Popup that, every time it is shown, first adds a full-screen dimming view as its own window
 * under the anchor's window token, and removes that view on dismiss. The show overloads forward
 * to each other, so only the first adds the mask.
 */
public abstract class BasePopupWindowWithMask extends BasePopupWindow {
    /**
     * Non-null exactly while a mask window is added; addMask and removeMask both decide what to do
     * from this alone.
     */
    private View maskView;
    private WindowManager windowManager;

    public BasePopupWindowWithMask(Context context) {
        super(context);
        // The same manager adds and removes the mask, so removeViewImmediate acts on the window
        // addView created.
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The mask is added before super runs, so it already exists when the popup's own window
        // goes in.
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addMask(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

    private void addMask(IBinder windowToken) {
        // A second show while the mask is up adds nothing, so the mask is never added twice.
        if (maskView != null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Panel windows must carry the token of an existing app window, which is why the anchor's
        // token is passed in.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.token = windowToken;
        maskView = new View(context);
        // ARGB value: alpha 0x7f over black, so content behind stays partly visible.
        maskView.setBackgroundColor(0x7f000000);
        maskView.setFitsSystemWindows(false);
        maskView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    BasePopupWindowWithMask.this.removeMask();
                    return true;
                }
                return false;
            }
        });
        // The mask becomes its own window and is not part of the popup's content.
        windowManager.addView(maskView, layoutParams);
    }

    private void removeMask() {
        if (maskView != null) {
                // Removed synchronously, and the field is cleared so the next show builds a fresh
                // mask.
                windowManager.removeViewImmediate(maskView);
                maskView = null;
        }
    }

    @Override
    public void dismiss() {
        // The mask goes first, so it does not outlive the popup even if super.dismiss throws.
        removeMask();
        super.dismiss();
    }
}
