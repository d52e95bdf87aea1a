package com.pelrinex.wavebrain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-width focusable popup whose content and height come from the subclass. Both are asked for
 * inside this constructor, before the subclass's own constructor body runs.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setContentView(initContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(initHeight());
        setFocusable(true);
        // A background is needed for touches outside to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    protected abstract View initContentView();

    /**
     * Height of the popup in pixels (or a ViewGroup.LayoutParams constant).
     */
    protected abstract int initHeight();
}
