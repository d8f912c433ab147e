/*
 * Connects HelpCenterActivity's back-arrow and title fields to the views with ids id_back and
 * id_title under a root view, and clears both on unbind.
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

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // Searches from the window's decor view, which covers the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing from the layout or the view is not of the
    // expected class.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // Nulling the target before clearing the fields makes any repeated unbind fail fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
