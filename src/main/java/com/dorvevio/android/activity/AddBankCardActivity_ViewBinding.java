/*
 * Fills AddBankCardActivity's two annotated fields, the back arrow and the title, from its layout,
 * and clears them on unbind. The activity looks up its other views itself. A second unbind throws
 * IllegalStateException.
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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the activity window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of the wrong class throws an exception
    // naming the field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above detect a repeated unbind.
    this.target = null;

    // Nulling the fields releases the activity's references to these views.
    target.mImageView = null;
    target.mTextView = null;
  }
}
