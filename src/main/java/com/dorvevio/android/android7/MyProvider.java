/*
 * Extends the support library FileProvider without overriding or adding anything.
 */
package com.dorvevio.android.android7;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
