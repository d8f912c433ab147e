/*
 * Binds the ad ImageView and jump TextView of a SplashActivity into its ivAd and tvJump fields,
 * searching a root view. The one-argument constructor uses the window's decor view. unbind clears
 * both fields and the stored target.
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

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description in its message if the id is
    // missing or the view has another type.
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_activity_splash_ad, "field 'ivAd'", ImageView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_activity_splash_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.ivAd = null;
    target.tvJump = null;
  }
}
