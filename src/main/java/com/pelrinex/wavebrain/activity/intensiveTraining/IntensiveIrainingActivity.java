/*
 * Shows a menu screen that passes a student id on to one of two training screens. show() starts it
 * with the id stored as the "studentId" extra, and the click handlers read that extra back and
 * forward it, or close the screen.
 */
package com.pelrinex.wavebrain.activity.intensiveTraining;

import android.content.Context;
import android.content.Intent;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;

public class IntensiveIrainingActivity extends BaseActivity {

    public static void show(Context context, long studentId) {
        Intent intent = new Intent(context, IntensiveIrainingActivity.class);
        intent.putExtra("studentId", studentId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_intensive_iraining;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, so this screen supplies no presenter to BaseActivity.
        return null;
    }

    @OnClick(R.id.iv_attention)
    void selectAttention() {
        // A missing extra yields 0, so a launch that skips show() forwards studentId 0.
        TrainingAttentionActivity.show(this, getIntent().getLongExtra("studentId", 0));
    }

    @OnClick(R.id.iv_medition)
    void selectMedition() {
        TrainingMeditionActivity.show(this, getIntent().getLongExtra("studentId", 0));
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

}
