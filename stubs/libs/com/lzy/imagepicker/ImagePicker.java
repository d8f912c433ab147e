// Stand-in for ImagePicker (com.lzy.imagepicker): a tiny surface over the system image picker
// (ACTION_GET_CONTENT, image/*), not the library's own gallery screens.
package com.lzy.imagepicker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class ImagePicker {

    private static ImagePicker mInstance;

    private boolean multiMode = true;
    private int selectLimit = 9;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Opens the system picker; the answer comes to fragment.onActivityResult(requestCode, resultCode, data). */
    public void pick(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiMode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The images in the picker's answer, at most the select limit (one when not in multi mode); empty for null data. */
    public ArrayList<Uri> getPickedImages(Intent data) {
        ArrayList<Uri> images = new ArrayList<>();
        if (data == null) {
            return images;
        }
        int limit = multiMode ? selectLimit : 1;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && images.size() < limit; i++) {
                images.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            images.add(data.getData());
        }
        return images;
    }
}
