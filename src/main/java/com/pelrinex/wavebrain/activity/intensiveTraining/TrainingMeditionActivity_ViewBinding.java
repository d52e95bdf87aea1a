/*
 * Attaches TrainingMeditionActivity to its layout. The constructor stores 35 views into the
 * activity's fields: tv_time, mViewPager, mSignalView and 32 ImageViews in eight groups lettered a
 * to h, with each group holding one ya, xiaohua, dahua and peng view. It then wires back, toleft
 * and toRight to three clickable views. unbind clears every one of those fields and listeners, and
 * it throws if it is called a second time.
 */
package com.pelrinex.wavebrain.activity.intensiveTraining;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.view.SignalView;

public class TrainingMeditionActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind, and also serves as the flag that
   * shows whether the binding was already cleared.
   */
  private TrainingMeditionActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can detach their listeners.
   */
  private View view2131230764;

  private View view2131231101;

  private View view2131231102;

  @UiThread
  public TrainingMeditionActivity_ViewBinding(TrainingMeditionActivity target) {
    // The single-argument form searches the whole window through its decor view, while the
    // two-argument form lets a caller pass any root view that contains these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingMeditionActivity_ViewBinding(final TrainingMeditionActivity target, View source) {
    // If any lookup below throws, construction stops, and the fields already assigned stay set on
    // the activity.
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view cannot be cast to the
    // given class, and the quoted text names the field in that error.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // Groups a to h repeat the same four views, ya, xiaohua, dahua and peng, in that order. Adding
    // a group needs a matching field in the activity, a lookup here and a null line in unbind.
    target.ya_a = Utils.findRequiredViewAsType(source, R.id.ya_a, "field 'ya_a'", ImageView.class);
    target.xiaohua_a = Utils.findRequiredViewAsType(source, R.id.xiaohua_a, "field 'xiaohua_a'", ImageView.class);
    target.dahua_a = Utils.findRequiredViewAsType(source, R.id.dahua_a, "field 'dahua_a'", ImageView.class);
    target.peng_a = Utils.findRequiredViewAsType(source, R.id.peng_a, "field 'peng_a'", ImageView.class);
    target.ya_b = Utils.findRequiredViewAsType(source, R.id.ya_b, "field 'ya_b'", ImageView.class);
    target.xiaohua_b = Utils.findRequiredViewAsType(source, R.id.xiaohua_b, "field 'xiaohua_b'", ImageView.class);
    target.dahua_b = Utils.findRequiredViewAsType(source, R.id.dahua_b, "field 'dahua_b'", ImageView.class);
    target.peng_b = Utils.findRequiredViewAsType(source, R.id.peng_b, "field 'peng_b'", ImageView.class);
    target.ya_c = Utils.findRequiredViewAsType(source, R.id.ya_c, "field 'ya_c'", ImageView.class);
    target.xiaohua_c = Utils.findRequiredViewAsType(source, R.id.xiaohua_c, "field 'xiaohua_c'", ImageView.class);
    target.dahua_c = Utils.findRequiredViewAsType(source, R.id.dahua_c, "field 'dahua_c'", ImageView.class);
    target.peng_c = Utils.findRequiredViewAsType(source, R.id.peng_c, "field 'peng_c'", ImageView.class);
    target.ya_d = Utils.findRequiredViewAsType(source, R.id.ya_d, "field 'ya_d'", ImageView.class);
    target.xiaohua_d = Utils.findRequiredViewAsType(source, R.id.xiaohua_d, "field 'xiaohua_d'", ImageView.class);
    target.dahua_d = Utils.findRequiredViewAsType(source, R.id.dahua_d, "field 'dahua_d'", ImageView.class);
    target.peng_d = Utils.findRequiredViewAsType(source, R.id.peng_d, "field 'peng_d'", ImageView.class);
    target.ya_e = Utils.findRequiredViewAsType(source, R.id.ya_e, "field 'ya_e'", ImageView.class);
    target.xiaohua_e = Utils.findRequiredViewAsType(source, R.id.xiaohua_e, "field 'xiaohua_e'", ImageView.class);
    target.dahua_e = Utils.findRequiredViewAsType(source, R.id.dahua_e, "field 'dahua_e'", ImageView.class);
    target.peng_e = Utils.findRequiredViewAsType(source, R.id.peng_e, "field 'peng_e'", ImageView.class);
    target.ya_f = Utils.findRequiredViewAsType(source, R.id.ya_f, "field 'ya_f'", ImageView.class);
    target.xiaohua_f = Utils.findRequiredViewAsType(source, R.id.xiaohua_f, "field 'xiaohua_f'", ImageView.class);
    target.dahua_f = Utils.findRequiredViewAsType(source, R.id.dahua_f, "field 'dahua_f'", ImageView.class);
    target.peng_f = Utils.findRequiredViewAsType(source, R.id.peng_f, "field 'peng_f'", ImageView.class);
    target.ya_g = Utils.findRequiredViewAsType(source, R.id.ya_g, "field 'ya_g'", ImageView.class);
    target.xiaohua_g = Utils.findRequiredViewAsType(source, R.id.xiaohua_g, "field 'xiaohua_g'", ImageView.class);
    target.dahua_g = Utils.findRequiredViewAsType(source, R.id.dahua_g, "field 'dahua_g'", ImageView.class);
    target.peng_g = Utils.findRequiredViewAsType(source, R.id.peng_g, "field 'peng_g'", ImageView.class);
    target.ya_h = Utils.findRequiredViewAsType(source, R.id.ya_h, "field 'ya_h'", ImageView.class);
    target.xiaohua_h = Utils.findRequiredViewAsType(source, R.id.xiaohua_h, "field 'xiaohua_h'", ImageView.class);
    target.dahua_h = Utils.findRequiredViewAsType(source, R.id.dahua_h, "field 'dahua_h'", ImageView.class);
    target.peng_h = Utils.findRequiredViewAsType(source, R.id.peng_h, "field 'peng_h'", ImageView.class);
    // The id must refer to a SignalView or a subclass of it, or the cast check throws.
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.mSignalView, "field 'mSignalView'", SignalView.class);
    // Clickable views use findRequiredView without a type, because only setOnClickListener is
    // called on them.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230764 = view;
    // While one click is being handled, further clicks are ignored, so a double tap on back calls
    // back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The id toLeft calls toleft and toRight calls toRight, and the quoted strings only label
    // errors.
    view = Utils.findRequiredView(source, R.id.toLeft, "method 'toleft'");
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toleft();
      }
    });
    view = Utils.findRequiredView(source, R.id.toRight, "method 'toRight'");
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because this.target is cleared before the field nulling, an exception later in unbind still
    // leaves the binding marked as cleared, and a retry throws.
    TrainingMeditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 35 fields the constructor set: tv_time, mViewPager, the 32 group views and
    // mSignalView. A field left out here would keep its view after unbind.
    target.tv_time = null;
    target.mViewPager = null;
    target.ya_a = null;
    target.xiaohua_a = null;
    target.dahua_a = null;
    target.peng_a = null;
    target.ya_b = null;
    target.xiaohua_b = null;
    target.dahua_b = null;
    target.peng_b = null;
    target.ya_c = null;
    target.xiaohua_c = null;
    target.dahua_c = null;
    target.peng_c = null;
    target.ya_d = null;
    target.xiaohua_d = null;
    target.dahua_d = null;
    target.peng_d = null;
    target.ya_e = null;
    target.xiaohua_e = null;
    target.dahua_e = null;
    target.peng_e = null;
    target.ya_f = null;
    target.xiaohua_f = null;
    target.dahua_f = null;
    target.peng_f = null;
    target.ya_g = null;
    target.xiaohua_g = null;
    target.dahua_g = null;
    target.peng_g = null;
    target.ya_h = null;
    target.xiaohua_h = null;
    target.dahua_h = null;
    target.peng_h = null;
    target.mSignalView = null;

    // The click views need their listeners removed as well as their fields cleared, because each
    // listener still holds the activity as target.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
  }
}
