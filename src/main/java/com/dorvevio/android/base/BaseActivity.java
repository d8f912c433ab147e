/*
 * Common base for the app's activities: subclasses give a layout id and an initView hook, and they
 * inherit helpers for typed view lookup, short toasts, hiding the soft keyboard and status bar
 * styling. Each status bar helper checks the platform level itself and does nothing on older ones,
 * so callers need no version checks.
 */
package com.dorvevio.android.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * onCreate sets getLayoutResId() as the content view, then calls initView().
 */
public abstract class BaseActivity extends AppCompatActivity {

	protected abstract int getLayoutResId();

	protected abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		initView();
	}

	/**
	 * The cast to T is unchecked. Asking for the wrong view type still compiles, and it fails with
	 * ClassCastException at the assignment in the caller.
	 */
	public <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}

	public Context getContext() {
		return this;
	}

	/**
	 * The request tag handed to NetManager.
	 */
	public String getTag() {
		return getClass().getSimpleName();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void hideSoftInputFromWindow(View view) {
		// The view only supplies the window token, so any view attached to this window works. The
		// flags value 0 asks for no special hide behaviour.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 白色状态栏
	 */
	protected void setColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.WHITE);
		}
	}

	/**
	 * 状态栏深色图标
	 */
	protected void StatusBarLightMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = getWindow().getDecorView();
			// OR-ing keeps the flags already on the decor view, such as those set by setImage, and
			// only adds the dark-icon flag.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * 透明状态栏，页面顶部的图片延伸到状态栏下
	 */
	protected void setImage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decor = getWindow().getDecorView();
			// The layout flags let content draw under the status bar while keeping insets stable,
			// and the transparent color lets that content show through.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}
}
