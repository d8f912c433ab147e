/*
 * Binds the back ImageView (id_back) and title TextView (id_title) of a MyStrategyActivity into
 * its fields, searching the window's decor view when no source view is passed, and sets them back
 * to null on unbind. A missing or wrongly typed view makes findRequiredViewAsType fail during
 * construction.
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

public class MyStrategyActivity_ViewBinding implements Unbinder {
  private MyStrategyActivity target;

  @UiThread
  public MyStrategyActivity_ViewBinding(MyStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStrategyActivity_ViewBinding(MyStrategyActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStrategyActivity target = this.target;
    // Once unbind has run, target is null and a repeated call throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
