/*
 * Image helpers for files chosen from the gallery. One resolves a gallery uri to a File, one
 * copies a file byte for byte, and one re-encodes an image as JPEG under a size limit.
 */
package com.dorvevio.android.utils.wyjc;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagesUtil {

	/**
	 * The file behind a gallery uri (content:// from MediaStore, or file://).
	 */
	public static File getFileFromMediaUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		// Any other uri is looked up through the content resolver, reading only the column that
		// holds the image's file path.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		try {
			cursor.moveToFirst();
			return new File(cursor.getString(0));
		} finally {
			cursor.close();
		}
	}

	public static void copyDbFile(File file, String path) throws IOException {
		File out = new File(path);
		// Creates any missing parent directories so the output stream can open the target path.
		out.getParentFile().mkdirs();
		InputStream in = new FileInputStream(file);
		OutputStream os = new FileOutputStream(out);
		try {
			// Copies in 8 KB chunks. read returns -1 only at end of file, so every chunk,
			// including a short final one, is written.
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
		} finally {
			// Both streams are closed in finally, so a failed read or write still releases them.
			in.close();
			os.close();
		}
	}

	/**
	 * Re-encodes the image at srcPath as JPEG, lowering the quality until it fits in sizeKb,
	 * writes it to outPath and returns it as base64.
	 */
	public static String compressImage(String srcPath, String outPath, int sizeKb) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		if (bitmap == null) {
			throw new IOException("not an image: " + srcPath);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Integer division rounds down, so up to 1023 bytes over the limit still pass. With sizeKb
		// 200 and a 350 KB first pass, quality steps 90, 80… and stops at the first fit or at 10,
		// after at most nine re-encodes.
		while (baos.size() / 1024 > sizeKb && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		FileOutputStream fos = new FileOutputStream(outPath);
		try {
			baos.writeTo(fos);
		} finally {
			fos.close();
		}
		// The same bytes written to outPath are returned as base64 on a single line, because
		// NO_WRAP adds no line breaks.
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}
}
