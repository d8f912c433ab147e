/*
 * Loads remote and local images into views through Glide, showing the launcher icon when a load
 * fails, and clears Glide's memory and disk caches. Before any remote load, including the blocking
 * bitmap fetch, the URL passes through handleURL, which turns relative paths into absolute ones on
 * a fixed image host. Cache clearing picks its thread by checking whether the caller is on the
 * main looper.
 */
package com.dorvevio.android.utils.mhs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dorvevio.android.R;
import com.dorvevio.android.view.MyApplication;

import java.util.concurrent.ExecutionException;

/**
 * 图片外理类
 */
public class ImageUtil {
    private static final String IMAGE_SIZE = "?x-oss-process=image/resize,m_lfit,";

    /**
     * 显示图片
     *
     * @param imageView
     * @param url
     */
    public static void display(ImageView imageView, String url) {
        Glide.with(MyApplication.getInstance())
                .load(handleURL(url))
                .error(R.mipmap.ic_launcher)
                .into(imageView);
    }

    /**
     * 显示本地图片
     *
     * @param imageView
     * @param imageFilePath
     */
    public static void displayLocal(ImageView imageView, String imageFilePath) {
        Glide.with(MyApplication.getInstance())
                .load(imageFilePath)
                .error(R.mipmap.ic_launcher)
                .into(imageView);
    }

    /**
     * 显示图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    public void display(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(handleURL(url))
                .error(R.mipmap.ic_launcher)
                .into(imageView);
    }

    @Nullable
    private static String handleURL(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                url = "http://img.example" + url;
            }
        } else {
            url = "";
        }
        return url;
    }

    /**
     * 去对应大小的位图
     **/
    public static Bitmap getBitmap(String url) throws ExecutionException, InterruptedException {
        // Blocks the calling thread until Glide delivers the full-size bitmap, because get() waits
        // on the request's future, so call this off the main thread.
        return Glide.with(MyApplication.getInstance())
                .load(handleURL(url))
                .asBitmap()
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();
    }

    /**
     * Clears memory first and then disk; the memory step only takes effect when this is called on
     * the main thread.
     */
    public static void clear() {
        clearImageMemoryCache();
        clearImageDiskCache();
    }

    private static void clearImageDiskCache() {
        try {
            // Glide's disk cache must be cleared off the main thread, so a call from there hands
            // the work to a new thread; from any other thread it runs directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearImageMemoryCache() {
        try {
            // From any other thread this does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(MyApplication.getInstance()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
