/*
 * Shows a message with a button that opens this app's details page in system settings, where the
 * user can grant permissions by hand. Cancel just closes the prompt.
 */
package com.dorvevio.android.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks the user to grant permissions by hand in the app's system settings page.
 */
public class PermissionDialog {

	/**
	 * Context builds the dialog; the activity supplies the package name and starts the settings
	 * screen.
	 */
	private Context context;
	private Activity activity;

	public PermissionDialog(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void openSettingActivity(String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// A package: uri with this app's package name selects which app's details
						// page opens.
						intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
