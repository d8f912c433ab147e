/*
 * Binds the back ImageView (id_back) and title TextView (id_title) of a MyCoupon_PerActivity into
 * its fields, searching the window's decor view when no source view is passed, and sets those
 * fields back to null on unbind. A missing or wrongly typed view makes findRequiredViewAsType fail
 * while this binding is being constructed.
 */
package com.dorvevio.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevio.android.R;

public class MyCoupon_PerActivity_ViewBinding implements Unbinder {
  private MyCoupon_PerActivity target;

  @UiThread
  public MyCoupon_PerActivity_ViewBinding(MyCoupon_PerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoupon_PerActivity_ViewBinding(MyCoupon_PerActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoupon_PerActivity target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
