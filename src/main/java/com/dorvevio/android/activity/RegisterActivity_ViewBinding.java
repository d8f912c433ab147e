/*
 * Fills five annotated view fields of RegisterActivity by looking up ids under a root view, and
 * nulls them again in unbind. The one-argument constructor uses the activity's decor view as that
 * root. Every lookup goes through findRequiredViewAsType, so a missing id or a view of the wrong
 * class fails at bind time instead of on first use.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
        target.regitst_TV = Utils.findRequiredViewAsType(source, R.id.regitst_TV, "field 'regitst_TV'", TextView.class);
        target.login_TV = Utils.findRequiredViewAsType(source, R.id.login_TV, "field 'login_TV'", TextView.class);
        target.loginShowPassword = Utils.findRequiredViewAsType(source, R.id.login_show_password, "field 'loginShowPassword'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mTextView = null;
        target.regitst_TV = null;
        target.login_TV = null;
        target.loginShowPassword = null;
    }
}
