package com.dorvevio.android.utils.wyjc;

import com.dorvevio.android.utils.wyjc.network.OkHttpNetUtil;
import com.dorvevio.android.utils.wyjc.network.ResultCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Posts form requests through OkHttpNetUtil and tells listeners about log in / log out.
 */
public class NetManager {

	public interface AccountStatusListener {
		void onLogin();

		void onLogout();
	}

	private static NetManager mInstance;
	private final List<AccountStatusListener> listeners = new ArrayList<>();

	public static synchronized NetManager getInstance() {
		if (mInstance == null) {
			mInstance = new NetManager();
		}
		return mInstance;
	}

	/**
	 * params go in a form body and may be null; the reply reaches call on the main thread.
	 */
	public <T> void commonPostAPI(Map<String, String> params, String url, Object tag, ResultCall<T> call) {
		MsgUtil.showLog("请求url是===" + url);
		OkHttpNetUtil.getInstance().postAsyn(url, params, tag, call);
	}

	public void registAccountStatusListener(AccountStatusListener listener) {
		listeners.add(listener);
	}

	public void unRegistAccountStatusListener(AccountStatusListener listener) {
		listeners.remove(listener);
	}

	public void notifyLogined() {
		for (AccountStatusListener listener : listeners) {
			listener.onLogin();
		}
	}

	public void notifyLogout() {
		for (AccountStatusListener listener : listeners) {
			listener.onLogout();
		}
	}
}
