/*
 * Builds a small centred tip dialog entirely in code. The Builder collects an icon type and a
 * word, and create lays out a vertical box with a rounded, mostly opaque dark background, an
 * optional 40dp icon and a text view. The constructor is private, so every dialog comes from
 * create, and tipView is set before setMessage first runs. The dialog can change its word later
 * through setMessage, but its icon is fixed once create has run.
 */
package boby.com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box in the middle of the screen with an icon (or a spinner while loading) above a
 * short word. Built with TipDialog.Builder.
 */
public class TipDialog extends Dialog {
    private TextView tipView;

    /**
     * Only Builder.create can call this, which guarantees tipView exists before any setMessage
     * call.
     */
    private TipDialog(Context context) {
        super(context);
        // This must run before setContentView, which create calls later, or the window would keep
        // its title area.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Replaces the word; an empty one hides the text and leaves the icon alone.
     */
    public void setMessage(String message) {
        tipView.setText(message);
        // A null word also counts as empty here, so a Builder with no setTipWord call gives a
        // dialog with the icon alone.
        tipView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        /**
         * This stays 0 when setIconType is never called, which matches no type, so no icon is
         * built.
         */
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 1 loading spinner, 2 success, 3 fail, 4 tip; any other value shows no icon.
         */
        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(context);
            // Every size below is in dp and is multiplied by this. At density 2, for example, the
            // 20dp padding becomes 40 px and the 120dp minimum width becomes 240 px.
            float density = context.getResources().getDisplayMetrics().density;

            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int padding = (int) (20 * density);
            box.setPadding(padding, padding, padding, padding);
            box.setMinimumWidth((int) (120 * density));
            GradientDrawable background = new GradientDrawable();
            // An alpha of 0xCC is 204 of 255, about 80% opaque black.
            background.setColor(0xCC000000);
            background.setCornerRadius(12 * density);
            box.setBackground(background);

            View icon = null;
            if (iconType == ICON_TYPE_LOADING) {
                icon = new ProgressBar(context);
            } else if (iconType == ICON_TYPE_SUCCESS || iconType == ICON_TYPE_FAIL || iconType == ICON_TYPE_INFO) {
                ImageView image = new ImageView(context);
                // Type 2 gets the checked box, type 3 the delete icon, and anything else reaching
                // this branch (only type 4) the info icon.
                image.setImageResource(iconType == ICON_TYPE_SUCCESS ? android.R.drawable.checkbox_on_background
                        : iconType == ICON_TYPE_FAIL ? android.R.drawable.ic_delete
                        : android.R.drawable.ic_dialog_info);
                icon = image;
            }
            if (icon != null) {
                int size = (int) (40 * density);
                box.addView(icon, new LinearLayout.LayoutParams(size, size));
            }

            dialog.tipView = new TextView(context);
            dialog.tipView.setTextColor(Color.WHITE);
            dialog.tipView.setTextSize(15);
            dialog.tipView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap above the text is added only when an icon sits above it, so a text-only box
            // stays evenly padded.
            if (icon != null) {
                textParams.topMargin = (int) (12 * density);
            }
            box.addView(dialog.tipView, textParams);
            dialog.setMessage(tipWord);

            dialog.setContentView(box);
            // Without a transparent window background the dialog's default frame would show around
            // the rounded box.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
