/*
 * Finds ModifyActivity's title text under a root view and stores it in the activity, then clears
 * that field again on unbind. Calling unbind a second time throws because the target is already
 * null.
 */
package com.dorvevio.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevio.android.R;

public class ModifyActivity_ViewBinding implements Unbinder {

    private ModifyActivity target;

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target) {
        // The decor view root means the search covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ModifyActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target first is what makes a repeated unbind throw.
        this.target = null;

        target.mTextView = null;
    }
}
