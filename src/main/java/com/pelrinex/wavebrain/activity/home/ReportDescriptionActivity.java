/*
 * Static help screen that shows the report description layout, has no presenter, and closes itself
 * when the back view is tapped.
 */
package com.pelrinex.wavebrain.activity.home;

import android.content.Context;
import android.content.Intent;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;

public class ReportDescriptionActivity extends BaseActivity {

    public static void show(Context cxt) {
        Intent intent = new Intent(cxt, ReportDescriptionActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report_description;
    }



    @OnClick(R.id.back)
    void back() {
        // Returns to whichever screen started it, such as HomeActivity's help button.
        finish();
    }

}
