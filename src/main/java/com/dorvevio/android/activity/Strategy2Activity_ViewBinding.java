/*
 * Looks up the back ImageView and title TextView under a root view and stores them in a
 * Strategy2Activity's fields. The one-argument constructor uses the window's decor view. unbind
 * clears both fields, which ends the activity's access to those views.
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

public class Strategy2Activity_ViewBinding implements Unbinder {
  private Strategy2Activity target;

  @UiThread
  public Strategy2Activity_ViewBinding(Strategy2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Strategy2Activity_ViewBinding(Strategy2Activity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Strategy2Activity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
