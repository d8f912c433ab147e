/*
 * Fills the three annotated fields of StrategyDetailsActivity with views found by id in a source
 * view. Utils.findRequiredViewAsType fails when an id is absent or has the wrong type. The
 * one-argument constructor searches the window's decor view. unbind nulls those fields and drops
 * the target, so a second call throws.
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

public class StrategyDetailsActivity_ViewBinding implements Unbinder {
  private StrategyDetailsActivity target;

  @UiThread
  public StrategyDetailsActivity_ViewBinding(StrategyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyDetailsActivity_ViewBinding(StrategyDetailsActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'share'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.share = null;
    target.mTextView = null;
  }
}
