/*
 * Permissions already granted are reported at once, and the rest go through a RequestFragment
 * whose result feeds onResult, which sorts each permission into one of three callbacks. The order
 * of use is: construct, set the listener, then call requestPermissions.
 */
package com.dorvevio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. Each permission is reported to OnPermission: granted, refused, or refused
 * with "don't ask again". The answers come back through a small fragment added to the activity,
 * so the host activity need not forward onRequestPermissionsResult.
 */
public class QuanXian {

	public interface OnPermission {
		void one_permission_isok(String permission);

		void one_permission_is_refuse(String permission);

		void one_permission_is_refuse_no_prompt(String permission);
	}

	private Context context;
	private Activity activity;
	private OnPermission onPermission;

	/**
	 * activity is later cast to FragmentActivity, so any other Activity type fails with
	 * ClassCastException once a permission needs asking.
	 */
	public QuanXian(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void setOnPermission_isok(OnPermission onPermission) {
		this.onPermission = onPermission;
	}

	/**
	 * onPermission is used without a null check, even for permissions already granted. Empty input
	 * makes no callbacks. A permission listed twice is asked once, but if it is already granted it
	 * is reported twice.
	 */
	public void requestPermissions(String... permissions) {
		List<String> asks = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
				onPermission.one_permission_isok(permission);
			} else if (!asks.contains(permission)) {
				asks.add(permission);
			}
		}
		if (asks.isEmpty()) {
			return;
		}
		// Each call adds a fresh fragment with no UI; commitAllowingStateLoss avoids
		// IllegalStateException after onSaveInstanceState, but the add may be dropped if the
		// activity state is restored.
		RequestFragment fragment = new RequestFragment();
		fragment.quanXian = this;
		fragment.permissions = asks.toArray(new String[asks.size()]);
		((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
				.add(fragment, "QuanXian").commitAllowingStateLoss();
	}

	private void onResult(String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				onPermission.one_permission_isok(permissions[i]);
			} else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
				onPermission.one_permission_is_refuse(permissions[i]);
			} else {
				onPermission.one_permission_is_refuse_no_prompt(permissions[i]);
			}
		}
	}

	/**
	 * Public and static so the system can recreate it; the two fields are set directly before the
	 * fragment is added and are not saved.
	 */
	public static class RequestFragment extends Fragment {
		QuanXian quanXian;
		String[] permissions;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (quanXian == null) {
				// recreated by the system without its request: nothing to report to
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			requestPermissions(permissions, 1);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// requestCode is ignored because each fragment makes exactly one request, with code 1.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			quanXian.onResult(permissions, grantResults);
		}
	}
}
