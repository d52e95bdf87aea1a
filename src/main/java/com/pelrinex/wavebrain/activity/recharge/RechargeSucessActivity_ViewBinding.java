/*
 * Connects RechargeSucessActivity to its layout. ll_suc, addSaleInfo and tv_sucess are stored in
 * the activity's fields, and clicks on addSaleInfo and back call the activity methods of the same
 * name through debouncing listeners. Each id is required, so a layout missing one fails when
 * binding. unbind may run only once; it nulls the fields and detaches both listeners so the views
 * stop referring to the activity.
 */
package com.pelrinex.wavebrain.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class RechargeSucessActivity_ViewBinding implements Unbinder {
  private RechargeSucessActivity target;

  private View addSaleInfoView;
  private View backView;

  @UiThread
  public RechargeSucessActivity_ViewBinding(RechargeSucessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSucessActivity_ViewBinding(final RechargeSucessActivity target, View source) {
    this.target = target;

    View view;
    target.ll_suc = Utils.findRequiredView(source, R.id.ll_suc, "field 'll_suc'");
    view = Utils.findRequiredView(source, R.id.addSaleInfo, "field 'addSaleInfo' and method 'addSaleInfo'");
    target.addSaleInfo = view;
    addSaleInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSaleInfo();
      }
    });
    target.tv_sucess = Utils.findRequiredView(source, R.id.tv_sucess, "field 'tv_sucess'");
    // back has no activity field; backView exists only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_suc = null;
    target.addSaleInfo = null;
    target.tv_sucess = null;

    addSaleInfoView.setOnClickListener(null);
    addSaleInfoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
