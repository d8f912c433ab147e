/*
 * A bottom sheet offering camera, album or cancel. The Builder creates the dialog and keeps it, so
 * its show and dimiss act on the last dialog it created. The camera and album taps forward to
 * ImgListener without closing the sheet.
 */
package com.dorvevio.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevio.android.R;

/**
 * Bottom sheet: 拍照 / 从相册选择 / 取消.
 */
public class SelectDialog extends Dialog {

	/**
	 * takeForPicture is wired to the camera view and takeForPhoto to the album view.
	 */
	public interface ImgListener {
		void takeForPicture();

		void takeForPhoto();
	}

	public SelectDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public static class Builder {
		private Context context;
		private ImgListener mImgListener;
		/**
		 * Null until create() runs, so show and dimiss must come after it.
		 */
		private SelectDialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The listener is read at tap time, so it must be set before the user taps camera or
		 * album.
		 */
		public Builder setmImgListener(ImgListener listener) {
			mImgListener = listener;
			return this;
		}

		public SelectDialog create() {
			// Each call builds a fresh dialog and replaces the kept one.
			dialog = new SelectDialog(context, R.style.selectDialog);
			dialog.setContentView(R.layout.dialog_select);
			// Pins the window to the bottom at full width; this must follow setContentView.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.findViewById(R.id.dialog_select_camera).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does not dismiss; the listener may call dimiss on the builder.
					mImgListener.takeForPicture();
				}
			});
			dialog.findViewById(R.id.dialog_select_album).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mImgListener.takeForPhoto();
				}
			});
			dialog.findViewById(R.id.dialog_select_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel only closes the sheet and calls no listener method.
					dialog.dismiss();
				}
			});
			return dialog;
		}

		public void show() {
			dialog.show();
		}

		public void dimiss() {
			dialog.dismiss();
		}
	}
}
