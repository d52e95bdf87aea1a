/*
 * A screen with two buttons: tv_ready opens BrainWaveDetactionReadingActivity with the student
 * passed through and arguments 0 and 0, and tv_notReady only closes the screen.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.StudentModel;

public class BrainWaveDetactionActivity extends BaseActivity {

   /**
    * Stores the student under "studentModel", the key ready() reads back.
    */
   public static void show(Context context, StudentModel model)
   {
       Intent intent = new Intent(context, BrainWaveDetactionActivity.class);
       intent.putExtra("studentModel", model);
       context.startActivity(intent);
   }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_brain_wave_detaction;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
    }

    @OnClick(R.id.tv_ready)
    void ready()
    {
        // The student comes from this screen's intent; finishing afterwards removes this screen
        // from the back stack.
        BrainWaveDetactionReadingActivity.show(this, getIntent().getParcelableExtra("studentModel"),0,0);
        finish();
    }

    @OnClick(R.id.tv_notReady)
    void notReady()
    {
        finish();
    }
   

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
