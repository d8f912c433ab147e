/*
 * Connects AboutActivity's three annotated fields to views in its layout, and later clears them.
 * unbind may run only once, because a second call finds target already null and throws.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // If an id is missing or the view has a different class, findRequiredViewAsType throws an
    // exception that names the field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
    target.tv_company=Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes the null check above reject any later unbind call.
    this.target = null;

    // Nulling the fields drops the activity's references to these views after unbind.
    target.mImageView = null;
    target.mTextView = null;
    target.tv_company=null;
  }
}
