/*
 * Robolectric tests that drive the account-security screens end to end against StandIn.server().
 * They cover changing the login password, rebinding the phone with SMS codes, setting a wallet
 * password and withdrawing, real-name verification, and the refusal of empty or wrong input. Each
 * test logs in its own mobile number, opens screens by clicking tiles and building the next
 * started intent, types into fields, clicks, and waits for the expected toast. It then checks both
 * the UI and the server's user record. setUp clears preferences and counts pending Volley requests
 * so a test can wait for the queue to drain.
 */
package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.dorvevio.android.activity.BindsIPhoneActivity;
import com.dorvevio.android.activity.ChangePasswordActivity;
import com.dorvevio.android.activity.IPhoneActivity;
import com.dorvevio.android.activity.PersonalCenterActivity;
import com.dorvevio.android.activity.RealNameActivity;
import com.dorvevio.android.activity.RealNameInputActivity;
import com.dorvevio.android.activity.Recharge_meActivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.activity.WalPasswordActivity;
import com.dorvevio.android.activity.WithdrawalActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.view.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs 9-12: login password, bound phone, wallet password, real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
	/**
	 * Login password for every test; the last test checks that its MD5 is still the stored
	 * password.
	 */
	private static final String PW = "secret9";
	/**
	 * Identity number typed into the wallet-password and real-name forms.
	 */
	private static final String ID = "110101199001011234";
	/** Volley requests queued and not yet finished (answered on the main looper). */
	private final AtomicInteger volley = new AtomicInteger();

	@Before
	public void setUp() {
		StandIn.server();
		// Clears preferences so no token from an earlier test keeps a session alive.
		SPreferenceUtil.getInstance().clear();
		// Keeps volley at the number of queued but unfinished requests, which reaches 0 once the
		// queue has drained.
		MyApplication.getHttpQueues().addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
				volley.incrementAndGet();
			} else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
				volley.decrementAndGet();
			}
		});
	}

	/** Logs in over HTTP with the password PW and answers the stand-in's user. */
	private static StandInServer.User login(String mobile) {
		// Stores the token in preferences through the app's login flow, then returns the server's
		// record for that number so fields can be asserted or changed.
		StandIn.login(mobile, PW);
		return StandIn.server().user(mobile);
	}

	private static Intent started(Activity from, Class<?> cls) {
		// getNextStartedActivity consumes the intent, so consecutive calls see consecutive starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// setup() runs the activity through create, start and resume, using the intent that was
		// actually fired.
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	private static <T extends Activity> T open(Activity from, int tile, Class<T> cls) {
		from.findViewById(tile).performClick();
		return next(from, cls);
	}

	private static void submitAndSee(Activity a, int button, String toast) {
		a.findViewById(button).performClick();
		// Comparing from toast's side makes a missing toast (null) simply not match yet, so
		// waiting continues.
		StandIn.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static ActivityController<PersonalCenterActivity> personalCentre(String mobile) {
		ActivityController<PersonalCenterActivity> pc = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
		// Waits until the profile reply has filled in the mobile field, so later clicks act on a
		// loaded screen.
		StandIn.waitUntil(() -> mobile.equals(StandIn.textOf(pc.get(), R.id.mobile)));
		return pc;
	}

	private static MainActivity myTab(String nickname) {
		// Extra type 3 opens MainActivity on the tab that shows the nickname and the cz_TV and
		// tx_TV buttons.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		StandIn.waitUntil(() -> nickname.equals(StandIn.textOf(main, R.id.username_tv)));
		return main;
	}

	@Test
	public void job9ChangePasswordRefusesWrongOldOneThenForcesNewLogin() {
		StandInServer.User u = login("13959200901");
		ChangePasswordActivity change = open(personalCentre(u.mobile).get(), R.id.denglumm_RL, ChangePasswordActivity.class);
		// R.id.newpwd takes the old password here, while ackpassword and loginPwd both take the
		// new one.
		StandIn.type(change, R.id.newpwd, "wrong99");
		StandIn.type(change, R.id.ackpassword, "newpass9");
		StandIn.type(change, R.id.loginPwd, "newpass9");
		submitAndSee(change, R.id.tv_xiayibu, "原密码错误");
		// A wrong old password leaves the screen open for another try.
		assertFalse(change.isFinishing());

		StandIn.type(change, R.id.newpwd, PW);
		// StringBuffer is synchronized, so appends from the request listener and reads from the
		// test can run on different threads.
		StringBuffer sent = new StringBuffer();
		MyApplication.getHttpQueues().addRequestEventListener((request, event) -> {
			try {
				// Records the form body of every queued request, to check what leaves the device.
				if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getBody() != null) {
					sent.append(new String(request.getBody(), "UTF-8"));
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		submitAndSee(change, R.id.tv_xiayibu, "密码修改成功，请重新登录");
		// The server receives only the MD5 of the new password; the plain text appears in no
		// request body.
		assertTrue(sent.toString().contains("newpassword=" + StringUtil.getMD5Str("newpass9")));
		assertFalse(sent.toString().contains("newpass9"));
		assertTrue(change.isFinishing());
		// After success the local token is cleared, RegisterActivity is started, and the server
		// drops its token, so the user has to log in again.
		assertEquals("", SPreferenceUtil.getInstance().getValue("token", ""));
		assertEquals(RegisterActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertNull(u.token);
		assertEquals(StringUtil.getMD5Str("newpass9"), u.password);
	}

	@Test
	public void job10ChangePhoneWithCodesToOldAndNewNumber() {
		String old = "13959200902", fresh = "13959200912";
		login(old);
		ActivityController<PersonalCenterActivity> pc = personalCentre(old);
		// Step one proves ownership of the old number with a code sent to it; step two binds the
		// new number with a code sent there.
		BindsIPhoneActivity step1 = open(pc.get(), R.id.bangding_RL2, BindsIPhoneActivity.class);
		StandIn.type(step1, R.id.phone_number_et, old);
		step1.findViewById(R.id.getYzm_TV).performClick();
		// The code exists only once the server has handled the send request, so the test waits
		// before reading it.
		StandIn.waitUntil(() -> StandIn.server().smsCode(old) != null);
		StandIn.type(step1, R.id.yzm_ET, StandIn.server().smsCode(old));
		step1.findViewById(R.id.tv_xiayibu).performClick();
		// Verification replies asynchronously, so the test waits until step one actually starts
		// the next screen.
		StandIn.waitUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);

		IPhoneActivity step2 = next(step1, IPhoneActivity.class);
		StandIn.type(step2, R.id.phone_number_et, fresh);
		step2.findViewById(R.id.getYzm_TV).performClick();
		StandIn.waitUntil(() -> StandIn.server().smsCode(fresh) != null);
		StandIn.type(step2, R.id.yzm_ET, StandIn.server().smsCode(fresh));
		step2.findViewById(R.id.tv_xiayibu).performClick();
		StandIn.waitUntil(step2::isFinishing);

		// Pausing and resuming makes the personal centre load the profile again, which should now
		// show the new number.
		pc.pause().resume();
		StandIn.waitUntil(() -> fresh.equals(StandIn.textOf(pc.get(), R.id.mobile)));
		// The server no longer keeps a user under the old number.
		assertNull(StandIn.server().user(old));
	}

	@Test
	public void job11WithdrawalChecksTheWalletPassword() {
		StandInServer.User u = login("13959200903");
		String token = SPreferenceUtil.getInstance().getValue("token", "");
		// Creates a recharge of 500 through the API using the logged-in token.
		StandIn.post("subRecharge", "token", token, "amount", "500", "type", "1");
		// Locks the server's monitor while changing the user and the recharge directly. Marking
		// the first recharge with status "1" is what lets the balance below read 500.00元.
		synchronized (StandIn.server()) {
			u.realName = "1";
			u.idcard = ID;
			u.bankName = "工商银行";
			u.bankCard = "6222020000001234";
			StandIn.server().recharges.get(0).status = "1";
		}
		WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
		StandIn.waitUntil(() -> StandIn.textOf(withdraw, R.id.yue_tv).equals("500.00元"));

		WalPasswordActivity wallet = open(withdraw, R.id.with_TV, WalPasswordActivity.class);
		StandIn.type(wallet, R.id.idNo, ID);
		// The login password goes into newpwd; loginPwd and ackpassword take the wallet password
		// twice.
		StandIn.type(wallet, R.id.newpwd, PW);
		StandIn.type(wallet, R.id.loginPwd, "246810");
		StandIn.type(wallet, R.id.ackpassword, "246810");
		submitAndSee(wallet, R.id.tv_xiayibu, "提现密码设置成功");
		// Like the login password, the wallet password is stored as MD5.
		assertEquals(StringUtil.getMD5Str("246810"), u.walletPassword);

		StandIn.type(withdraw, R.id.bank_et, "100");
		StandIn.type(withdraw, R.id.password, "135790");
		submitAndSee(withdraw, R.id.tv_xiayibu, "提现密码错误");
		// The balance check allows a delta of 0: a wrong wallet password leaves the balance
		// untouched.
		assertEquals(500, u.balance, 0);
		StandIn.type(withdraw, R.id.password, "246810");
		submitAndSee(withdraw, R.id.tv_xiayibu, "提现申请已提交");
		assertTrue(withdraw.isFinishing());
		// A correct password withdraws the 100 typed in bank_et: 500 - 100 = 400.
		assertEquals(400, u.balance, 0);
	}

	@Test
	public void job12RealNameVerificationOpensRechargeAndWithdraw() {
		StandInServer.User u = login("13959200904");
		// With the server's monitor held, a tap on cz_TV right after setup must open
		// RealNameInputActivity.
		synchronized (StandIn.server()) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
			MainActivity early = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			early.findViewById(R.id.cz_TV).performClick();
			started(early, RealNameInputActivity.class);
		}
		// Even once the nickname has loaded, an unverified user's cz_TV still leads to real-name
		// input.
		MainActivity before = myTab(u.nickname);
		RealNameInputActivity input = open(before, R.id.cz_TV, RealNameInputActivity.class);
		// Waits for the input screen's own Volley requests to finish before reading the button
		// text.
		StandIn.waitUntil(() -> volley.get() == 0);
		assertEquals("提交", StandIn.textOf(input, R.id.textview_next));
		// phone_ET takes the real name and password_ET takes the identity number.
		StandIn.type(input, R.id.phone_ET, "张三");
		StandIn.type(input, R.id.password_ET, ID);
		submitAndSee(input, R.id.textview_next, "实名认证成功");
		assertEquals("1", u.realName);

		RealNameActivity status = open(personalCentre(u.mobile).get(), R.id.shiming_RL, RealNameActivity.class);
		assertEquals("您已实名认证", StandIn.textOf(status, R.id.textview_status));

		// After verification, cz_TV opens recharge and tx_TV opens withdrawal instead of real-name
		// input.
		MainActivity after = myTab(u.nickname);
		after.findViewById(R.id.cz_TV).performClick();
		started(after, Recharge_meActivity.class);
		after.findViewById(R.id.tx_TV).performClick();
		started(after, WithdrawalActivity.class);
	}

	@Test
	public void emptyFieldsAndWrongSmsCodeAreRefused() {
		StandInServer.User u = login("13959200905");
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// Each blank form is refused with its own toast before anything is sent.
		submitAndSee(change, R.id.tv_xiayibu, "请输入原密码");
		WalPasswordActivity wallet = Robolectric.buildActivity(WalPasswordActivity.class).setup().get();
		submitAndSee(wallet, R.id.tv_xiayibu, "身份证号码不能为空");
		RealNameInputActivity input = Robolectric.buildActivity(RealNameInputActivity.class).setup().get();
		StandIn.waitUntil(() -> volley.get() == 0);
		StandIn.type(input, R.id.phone_ET, "张三");
		submitAndSee(input, R.id.textview_next, "请输入您的身份证号码");

		BindsIPhoneActivity phone = Robolectric.buildActivity(BindsIPhoneActivity.class).setup().get();
		submitAndSee(phone, R.id.getYzm_TV, "手机不能为空");
		StandIn.type(phone, R.id.phone_number_et, u.mobile);
		submitAndSee(phone, R.id.getYzm_TV, "验证码已发送");
		// Chooses a six-digit code that is sure to differ from the one the server sent.
		StandIn.type(phone, R.id.yzm_ET, "000000".equals(StandIn.server().smsCode(u.mobile)) ? "111111" : "000000");
		submitAndSee(phone, R.id.tv_xiayibu, "验证码错误");
		// A wrong code starts no next screen.
		assertNull(shadowOf(phone).getNextStartedActivity());

		// None of the refused attempts changed the password, the real-name flag or the wallet
		// password on the server.
		assertEquals(StringUtil.getMD5Str(PW), u.password);
		assertEquals("0", u.realName);
		assertNull(u.walletPassword);
	}
}
