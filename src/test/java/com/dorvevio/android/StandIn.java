package com.dorvevio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.view.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Test helper: one stand-in backend per test run, waiting on the main looper for its answers, and the
 * lookups on screens that the tests share.
 */
public final class StandIn {
	private static StandInServer server;
	private static RequestQueue lastQueue;

	private StandIn() {
	}

	/**
	 * Starts the stand-in on a free port (once) and points the app's dorvevio.host at it. Each test's app has its
	 * own Volley queue: the last test's is cancelled and stopped here, so that a request it left in flight is neither
	 * sent with this test's (cleared) token nor answered into this test.
	 */
	public static synchronized StandInServer server() {
		RequestQueue queue = MyApplication.getHttpQueues();
		if (lastQueue != null && lastQueue != queue) {
			lastQueue.cancelAll(request -> true);
			lastQueue.stop();
		}
		lastQueue = queue;
		if (server == null) {
			try {
				server = StandInServer.start(0);
			} catch (java.io.IOException e) {
				throw new AssertionError(e);
			}
			System.setProperty("dorvevio.host", server.url());
		}
		return server;
	}

	/** Posts a form to the stand-in (pairs of name, value) and answers its JSON. */
	public static JsonObject post(String path, String... nameValues) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < nameValues.length; i += 2) {
				form.append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8")).append('&');
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server().url() + "/" + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
				return new JsonParser().parse(sc.useDelimiter("\\A").next()).getAsJsonObject();
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Registers the mobile at the stand-in (if new), logs it in and stores the session as RegisterActivity's
	 * login does: token, nickname, mobile and avatar under those keys. Answers the token.
	 */
	public static String login(String mobile, String password) {
		if (server().user(mobile) == null) {
			post("send", "mobile", mobile, "event", "register");
			post("regist", "username", mobile, "captcha", server().smsCode(mobile),
					"password", StringUtil.getMD5Str(password), "source", "");
		}
		JsonObject data = post("login", "account", mobile, "password", StringUtil.getMD5Str(password))
				.getAsJsonObject("data");
		String token = data.get("token").getAsString();
		SPreferenceUtil.getInstance().setValue("token", token);
		SPreferenceUtil.getInstance().setValue("nickname", data.get("nickname").getAsString());
		SPreferenceUtil.getInstance().setValue("mobile", data.get("mobile").getAsString());
		SPreferenceUtil.getInstance().setValue("avatar", data.get("avatar").getAsString());
		return token;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!Boolean.TRUE.equals(condition.call())) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The next screen the activity started, past intents that name no component (the permission requests); null when none. */
	public static Intent nextStarted(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			next = shadowOf(a).getNextStartedActivity();
		}
		return next;
	}

	/** Waits for the activity to start a screen (as {@link #nextStarted}) and answers it. */
	public static Intent awaitNextStarted(Activity a) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = nextStarted(a)) != null);
		return next[0];
	}

	/**
	 * Lays out what is pending, drags a finger dy pixels over a pull-to-refresh layout (down refreshes, up
	 * loads more) and lets the 2 s that the app's listeners wait pass.
	 */
	public static void pull(View refreshLayout, int dy) {
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400 + dy, 0));
		refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Sets the text of the activity's EditText with this id. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The text of the activity's TextView with this id. */
	public static String textOf(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The first TextView under root showing exactly this text; fails when there is none. */
	public static TextView withText(View root, String text) {
		TextView found = textViewShowing(root, text);
		if (found == null) {
			throw new AssertionError("no TextView showing " + text);
		}
		return found;
	}

	private static TextView textViewShowing(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = textViewShowing(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of this class under root (root included, depth first), or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts (as {@link #texts}) of every row the list's adapter holds, shown or not. */
	public static String rowTexts(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	/** The texts of the shown TextViews under a view, one a line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
