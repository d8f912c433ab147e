/*
 * Binds the back ImageView, title TextView and right-hand TextView of Recharge_meActivity by view
 * id, and clears them on unbind. Construction looks each view up under a root. Any view missing
 * from the layout makes the lookup fail at bind time rather than later. unbind may run only once
 * per binding.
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

public class Recharge_meActivity_ViewBinding implements Unbinder {
  private Recharge_meActivity target;

  @UiThread
  public Recharge_meActivity_ViewBinding(Recharge_meActivity target) {
    // Uses the window's decor view as the root, so it needs the activity content view to be in
    // place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Recharge_meActivity_ViewBinding(Recharge_meActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
    // The right-hand header text with id iv_right, which the activity labels and sends to its
    // onClick switch.
    target.mRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Recharge_meActivity target = this.target;
    // The first unbind clears target, so calling unbind again throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.mRight = null;
  }
}
