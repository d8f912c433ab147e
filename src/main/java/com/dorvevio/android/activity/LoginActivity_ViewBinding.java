/*
 * Connects LoginActivity's widgets and click handling to views found under a given root view, and
 * removes that wiring on unbind. The constructor looks up four clickable views and the title text,
 * and stores three of the clickable ones in the activity's fields. It sends every click from those
 * four views to the activity's single onViewClicked method. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind works only once; a second call finds
 * target null and throws.
 */
package com.dorvevio.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevio.android.R;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can remove the click listeners; iv_right has no field in the activity,
     * so ivRightView is the only reference to it here.
     */
    private View ivLeftView;
    private View ivRightView;
    private View forgetPasswordTvView;
    private View registerAccountTvView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout;
        // the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message that findRequiredView or
        // castView throws when the id is missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mImageView' and method 'onViewClicked'");
        target.mImageView = Utils.castView(view, R.id.iv_left, "field 'mImageView'", ImageView.class);//转换类型
        ivLeftView = view;
        // DebouncingOnClickListener ignores further taps that arrive before an earlier one has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The title needs no listener, so it is found and type-checked in one call.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'mTextView_forget' and method 'onViewClicked'");
        target.mTextView_forget = Utils.castView(view, R.id.forget_password_tv, "field 'mTextView_forget'", TextView.class);
        forgetPasswordTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_tv, "field 'mTextView_jie' and method 'onViewClicked'");
        target.mTextView_jie = Utils.castView(view, R.id.register_account_tv, "field 'mTextView_jie'", TextView.class);
        registerAccountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_right is bound for clicks only; onViewClicked has to tell it apart by v.getId().
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The field is cleared before the views, so the state is already marked as cleared when
        // the rest of the teardown runs.
        this.target = null;

        target.mImageView = null;
        target.mTextView = null;
        target.mTextView_forget = null;
        target.mTextView_jie = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        forgetPasswordTvView.setOnClickListener(null);
        forgetPasswordTvView = null;
        registerAccountTvView.setOnClickListener(null);
        registerAccountTvView = null;
    }
}
