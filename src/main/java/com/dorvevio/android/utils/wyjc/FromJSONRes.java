package com.dorvevio.android.utils.wyjc;

/**
 * A result type that parses its own JSON; OkHttpNetUtil creates it with the no-arg constructor.
 */
public abstract class FromJSONRes {

	public FromJSONRes() {
	}

	public abstract void formJson(String json);
}
