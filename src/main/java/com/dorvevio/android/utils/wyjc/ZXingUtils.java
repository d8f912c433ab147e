/*
 * Turns text into a QR code bitmap. ZXing encodes the text into a bit matrix, and each set module
 * becomes an opaque black pixel while each clear one becomes opaque white.
 */
package com.dorvevio.android.utils.wyjc;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ZXingUtils {

	/**
	 * A black-on-white QR code of content, width x height px (null if it cannot be encoded).
	 */
	public static Bitmap createQRImage(String content, int width, int height) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<>();
			// UTF-8 lets text outside ASCII, such as Chinese, be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Sets a quiet zone only one module wide around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			// The bitmap takes the matrix's own size, which ZXing may make larger than the
			// requested width and height so every module fits.
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Pixels are stored row by row; for example, with w 200 the point (5, 2) lands
					// at index 405.
					pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
