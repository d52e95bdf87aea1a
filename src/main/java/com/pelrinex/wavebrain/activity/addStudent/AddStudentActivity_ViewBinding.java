/*
 * Binds the add-student screen's views to fields of an AddStudentActivity, routes their clicks to
 * its handler methods, and undoes both in unbind. The constructor looks up each required view by
 * id inside a source view, casts it where the field has a concrete widget type, stores it on the
 * activity, and keeps each clickable one in a private field. unbind uses those kept references to
 * detach the listeners, so it must run after the constructor and at most once.
 */
package com.pelrinex.wavebrain.activity.addStudent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class AddStudentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddStudentActivity target;

  /**
   * Each view field below holds a clicked view only so unbind can remove its listener later.
   */
  private View view2131231140;

  private View view2131230899;

  private View view2131230894;

  private View view2131230889;

  private View view2131230888;

  private View view2131230773;

  private View view2131230764;

  /**
   * Binds against the activity's window decor view, so the whole content hierarchy is searched for
   * the ids.
   */
  @UiThread
  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description string names the field and method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tv_goOnAdd, "field 'tv_goOnAdd' and method 'goOnAdd'");
    // castView also fails if the found view is not a TextView, so changing this widget's type in
    // the layout breaks binding here.
    target.tv_goOnAdd = Utils.castView(view, R.id.tv_goOnAdd, "field 'tv_goOnAdd'", TextView.class);
    view2131231140 = view;
    // The debouncing listener filters rapid repeated taps before it forwards the click to the
    // activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOnAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'getPhoto'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPhoto();
      }
    });
    // These four inputs get no click handler, so each is found and cast in one call and none is
    // kept for unbind.
    target.et_class = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'et_class'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_factClass = Utils.findRequiredViewAsType(source, R.id.et_factClass, "field 'et_factClass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_maleSelect, "field 'iv_maleSelect' and method 'maleSelect'");
    target.iv_maleSelect = Utils.castView(view, R.id.iv_maleSelect, "field 'iv_maleSelect'", ImageView.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maleSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_famaleSelect, "field 'iv_famaleSelect' and method 'famaleSelect'");
    target.iv_famaleSelect = Utils.castView(view, R.id.iv_famaleSelect, "field 'iv_famaleSelect'", ImageView.class);
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.famaleSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choseClass, "field 'iv_choseClass' and method 'choseClass'");
    // Assigned as a plain View with no cast, so any widget type under this id is accepted.
    target.iv_choseClass = view;
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseClass();
      }
    });
    // This container is bound for field access only and gets no listener.
    target.fl_studentclass = Utils.findRequiredView(source, R.id.fl_studentclass, "field 'fl_studentclass'");
    view = Utils.findRequiredView(source, R.id.bt_startDetect, "field 'bt_startDetect' and method 'startDetect'");
    target.bt_startDetect = Utils.castView(view, R.id.bt_startDetect, "field 'bt_startDetect'", Button.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDetect();
      }
    });
    // The back view is needed only for its click handler, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230764 = view;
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
    AddStudentActivity target = this.target;
    // A second unbind fails fast instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goOnAdd = null;
    target.iv_photo = null;
    target.et_class = null;
    target.et_name = null;
    target.et_age = null;
    target.et_factClass = null;
    target.iv_maleSelect = null;
    target.iv_famaleSelect = null;
    target.iv_choseClass = null;
    target.fl_studentclass = null;
    target.bt_startDetect = null;

    // Each listener is removed before its reference is dropped; the listeners capture the
    // activity, so this stops the views from calling into it afterwards.
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
