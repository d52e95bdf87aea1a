package com.pelrinex.wavebrain.activity.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.VideoView;

import boby.com.common.mvpbase.BasePresenter;
import com.pelrinex.wavebrain.unill.UIHelper;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;

/**
 * 引导页  视频播放
 */
public class LaunchActivity extends BaseActivity {
    private VideoView videoView;
    /**
     * Any message opens LoginActivity and closes this screen; only message 1 is ever sent, 5000 ms
     * after playback starts or after a configuration change.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
            finish();
            return false;
        }
    });

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restarts the timed switch to LoginActivity after a configuration change.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1,5000);
    }

    @Override
    protected void onDestroy() {
        // A recreated intro posts its own switch; this one must not open LoginActivity too.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Consumes every key, back included, so keys cannot leave the intro early.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        videoView= findViewById(R.id.videoView);
        // Tablets and phones play different raw video resources.
        if (UIHelper.isPad()){
            videoView.setVideoURI(
                    Uri.parse("android.resource://" + getPackageName() + "/2131492865"));
        }
        else {
            videoView.setVideoURI(
                    Uri.parse("android.resource://" + getPackageName() + "/2131492866"));
        }

        videoView.start();
        // The switch is timed at five seconds, not tied to the end of the video.
        mHandler.sendEmptyMessageDelayed(1,5000);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_launch_one;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
