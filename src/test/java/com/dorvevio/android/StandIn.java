package com.dorvevio.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Test helper: one stand-in backend per test run, and waiting on the main looper for its answers. */
public final class StandIn {
	private static StandInServer server;

	private StandIn() {
	}

	/** Starts the stand-in on a free port (once) and points the app's dorvevio.host at it. */
	public static synchronized StandInServer server() {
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

	/** Registers the mobile at the stand-in (if new), logs it in and stores the session as the app does. */
	public static String login(String mobile, String password) {
		if (server().user(mobile) == null) {
			post("send", "mobile", mobile, "event", "register");
			post("regist", "username", mobile, "captcha", server().smsCode(mobile),
					"password", StringUtil.getMD5Str(password), "source", "");
		}
		String token = post("login", "account", mobile, "password", StringUtil.getMD5Str(password))
				.getAsJsonObject("data").get("token").getAsString();
		SPreferenceUtil.getInstance().setValue("token", token);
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
