/*
 * Binds HomeActivity's views and clicks. The constructor finds the expiry, student-selector, name
 * and logo views for the activity's fields. It attaches debounced listeners on nine views:
 * selectStudent, help, addStudent, intensiveTraining, historySore, brainWaveDetection, recharge,
 * tv_userAgreement and tv_privacyPolicy, each calling the activity method of the same purpose.
 * Every listener view is kept in a field so unbind can detach it. unbind clears fields and
 * listeners and refuses a second call.
 */
package com.pelrinex.wavebrain.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Its null state is what makes a second unbind throw.
   */
  private HomeActivity target;

  /**
   * One field per clickable view, held only so unbind can remove the listener and drop the
   * reference.
   */
  private View view7f08006b;

  private View view7f080159;

  private View view7f080074;

  private View view7f080087;

  private View view7f080090;

  private View view7f0800ab;

  private View view7f080137;

  private View view7f0801ac;

  private View view7f0801b3;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the lookup root, so all ids must be in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field or method name if the id is missing or has
    // the wrong type. Nothing after a failing lookup is bound.
    target.tv_expireDate = Utils.findRequiredViewAsType(source, R.id.tv_expireDate, "field 'tv_expireDate'", TextView.class);
    // selectStudent is both a field and a click target, so one lookup feeds the typed cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.selectStudent, "field 'selectStudent' and method 'selectStudent'");
    target.selectStudent = Utils.castView(view, R.id.selectStudent, "field 'selectStudent'", TextView.class);
    view7f08006b = view;
    // Debouncing drops a second tap that arrives before the re-enable is posted, so a double tap
    // launches the student picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStudent();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // Views bound only for clicks use findRequiredView and are never stored on the activity
    // itself.
    view = Utils.findRequiredView(source, R.id.help, "method 'help'");
    view7f080159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.addStudent, "method 'addStudent'");
    view7f080074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addStudent();
      }
    });
    view = Utils.findRequiredView(source, R.id.intensiveTraining, "method 'intensiveTraining'");
    view7f080087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intensiveTraining();
      }
    });
    view = Utils.findRequiredView(source, R.id.historySore, "method 'historySore'");
    view7f080090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historySore();
      }
    });
    view = Utils.findRequiredView(source, R.id.brainWaveDetection, "method 'brainWaveDetection'");
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brainWaveDetection();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'recharge'");
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userAgreement, "method 'userAgreement'");
    view7f0801ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacyPolicy, "method 'privacyPolicy'");
    view7f0801b3 = view;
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
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call hits the guard even if a step below throws.
    this.target = null;

    target.tv_expireDate = null;
    target.selectStudent = null;
    target.tv_name = null;
    target.iv_logo = null;

    // Listeners are detached from the views because each one captures target and would otherwise
    // keep the activity reachable.
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f080159.setOnClickListener(null);
    view7f080159 = null;
    view7f080074.setOnClickListener(null);
    view7f080074 = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
  }
}
