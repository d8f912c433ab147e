/*
 * Drives the account screens end to end under Robolectric against the server from
 * StandIn.server(): registering, logging in, resetting the password by SMS, the My tab summary and
 * its answers, and the personal centre's avatar, nickname, about page and logout. Each test starts
 * from cleared SPreferenceUtil values, taps real views, and then checks both the screens and the
 * server's user record. Moves from one screen to the next go through open, which checks the intent
 * a screen started and builds the next activity from it. Results that arrive over the network are
 * awaited with StandIn.waitUntil before they are read.
 */
package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevio.android.activity.AboutActivity;
import com.dorvevio.android.activity.AnswerDetailActivity;
import com.dorvevio.android.activity.LoginActivity;
import com.dorvevio.android.activity.ModifyActivity;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.activity.PersonalCenterActivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.activity.ResetIPhoneActivity;
import com.dorvevio.android.bean.LoginRes;
import com.dorvevio.android.bean.RegisterRes;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.utils.wyjc.network.OkHttpNetUtil;
import com.dorvevio.android.view.dialog.SelectDialog;
import com.google.gson.Gson;
import com.squareup.okhttp.Interceptor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import javax.imageio.ImageIO;

import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs 5-8: register and log in, reset the password, the My tab, the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Assigned in setUp from StandIn.server(); tests read SMS codes, user records and uploaded
	 * images from it.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.server();
		// Clearing stored preferences removes any token, so each test begins logged out and pref
		// reads start empty.
		SPreferenceUtil.getInstance().clear();
	}

	@Test
	public void registerFromMyTabThenLogInWithShownPassword() {
		String mobile = "13951000001";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no token stored, tapping this nav item must start RegisterActivity, which open
		// checks.
		main.findViewById(R.id.navigation_shopping_cart).performClick();
		RegisterActivity reg = open(main, RegisterActivity.class).get();
		reg.findViewById(R.id.regitst_TV).performClick();
		StandIn.type(reg, R.id.mobile_ET, mobile);
		reg.findViewById(R.id.getYzm_TV).performClick();
		// The tap only requests the code, so the test waits for the server to record it rather
		// than typing null.
		StandIn.waitUntil(() -> server.smsCode(mobile) != null);
		StandIn.type(reg, R.id.yzm_ET, server.smsCode(mobile));
		// The text typed into yaoqingren_ET is the value whose MD5 must appear as the password in
		// the sent body, so it serves as the password here.
		StandIn.type(reg, R.id.yaoqingren_ET, "secret5");
		// A StringBuffer, because the interceptor can run on OkHttp's worker thread while the test
		// thread reads the result later.
		StringBuffer sent = new StringBuffer();
		Interceptor spy = chain -> {
			Buffer body = new Buffer();
			// A request without a body appends an empty string.
			if (chain.request().body() != null) {
				chain.request().body().writeTo(body);
			}
			sent.append(body.readUtf8());
			return chain.proceed(chain.request());
		};
		// Added just before the submitting tap, so every body sent from then until its removal is
		// captured.
		OkHttpNetUtil.getInstance().getClinet().interceptors().add(spy);
		reg.findViewById(R.id.next_TV).performClick();
		// Registration ends by starting MainActivity on the My tab.
		assertMyTab(StandIn.awaitNextStarted(reg));
		OkHttpNetUtil.getInstance().getClinet().interceptors().remove(spy);
		// The password leaves the device only as its MD5 hash: the hash is present and the plain
		// text appears in no captured body.
		assertTrue(sent.toString().contains("password=" + StringUtil.getMD5Str("secret5")));
		assertFalse(sent.toString().contains("secret5"));
		// Registration must store the server's token and nickname locally.
		assertEquals(server.user(mobile).token, pref("token"));
		assertEquals(server.user(mobile).nickname, pref("nickname"));

		// Clearing again logs out, so the second half runs password login from an empty session.
		SPreferenceUtil.getInstance().clear();
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		EditText password = login.findViewById(R.id.password_ET);
		// Each tap toggles the eye: the first shows the password, the second masks it again.
		login.findViewById(R.id.login_show_password).performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		login.findViewById(R.id.login_show_password).performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		StandIn.type(login, R.id.phone_ET, mobile);
		StandIn.type(login, R.id.password_ET, "secret5");
		login.findViewById(R.id.sure_TV).performClick();
		Intent home = StandIn.awaitNextStarted(login);
		assertMyTab(home);
		assertEquals(server.user(mobile).token, pref("token"));
		assertEquals(server.user(mobile).avatar, pref("avatar"));
		// Building MainActivity from the intent the login started shows it lands on page 3 of vp,
		// the My tab.
		MainActivity back = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		assertEquals(3, ((ViewPager) back.findViewById(R.id.vp)).getCurrentItem());
	}

	@Test
	public void webPageOpensLoginHeaderWhenLoggedOutAndItGoesBack() throws Exception {
		// Opens the web page screen with a page URL on the server and a title.
		Intent page = new Intent(RuntimeEnvironment.getApplication(), MoneyActivity.class)
				.putExtra("chargeproblem", server.url() + "/page/invite").putExtra("title", "邀请好友");
		MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, page).setup().get();
		// Fetches the JavaScript object registered on the WebView as "app" and calls its erweima
		// method the way the page would.
		Object bridge = shadowOf((WebView) money.findViewById(R.id.webView)).getJavascriptInterface("app");
		Method erweima = bridge.getClass().getMethod("erweima", String.class);
		// setAccessible lets the reflective call through even if the bridge class is not public.
		erweima.setAccessible(true);
		erweima.invoke(bridge, "erweima");
		// With nothing stored, the bridge call must start LoginActivity.
		LoginActivity login = open(money, LoginActivity.class).get();
		assertEquals("安赚客", StandIn.textOf(login, R.id.tv_title));
		for (int id : new int[] {R.id.forget_password_tv, R.id.register_account_tv}) {
			login.findViewById(id).performClick();
			// Idling the main looper runs posted work, so the started intent is recorded before it
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			// Both links open further web pages in MoneyActivity rather than native screens.
			assertEquals(MoneyActivity.class.getName(), StandIn.nextStarted(login).getComponent().getClassName());
		}
		login.findViewById(R.id.iv_left).performClick();
		// The back arrow finishes the login screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void resetPasswordBySmsThenOnlyTheNewOneLogsIn() {
		String mobile = "13951000002";
		// Creates the account with the old password; clearing prefs then drops the session that
		// left.
		StandIn.login(mobile, "old5pw");
		SPreferenceUtil.getInstance().clear();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// smslogin_TV must start ResetIPhoneActivity, which open checks.
		reg.findViewById(R.id.smslogin_TV).performClick();
		ResetIPhoneActivity reset = open(reg, ResetIPhoneActivity.class).get();
		StandIn.type(reset, R.id.phone_number_et, mobile);
		reset.findViewById(R.id.getYzm_TV).performClick();
		StandIn.waitUntil(() -> server.smsCode(mobile) != null);
		// Picks a code certain to differ from the one sent: 111111, or 222222 when 111111 was the
		// one sent.
		StandIn.type(reset, R.id.yzm_ET, server.smsCode(mobile).equals("111111") ? "222222" : "111111");
		StandIn.type(reset, R.id.phone_pwd_et, "new5pw");
		reset.findViewById(R.id.tv_xiayibu).performClick();
		// The wrong code is refused with a toast; the real code is then typed into the same form.
		StandIn.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		StandIn.type(reset, R.id.yzm_ET, server.smsCode(mobile));
		reset.findViewById(R.id.tv_xiayibu).performClick();
		// Success returns to RegisterActivity with a toast asking the user to log in again.
		assertEquals(RegisterActivity.class.getName(), StandIn.awaitNextStarted(reset).getComponent().getClassName());
		assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

		RegisterActivity old = logIn(mobile, "old5pw");
		// The old password now fails with the wrong-password toast and starts nothing.
		StandIn.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(StandIn.nextStarted(old));
		assertMyTab(StandIn.awaitNextStarted(logIn(mobile, "new5pw")));
	}

	@Test
	public void myTabShowsSummaryAndAnswersThatOpenTheirDetail() {
		String mobile = "13951000003";
		StandIn.login(mobile, "pw5");
		StandInServer.User u = server.user(mobile);
		// Locked on server, since its request threads read the same user record.
		synchronized (server) {
			u.balance = 1234.5;
			u.points = 7;
		}
		MainActivity main = myTab();
		View my = myView(main);
		// The summary loads over the network, so the nickname appearing marks it done.
		StandIn.waitUntil(() -> text(my, R.id.username_tv).equals(u.nickname));
		// A balance of 1234.5 shows with two decimals, 1234.50元, in both fields, while dongjie
		// shows zero.
		assertEquals("1234.50元", text(my, R.id.dongjie_tv));
		assertEquals("1234.50元", text(my, R.id.available_TV));
		assertEquals("0.00元", text(my, R.id.dongjie));
		assertEquals("7", text(my, R.id.tv_niubi));
		// The coupon figure is the size of the user's coupon list.
		assertEquals("" + u.coupons.size(), text(my, R.id.tv_youhuiquan));

		ListView answers = my.findViewById(R.id.myScroll_listview);
		// Waits for the two answers the server holds; idling then lets the list lay out its rows.
		StandIn.waitUntil(() -> answers.getCount() == 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(StandIn.texts(answers).contains("免息策略适合什么人？"));
		// Tapping row 0 opens its detail, whose title matches at once and whose answer text loads
		// after.
		answers.performItemClick(answers.getChildAt(0), 0, 0);
		AnswerDetailActivity detail = open(main, AnswerDetailActivity.class).get();
		assertEquals("免息策略适合什么人？", StandIn.textOf(detail, R.id.id_title));
		StandIn.waitUntil(() -> StandIn.textOf(detail, R.id.da_tv).equals("适合第一次体验策略的新用户。"));
		assertEquals("股友7788", StandIn.textOf(detail, R.id.tiwenzhe));
	}

	@Test
	public void personalCentreShowsSettingsAndUploadsAvatarFromGallery() throws Exception {
		String mobile = "13951000004";
		ActivityController<PersonalCenterActivity> c = personalCentre(mobile);
		PersonalCenterActivity pc = c.get();
		// The mobile shows once the centre's user info request returns.
		StandIn.waitUntil(() -> StandIn.textOf(pc, R.id.mobile).equals(mobile));
		assertEquals(server.user(mobile).nickname, StandIn.textOf(pc, R.id.nickname));
		assertEquals("未认证", StandIn.textOf(pc, R.id.shiming_tv));
		assertEquals("未绑定", StandIn.textOf(pc, R.id.textview_bangka));
		assertEquals("未设置", StandIn.textOf(pc, R.id.tixianStatus));

		String oldAvatar = server.user(mobile).avatar;
		// Tapping the avatar shows SelectDialog; choosing the album dismisses it and starts a pick
		// for a result.
		pc.findViewById(R.id.iv_round).performClick();
		Dialog select = ShadowDialog.getLatestDialog();
		assertTrue(select instanceof SelectDialog && select.isShowing());
		select.findViewById(R.id.dialog_select_album).performClick();
		assertFalse(select.isShowing());
		ShadowActivity.IntentForResult pick = shadowOf(pc).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// An 8 by 6 PNG written to a temp file is handed back as the picked image.
		File png = File.createTempFile("gallery", ".png");
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		shadowOf(pc).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The upload is done when the server's avatar URL changes.
		StandIn.waitUntil(() -> !server.user(mobile).avatar.equals(oldAvatar));
		// The file name after the last slash keys the uploaded bytes on the server.
		String name = server.user(mobile).avatar.substring(server.user(mobile).avatar.lastIndexOf('/') + 1);
		assertTrue(server.images.get(name).length > 0);
		ImageView avatar = pc.findViewById(R.id.iv_round);
		// Picasso's dispatcher batches its deliveries after a delay on the (paused) clock
		StandIn.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A bitmap 8 pixels wide means the uploaded image is shown; width gives -1 until a
			// bitmap is set, so the wait goes on.
			return width(avatar.getDrawable()) == 8;
		});
	}

	@Test
	public void personalCentreChangesNicknameShowsAboutAndLogsOut() {
		String mobile = "13951000007";
		ActivityController<PersonalCenterActivity> c = personalCentre(mobile);
		PersonalCenterActivity pc = c.get();
		pc.findViewById(R.id.nickname_RL1).performClick();
		// ModifyActivity edits the nickname in phone_number_et, prefilled with the current one.
		ModifyActivity modify = open(pc, ModifyActivity.class).get();
		assertEquals(server.user(mobile).nickname, StandIn.textOf(modify, R.id.phone_number_et));
		StandIn.type(modify, R.id.phone_number_et, "股神五号");
		modify.findViewById(R.id.modify_tv).performClick();
		// The screen finishes once the server accepts the change.
		StandIn.waitUntil(modify::isFinishing);
		assertEquals("股神五号", server.user(mobile).nickname);
		// Pausing and resuming makes the centre reload its user info and show the new nickname.
		c.pause().resume();
		StandIn.waitUntil(() -> StandIn.textOf(pc, R.id.nickname).equals("股神五号"));

		pc.findViewById(R.id.about_rl).performClick();
		AboutActivity about = open(pc, AboutActivity.class).get();
		assertEquals("关于我们", StandIn.textOf(about, R.id.id_title));
		// the stand-in's isopen is 0, which the main window stored under "open"
		assertEquals(View.VISIBLE, about.findViewById(R.id.tv_company).getVisibility());

		// Logging out starts RegisterActivity, finishes the centre and leaves the stored token
		// empty.
		pc.findViewById(R.id.login_out_tv).performClick();
		assertEquals(RegisterActivity.class.getName(), StandIn.nextStarted(pc).getComponent().getClassName());
		assertTrue(pc.isFinishing());
		assertEquals("", pref("token"));
	}

	@Test
	public void registerRefusesEmptyFieldsWrongCodeAndKnownMobile() {
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Empty checks fire before any request, so the toast is read at once without waiting.
		login.findViewById(R.id.sure_TV).performClick();
		assertEquals("账号或手机号不能为空", ShadowToast.getTextOfLatestToast());
		ResetIPhoneActivity reset = Robolectric.buildActivity(ResetIPhoneActivity.class).setup().get();
		reset.findViewById(R.id.getYzm_TV).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

		String known = "13951000005";
		// Registers this mobile first, so asking a code for it is refused as already registered.
		StandIn.login(known, "pw5");
		RegisterActivity reg = registerScreen();
		StandIn.type(reg, R.id.mobile_ET, known);
		reg.findViewById(R.id.getYzm_TV).performClick();
		StandIn.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		String mobile = "13951000006";
		reg = registerScreen();
		// Appending a digit gives 12 digits, which fails the format check on the device.
		StandIn.type(reg, R.id.mobile_ET, mobile + "1");
		reg.findViewById(R.id.getYzm_TV).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		StandIn.type(reg, R.id.mobile_ET, mobile);
		// next_TV with no code is refused before any request.
		reg.findViewById(R.id.next_TV).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.getYzm_TV).performClick();
		StandIn.waitUntil(() -> server.smsCode(mobile) != null);
		StandIn.type(reg, R.id.yzm_ET, server.smsCode(mobile).equals("111111") ? "222222" : "111111");
		StandIn.type(reg, R.id.yaoqingren_ET, "secret5");
		reg.findViewById(R.id.next_TV).performClick();
		StandIn.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong code creates no user on the server and starts no screen.
		assertNull(server.user(mobile));
		assertNull(StandIn.nextStarted(reg));
	}

	@Test
	public void loginReplyPassesAsLoginAndRegisterBeans() throws Exception {
		StandIn.login("13951000008", "pw5");
		// Fetches the raw login reply; parsing it into both beans and writing them fails with
		// NotSerializableException if any field type reachable from either is not Serializable.
		String reply = StandIn.post("login", "account", "13951000008", "password", StringUtil.getMD5Str("pw5")).toString();
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		out.writeObject(new Gson().fromJson(reply, LoginRes.class));
		out.writeObject(new Gson().fromJson(reply, RegisterRes.class));
	}

	/**
	 * Logs in, opens the My tab, waits until it shows the nickname and the "open" pref equals "0",
	 * then taps settings and returns the controller for PersonalCenterActivity so tests can pause
	 * and resume it.
	 */
	private ActivityController<PersonalCenterActivity> personalCentre(String mobile) {
		StandIn.login(mobile, "pw5");
		MainActivity main = myTab();
		View my = myView(main);
		StandIn.waitUntil(() -> text(my, R.id.username_tv).equals(server.user(mobile).nickname) && "0".equals(pref("open")));
		my.findViewById(R.id.setting_LL).performClick();
		return open(main, PersonalCenterActivity.class);
	}

	private static MainActivity myTab() {
		// type 3 selects the My tab, as assertMyTab also expects.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static View myView(MainActivity main) {
		// Finds the MyFragment among the attached fragments and fails the test if none is there.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no My tab");
	}

	private static RegisterActivity registerScreen() {
		// The register screen as the refusal test opens it, with current set to 2.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("current", 2);
		return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
	}

	private static RegisterActivity logIn(String mobile, String password) {
		// Fills and submits the login form on a fresh screen and returns without waiting, so
		// callers wait for the outcome.
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		StandIn.type(a, R.id.phone_ET, mobile);
		StandIn.type(a, R.id.password_ET, password);
		a.findViewById(R.id.sure_TV).performClick();
		return a;
	}

	private static void assertMyTab(Intent next) {
		// A move to the My tab is MainActivity with type 3; a missing extra reads as 0 and fails.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("type", 0));
	}

	/** The activity the given one started, built and set up. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		// If nothing was started, reading the component fails the test; the controller is returned
		// so callers can drive the lifecycle.
		Intent next = StandIn.nextStarted(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String pref(String key) {
		// A missing key reads as an empty string, the same value logout leaves for the token.
		return SPreferenceUtil.getInstance().getValue(key, "");
	}

	private static int width(Drawable d) {
		// Gives -1 for anything not a BitmapDrawable, so width checks keep waiting until a bitmap
		// is set.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}
}
