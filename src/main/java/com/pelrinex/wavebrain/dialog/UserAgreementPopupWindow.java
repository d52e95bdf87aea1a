/*
 * Shows the user agreement in a centred popup and hands every button press to OnClickLisnner.
 * hasAgreeButton picks between agree/disagree buttons and a single close button. None of the
 * handlers dismiss the popup, so the listener decides when it closes. After the view is built,
 * setcolorString recolours keywords in four text views already in the layout, turning three of
 * them into links that open WebViewActivity. getMaxWidth allows the full window width when no
 * maximum is set.
 */
package com.pelrinex.wavebrain.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.activity.webView.WebViewActivity;

/**
 * @Discription：用户协议
 */

public class UserAgreementPopupWindow extends CenterPopupView {

    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content37;
    private TextView tv_content48;
    private TextView tv_close;
    private TextView tv_agreen;
    private TextView tv_disagreen;

    private boolean hasAgreeButton;
    private OnClickLisnner onClickLisnner;
    /**
     * Kept as an Activity so a link tap can start WebViewActivity from it.
     */
    private Activity mContext;

    public UserAgreementPopupWindow(Activity context, boolean hasAgreeButton, OnClickLisnner onClickLisnner) {
        super(context);
        this.mContext = context;
        this.hasAgreeButton = hasAgreeButton;
        this.onClickLisnner = onClickLisnner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_useragreement;
    }


    void initView() {
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content37 = findViewById(R.id.tv_content37);
        tv_content48 = findViewById(R.id.tv_content48);
        tv_close = findViewById(R.id.tv_close);
        tv_agreen = findViewById(R.id.tv_agreen);
        tv_disagreen = findViewById(R.id.tv_disagreen);
        // Exactly one mode's buttons are visible: agree and disagree together, or close alone.
        if (hasAgreeButton) {
            tv_close.setVisibility(GONE);
            tv_agreen.setVisibility(VISIBLE);
            tv_disagreen.setVisibility(VISIBLE);
        } else {
            tv_close.setVisibility(VISIBLE);
            tv_agreen.setVisibility(GONE);
            tv_disagreen.setVisibility(GONE);
        }

        // Each handler does nothing when the listener is null; none of them closes the popup
        // itself.
        tv_disagreen.setOnClickListener(view -> {
            if (onClickLisnner != null) {
                onClickLisnner.disAgree(this);
            }
        });

        tv_agreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickLisnner != null) {
                    onClickLisnner.agree(UserAgreementPopupWindow.this);
                }
            }
        });

        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickLisnner != null) {
                    onClickLisnner.onCancel(UserAgreementPopupWindow.this);
                }
            }
        });


        // The texts come from the layout, and spans are laid over them unchanged.
        String txt3 = tv_content3.getText().toString();
        String txt4 = tv_content4.getText().toString();
        String txt37 = tv_content37.getText().toString();
        String txt48 = tv_content48.getText().toString();

        // This keyword has no regex metacharacters, so split matches it literally.
        String keyword = "《隐私政策》";
        String url = "https://api.company.example/privacy/index";
        setcolorString(txt3, keyword, url, tv_content3);
        setcolorString(txt4, keyword, url, tv_content4);
        setcolorString(txt37, keyword, url, tv_content37);
        // A null url leaves only the colour span. Each '.' in this keyword matches any one
        // character in the split, so every match still has the keyword's length and the spans line
        // up.
        setcolorString(txt48, "service@company.example", null, tv_content48);

    }

    /**
     * Colors each match of keyword in txt, and makes it open url when url is non-empty. keyword
     * goes to String.split, so it is read as a regular expression. Example: txt "Read X and X
     * now", keyword "X" gives pieces "Read ", " and ", " now"; spans cover 5..6 and 11..12. A
     * trailing match keeps its empty last piece, so it is colored too.
     */
    void setcolorString(String txt, String keyword, String url, TextView textView) {
        String[] pieces = txt.split(keyword, -1);
        int pieceCount = pieces.length;
        int keywordLength = keyword.length();
        SpannableString spannableString = new SpannableString(txt);
        int start = 0;
        // One span for each gap between consecutive pieces, so pieceCount - 1 spans.
        for (int j = 0; j < pieceCount - 1; j++) {
            // Moves start past the text before this match, onto the match's first character.
            start += pieces[j].length();
            int end = start + keywordLength;
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2AAAFF")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(url)) {
                // The click span shares the colour span's range, so exactly the coloured text is
                // tappable.
                spannableString.setSpan(new MyClickableSpan(url), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            start += keywordLength;
        }
        textView.setHighlightColor(Color.parseColor("#36969696"));//点击背景颜色
        // A ClickableSpan's onClick fires only when the TextView has this movement method.
        textView.setMovementMethod(LinkMovementMethod.getInstance());//点击生效
        textView.setText(spannableString);
    }


    class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default link colour is not applied; the
            // ForegroundColorSpan alone sets the colour.
            ds.setUnderlineText(false);//设置是否有下划线
        }

        @Override
        public void onClick(View widget) {
            // An empty or null url starts nothing.
            if (!TextUtils.isEmpty(content)) {
                WebViewActivity.loadUrl(mContext, content);
            }
        }

    }


    @Override
    protected int getMaxWidth() {
        // A maxWidth of 0 counts as unset, so the popup may span the whole window width.
        return popupInfo.maxWidth == 0 ? XPopupUtils.getWindowWidth(getContext()) : popupInfo.maxWidth;
    }

    public interface OnClickLisnner {
        void onCancel(UserAgreementPopupWindow userAgreementPopupWindow);

        void agree(UserAgreementPopupWindow userAgreementPopupWindow);

        void disAgree(UserAgreementPopupWindow userAgreementPopupWindow);
    }
}
