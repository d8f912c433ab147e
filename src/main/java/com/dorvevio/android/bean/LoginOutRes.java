/*
 * Response extending Res whose Data class declares no fields.
 */
package com.dorvevio.android.bean;

import com.dorvevio.android.base.Res;

public class LoginOutRes extends Res {

    public class Data {
    }

    public Data data;
}
