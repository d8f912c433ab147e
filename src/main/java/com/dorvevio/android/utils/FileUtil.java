/*
 * Static, independent helpers for external storage (mount state, free space, directory creation)
 * and for handing a file to the package installer.
 */
package com.dorvevio.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {

	/**
	 * Opens the downloaded apk with the system installer.
	 */
	public static void openFile(Context context, String path) {
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, "com.dorvevio.android.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean isHasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Whether external storage has at least sizeMb MB free.
	 */
	public static boolean isAvaiableSpace(int sizeMb) {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Both StatFs values are ints; casting before multiplying avoids overflow, e.g. 1,000,000
		// blocks of 4096 bytes is about 4.1e9, past the int limit.
		long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
		// Integer division rounds down: 1.9 MB free counts as 1, so asking for 2 returns false.
		return free / 1024 / 1024 >= sizeMb;
	}

	/**
	 * Makes dirName under the external storage root.
	 */
	public static File createSDDir(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		// mkdirs returns false both when the directory exists and when it cannot be made; the
		// return value is ignored, so the returned File does not prove the directory exists.
		dir.mkdirs();
		return dir;
	}
}
