/*
 * Butter Knife binding for YueYueActivity: the constructor finds three required views by id under
 * the source view and assigns them to the activity's fields. unbind() clears those fields and
 * drops the target.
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

public class YueYueActivity_ViewBinding implements Unbinder {
  private YueYueActivity target;

  @UiThread
  public YueYueActivity_ViewBinding(YueYueActivity target) {
    // With no source given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YueYueActivity_ViewBinding(YueYueActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.dyq_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YueYueActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.textView = null;
  }
}
