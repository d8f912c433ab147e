/*
 * Binds the back ImageView and title TextView of RechargeDeatailActivity by view id and clears
 * them again. Construction looks both views up under a root view. unbind nulls them and is allowed
 * once per binding.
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

public class RechargeDeatailActivity_ViewBinding implements Unbinder {
  private RechargeDeatailActivity target;

  @UiThread
  public RechargeDeatailActivity_ViewBinding(RechargeDeatailActivity target) {
    // Searches the whole window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDeatailActivity_ViewBinding(RechargeDeatailActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDeatailActivity target = this.target;
    // The target is cleared on the first unbind, so any second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
