package com.dorvevio.android.utils.wyjc.network;

import com.dorvevio.android.base.Res;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Subclass it with a concrete type argument: OkHttpNetUtil parses the reply into mType.
 */
public abstract class ResultCall<T> {

	public Class mClass;
	public Type mType;

	public ResultCall() {
		Type superclass = getClass().getGenericSuperclass();
		mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
		mClass = mType instanceof ParameterizedType
				? (Class) ((ParameterizedType) mType).getRawType() : (Class) mType;
	}

	public abstract void onError(Res res, Exception e);

	public abstract void onResponse(T t);
}
