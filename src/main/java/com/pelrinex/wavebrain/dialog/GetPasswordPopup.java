/*
 * Builds an XPopup position popup that collects an organization name and an email address and
 * passes them to a CallBack. show() attaches the popup to the activity's decor view itself, on a
 * posted runnable. onCreate then wires the commit button. The button's behaviour depends on
 * whether cl_content is visible. While the form shows, a click calls CallBack.commit. Once the
 * caller invokes success(), the form hides, a tip shows, and the next click dismisses.
 */
package com.pelrinex.wavebrain.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.pelrinex.wavebrain.R;

public class GetPasswordPopup extends PositionPopupView {
    private TextView tv_commit;
    private TextView tv_tip;
    private EditText et_emaill;
    private EditText et_orgName;
    private View cl_content;


    /**
     * May be null; then a click in form mode does nothing, and the popup stays open.
     */
    private CallBack mCallBack;


    public GetPasswordPopup(@NonNull Context context, CallBack mCallBack) {
        super(context);
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initData();
    }

    @Override
    public BasePopupView show() {
        // Already attached to a parent: nothing is re-added, and the same instance is returned.
        if (getParent() != null) return this;
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) getContext();
        popupInfo.decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The listener ignores every height change; only the registration against this popup takes
        // effect.
        KeyboardUtils.registerSoftInputChangedListener(activity, this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {

            }
        });
        // Attaching is deferred to the decor view's message queue, so init() runs only after the
        // view has been added.
        popupInfo.decorView.post(new Runnable() {
            @Override
            public void run() {
                // addView throws if the view still has a parent, so any earlier parent is dropped
                // first.
                if (getParent() != null) {
                   ((ViewGroup) getParent()).removeView(GetPasswordPopup.this);
                }
                popupInfo.decorView.addView(GetPasswordPopup.this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                init();
            }
        });
        return this;
    }

    void initData() {
        tv_commit = findViewById(R.id.tv_commit);
        tv_tip = findViewById(R.id.tv_tip);
        cl_content = findViewById(R.id.cl_content);
        et_emaill = findViewById(R.id.et_emaill);
        et_orgName = findViewById(R.id.et_orgName);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cl_content's visibility is the popup's only mode flag: VISIBLE means form mode,
                // and GONE means success() already ran.
                if (cl_content.getVisibility() == View.VISIBLE) {
                    if (mCallBack != null) {
                        mCallBack.commit(GetPasswordPopup.this, et_orgName.getText().toString(), et_emaill.getText().toString());
                    }
                } else {
                    GetPasswordPopup.this.dismiss();
                }
            }
        });
    }

    /**
     * Uses views looked up in onCreate, so it must be called only after the popup has been
     * created.
     */
    public void success() {
        tv_commit.setText("确定");
        cl_content.setVisibility(View.GONE);
        tv_tip.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popu_getpassword_tip;
    }


    public interface CallBack {
        /**
         * Argument order is organization name first, then email, matching the call in the click
         * handler.
         */
        void commit(GetPasswordPopup popup,String orgName,String emailAddress);
    }
}
