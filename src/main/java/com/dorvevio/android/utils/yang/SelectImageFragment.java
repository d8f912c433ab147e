/*
 * Shows picked images as square thumbnails in a horizontally scrolling row that ends with a "+"
 * tile. Tapping the tile launches ImagePicker; its result adds each returned uri to the images
 * list and to the row. The list outlives the view, so onCreateView rebuilds the thumbnails from it
 * whenever the view is recreated.
 */
package com.dorvevio.android.utils.yang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of picked images followed by a "+" tile that opens the image picker.
 */
public class SelectImageFragment extends Fragment {

	/**
	 * Request code used both to launch the picker and to recognise its result in onActivityResult.
	 */
	private static final int REQUEST_PICK = 100;

	private Activity activity;
	private LinearLayout row;
	private TextView addTV;
	private int size;
	/**
	 * Holds every picked uri in pick order. Nothing removes entries, so the list only grows.
	 */
	private List<Uri> images = new ArrayList<>();

	/**
	 * Optional. If it is never called, onCreateView falls back to the fragment's host activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = getActivity();
		}
		// Tile side of 72 dp in pixels; at density 2.0 this gives 144 px, with an 18 px gap from
		// itemParams.
		size = (int) (72 * getResources().getDisplayMetrics().density);
		HorizontalScrollView scrollView = new HorizontalScrollView(activity);
		row = new LinearLayout(activity);
		scrollView.addView(row);
		addTV = new TextView(activity);
		addTV.setText("+");
		addTV.setTextSize(30);
		addTV.setTextColor(Color.GRAY);
		addTV.setGravity(Gravity.CENTER);
		addTV.setBackgroundColor(Color.parseColor("#EEEEEE"));
		addTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImagePicker.getInstance().pick(SelectImageFragment.this, REQUEST_PICK);
			}
		});
		// The "+" tile is added first, so every later thumbnail can be inserted in front of it.
		row.addView(addTV, itemParams());
		// Rebuilds the thumbnails from the list, which still holds earlier picks after the view
		// has been recreated.
		for (Uri uri : images) {
			addImage(uri);
		}
		return scrollView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled picks and other request codes are ignored.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			for (Uri uri : ImagePicker.getInstance().getPickedImages(data)) {
				// Each uri is stored in the list and shown in the row, keeping both in the same
				// order.
				images.add(uri);
				addImage(uri);
			}
		}
	}

	private void addImage(Uri uri) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Inserts at childCount - 1, just before the "+" tile, which therefore stays last.
		row.addView(imageView, row.getChildCount() - 1, itemParams());
		// Picasso loads the image off the main thread and crops it to the tile size, so a
		// full-size bitmap is never held for a thumbnail.
		Picasso.with(activity).load(uri).resize(size, size).centerCrop().into(imageView);
	}

	private LinearLayout.LayoutParams itemParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.rightMargin = size / 8;
		return params;
	}
}
