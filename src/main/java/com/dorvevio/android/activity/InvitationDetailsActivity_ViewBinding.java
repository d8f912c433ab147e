/*
 * Fills InvitationDetailsActivity's two ButterKnife fields, the back image and the title text, by
 * looking up their ids in a view tree. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails if an id is missing or has the wrong view type. unbind nulls
 * both fields, and it can run only once: it clears target, so a second call throws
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

public class InvitationDetailsActivity_ViewBinding implements Unbinder {
  private InvitationDetailsActivity target;

  @UiThread
  public InvitationDetailsActivity_ViewBinding(InvitationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationDetailsActivity_ViewBinding(InvitationDetailsActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
