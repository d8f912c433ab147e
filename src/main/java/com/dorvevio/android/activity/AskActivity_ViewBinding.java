/*
 * Sets AskActivity's back-button and title fields from views found by id, and clears them on
 * unbind. ButterKnife.bind(this) in initView finds this class by its name.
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

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  @UiThread
  public AskActivity_ViewBinding(AskActivity target) {
    // Searches the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or has another view type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskActivity target = this.target;
    // Rejects a repeated unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
