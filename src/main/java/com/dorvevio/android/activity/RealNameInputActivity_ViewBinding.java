/*
 * Assigns the back arrow and title views of RealNameInputActivity from a view tree and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that tree. unbind
 * sets both fields to null and throws IllegalStateException on a second call.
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

public class RealNameInputActivity_ViewBinding implements Unbinder {
  private RealNameInputActivity target;

  @UiThread
  public RealNameInputActivity_ViewBinding(RealNameInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameInputActivity_ViewBinding(RealNameInputActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view is of another type, so the
    // layout must hold both views.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
