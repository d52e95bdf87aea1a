/*
 * Connects RechargeActivity to its layout. The constructor looks up each view by id under source,
 * stores it in the activity's field, and sends clicks on six views to the activity methods of the
 * same name. Every lookup is required, so a layout missing any listed id fails when binding, with
 * an error built from the description string. The one-argument constructor binds against the
 * window's decor view, so the content view must already be set. unbind reverses the work once, and
 * the binding's own view fields let it remove listeners even from views the activity has no field
 * for.
 */
package com.pelrinex.wavebrain.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import boby.com.common.weight.QMUILoadingView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept only so unbind can detach click listeners; inputVoucher and back have no matching field
   * on the activity.
   */
  private View recharge1View;
  private View recharge2View;
  private View recharge3View;
  private View getContentView;
  private View inputVoucherView;
  private View backView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_content1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", TextView.class);
    target.tv_content2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tv_content2'", TextView.class);
    target.tv_content3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tv_content3'", TextView.class);
    target.tv_price1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tv_price1'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tv_price3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tv_price3'", TextView.class);
    target.tv_taocan1 = Utils.findRequiredViewAsType(source, R.id.tv_taocan1, "field 'tv_taocan1'", TextView.class);
    target.tv_taocan2 = Utils.findRequiredViewAsType(source, R.id.tv_taocan2, "field 'tv_taocan2'", TextView.class);
    target.tv_taocan3 = Utils.findRequiredViewAsType(source, R.id.tv_taocan3, "field 'tv_taocan3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge1, "field 'recharge1' and method 'recharge1'");
    target.recharge1 = view;
    recharge1View = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which helps keep a
    // fast double tap from calling recharge1 twice and starting two prepay orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge1();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge2, "field 'recharge2' and method 'recharge2'");
    target.recharge2 = view;
    recharge2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge2();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge3, "field 'recharge3' and method 'recharge3'");
    target.recharge3 = view;
    recharge3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge3();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // getContent is both a field and a click target: the activity toggles its visibility, and a
    // click on it reloads the packages.
    view = Utils.findRequiredView(source, R.id.getContent, "field 'getContent' and method 'getContent'");
    target.getContent = view;
    getContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getContent();
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", QMUILoadingView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    // Bound by method only, so the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.inputVoucher, "method 'inputVoucher'");
    inputVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputVoucher();
      }
    });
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
    RechargeActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the guard above catches any later call.
    this.target = null;

    target.tv_content1 = null;
    target.tv_content2 = null;
    target.tv_content3 = null;
    target.tv_price1 = null;
    target.tv_price2 = null;
    target.tv_price3 = null;
    target.tv_taocan1 = null;
    target.tv_taocan2 = null;
    target.tv_taocan3 = null;
    target.recharge1 = null;
    target.recharge2 = null;
    target.recharge3 = null;
    target.tv_title = null;
    target.getContent = null;
    target.mLoadingView = null;
    target.content = null;

    // Removing the listeners drops their hold on target, so views that outlive the binding no
    // longer keep the activity reachable.
    recharge1View.setOnClickListener(null);
    recharge1View = null;
    recharge2View.setOnClickListener(null);
    recharge2View = null;
    recharge3View.setOnClickListener(null);
    recharge3View = null;
    getContentView.setOnClickListener(null);
    getContentView = null;
    inputVoucherView.setOnClickListener(null);
    inputVoucherView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
