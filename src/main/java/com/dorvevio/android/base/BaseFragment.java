/*
 * Base for the app's fragments: it inflates the subclass layout, caches the root in view and the
 * host in activity, and offers view lookup and status bar helpers that act on the host window.
 */
package com.dorvevio.android.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The root is inflated once; initView() runs right after, before onResume.
 */
public abstract class BaseFragment extends Fragment {

	protected Activity activity;
	protected View view;

	protected abstract int getLayoutResId();

	protected abstract void initView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// activity is refreshed on every call, before initView, so initView and the status bar
		// helpers it may call can use the host window.
		activity = getActivity();
		// view is never cleared here. When the fragment's view is recreated, the cached root is
		// returned and initView does not run again, so setup done there is kept.
		if (view == null) {
			view = inflater.inflate(getLayoutResId(), container, false);
			initView();
		}
		return view;
	}

	/**
	 * Looks only inside this fragment's own root.
	 */
	protected <T extends View> T getView(int id) {
		// Uses the cached root, so calling it before onCreateView has run finds no root to search.
		return (T) view.findViewById(id);
	}

	protected void setColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(Color.WHITE);
		}
	}

	protected void StatusBarLightMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
}
