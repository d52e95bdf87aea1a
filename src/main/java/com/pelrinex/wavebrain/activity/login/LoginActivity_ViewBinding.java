/*
 * Connects LoginActivity's annotated fields and click handlers to views in its layout, and undoes
 * that in unbind. The constructor looks up each required view by id, fills the four view fields,
 * and gives each clickable view a DebouncingOnClickListener that forwards to the matching
 * LoginActivity method. unbind clears the target's fields and the listeners, and it works only
 * once.
 */
package com.pelrinex.wavebrain.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener; this one
   * holds v_uncheck, and the others follow the order of the constructor.
   */
  private View view2131231197;

  private View view2131231162;

  private View view2131231138;

  private View view2131230772;

  private View view2131231189;

  private View view2131231159;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the text names the field in
    // that failure.
    target.v_check = Utils.findRequiredView(source, R.id.v_check, "field 'v_check'");
    target.v_login = Utils.findRequiredView(source, R.id.v_login, "field 'v_login'");
    target.et_orgName = Utils.findRequiredViewAsType(source, R.id.et_orgName, "field 'et_orgName'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.v_uncheck, "method 'check'");
    view2131231197 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'regist'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "method 'forgetPassword'");
    view2131231138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'login'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userAgreement, "method 'userAgreement'");
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyPolicy, "method 'privacyPolicy'");
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here rather than failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_check = null;
    target.v_login = null;
    target.et_orgName = null;
    target.et_password = null;

    // Removing each listener drops the view's reference to the activity before the field is
    // cleared.
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
  }
}
