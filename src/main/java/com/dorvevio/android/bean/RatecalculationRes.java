/*
 * Extends Res with five public String fields placed directly on the response, with no nested data
 * object.
 */
package com.dorvevio.android.bean;

import com.dorvevio.android.base.Res;

public class RatecalculationRes extends Res {

    public String amount;
    public String cordon;
    public String openline;
    public String manageexpense;
    public String couponnum;
}
