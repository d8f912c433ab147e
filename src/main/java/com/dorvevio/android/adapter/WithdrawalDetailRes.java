package com.dorvevio.android.adapter;

/**
 * The withdrawal records reply: the same shape as the recharge records.
 */
public class WithdrawalDetailRes extends RechargeDetailRes {
}
