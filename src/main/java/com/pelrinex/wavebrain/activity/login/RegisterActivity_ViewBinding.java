/*
 * Binds RegisterActivity's six EditText fields and two click handlers to views in its layout, and
 * clears them in unbind. Clicks on hasAccount and bt_login pass through a debouncing listener to
 * toLoginView and regist; the two view fields keep those views so unbind can detach their
 * listeners.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so any later unbind call throws.
   */
  private RegisterActivity target;

  private View view2131230860;

  private View view2131230772;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist and the view to be an EditText; the text names the
    // field in a failure.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_passwordCheck = Utils.findRequiredViewAsType(source, R.id.et_passwordCheck, "field 'et_passwordCheck'", EditText.class);
    target.et_emaill = Utils.findRequiredViewAsType(source, R.id.et_emaill, "field 'et_emaill'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_adress = Utils.findRequiredViewAsType(source, R.id.et_adress, "field 'et_adress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hasAccount, "method 'toLoginView'");
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoginView();
      }
    });
    // Same id name as LoginActivity's login button, but in this layout it leads to regist.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'regist'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_password = null;
    target.et_passwordCheck = null;
    target.et_emaill = null;
    target.et_phone = null;
    target.et_adress = null;

    // Detaching both listeners leaves the views without a reference to the activity.
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
  }
}
