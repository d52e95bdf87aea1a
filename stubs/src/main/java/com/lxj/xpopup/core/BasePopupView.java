// Stand-in for XPopup 1.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * A popup drawn inside the activity's window: a full-window layer (dimmed when hasShadowBg) added
 * on top of the decor view, holding the content inflated from getImplLayoutId(). The first show()
 * inflates the content and calls onCreate(); every show() places the content, and dismiss()
 * removes the layer. Taps outside the content and the back key dismiss it unless the builder
 * turned that off.
 */
public abstract class BasePopupView extends FrameLayout {
    /** Options from XPopup.Builder; defaults when the popup is built directly. */
    public PopupInfo popupInfo = new PopupInfo();
    /** Holds the inflated content. Clickable, so taps on it never count as outside taps. */
    final FrameLayout implContainer;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
        implContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = BasePopupView.this.getMaxWidth();
                if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        implContainer.setClickable(true);
        addView(implContainer);
        setFocusableInTouchMode(true);
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** Widest the content may be, in px; 0 means no limit. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /**
     * Runs once, at the first show(): inflates getImplLayoutId(). Subclasses call super first and
     * then find their views.
     */
    protected void onCreate() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implContainer, true);
    }

    /** Adds the popup on top of the window; does nothing while it is already showing. */
    public BasePopupView show() {
        if (getParent() != null) return this;
        popupInfo.decorView.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        init();
        return this;
    }

    /**
     * Called once the popup is in the window: creates the content the first time, then applies
     * the background and placement and takes focus so the back key reaches the popup.
     */
    protected void init() {
        if (!created) {
            created = true;
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#80000000") : Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        placeContent(params);
        implContainer.setLayoutParams(params);
        requestFocus();
    }

    /** Centres the content; Position and Attach popups place it their own way. */
    void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    /** Hides the soft keyboard and takes the popup out of the window. */
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Touches reaching the layer itself fell outside the content. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    /** The back key stops at the popup, and closes it when dismissOnBackPressed. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
            dismiss();
        }
        return true;
    }
}
