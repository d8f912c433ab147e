/*
 * Covers applying for a strategy from the main screen's second tab through YueYueActivity, listing
 * strategies and opening their details, paging that list, and renewing or terminating, all under
 * Robolectric against the StandInServer. login() signs in and sets the balance, and order() then
 * posts strategies straight over HTTP with the stored token, so the list and detail tests need no
 * ordering through the UI. Dialog lists are found with picker() and tapped with pick(). Taps that
 * a screen answers with a waiting toast until its data is parsed are retried in loops that reset
 * ShadowToast first. Some tests hold the server's monitor to delay its answers, to test a late
 * first load and a network timeout.
 */
package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dorvevio.android.activity.InformationDetailsActivity;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.activity.MyCouponActivity;
import com.dorvevio.android.activity.MyStrategyActivity;
import com.dorvevio.android.activity.RechargeActivity;
import com.dorvevio.android.activity.Strategy2Activity;
import com.dorvevio.android.activity.YueYueActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.network.OkHttpNetUtil;
import com.dorvevio.android.view.AutoFlowLayout;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.CommAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** Jobs 17 (apply for a strategy), 18 (my strategies and their details), 19 (renew / terminate). */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.server();
		// Clears the stored token, so only this test's login() is in effect.
		SPreferenceUtil.getInstance().clear();
	}

	/** Logs in with the given balance. */
	private StandInServer.User login(String mobile, double balance) {
		StandIn.login(mobile, "secret7");
		StandInServer.User u = server.user(mobile);
		// Changed under the server's lock, which also holds back its answers, so no request in
		// progress sees the write half made.
		synchronized (server) {
			u.balance = balance;
		}
		return u;
	}

	/** An order placed over HTTP, as YueYueActivity sends it. */
	private void order(String type, String amount, String total, String deadline) {
		// Posts with the token that login() stored; money2 is the total funds, 1000 × 3 for
		// multiple 2, and a non-zero code fails the test.
		assertEquals(0, StandIn.post("submitRequest", "token", SPreferenceUtil.getInstance().getValue("token", ""),
				"type", type, "coupon", "", "money1", amount, "money2", total, "deadline", deadline).get("code").getAsInt());
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The showing picker (a dialog holding a list). */
	private static ListView picker() {
		ListView[] list = new ListView[1];
		// Waits until some showing dialog holds a non-empty list; if several qualify, the last one
		// scanned wins, and dismissed dialogs are skipped through isShowing.
		StandIn.waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				ListView l = d.isShowing() ? StandIn.find(d.getWindow().getDecorView(), ListView.class) : null;
				if (l != null && l.getAdapter().getCount() > 0) {
					list[0] = l;
				}
			}
			return list[0] != null;
		});
		return list[0];
	}

	private static void pick(ListView list, int position) {
		// A row view is built through the adapter and passed with the position as its id, so the
		// click reaches the item listener even if the list has laid out no children.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The second tab's page. */
	private static View secondTab(MainActivity main) {
		main.findViewById(R.id.navigation_sort).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
		Fragment tab = null;
		// Scans the fragments the manager holds and keeps the last InformationFragment; if there
		// is none, getView below throws a NullPointerException.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			tab = f instanceof InformationFragment ? f : tab;
		}
		return tab.getView();
	}

	/** The second tab's page with the multiples for the typed amount. */
	private static View applyTab(MainActivity main, String amount, String firstChip) {
		View page = secondTab(main);
		AutoFlowLayout chips = page.findViewById(R.id.auto_FlowLay_out);
		StandIn.waitUntil(() -> chips.getChildCount() > 0);
		((EditText) page.findViewById(R.id.type3_TV)).setText(amount);
		// Chips pair a multiple with amount × multiple, so typing 1000 makes the first chips 2倍
		// and 2000元; the wait covers the recalculation.
		StandIn.waitUntil(() -> StandIn.texts(chips).startsWith("2倍\n" + firstChip));
		return page;
	}

	@Test
	public void applyFromSecondTabWithTermAndCoupon() {
		StandInServer.User u = login("13970001701", 5000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View page = applyTab(main, "1000", "2000元");
		((ViewGroup) page.findViewById(R.id.auto_FlowLay_out)).getChildAt(0).performClick();
		page.findViewById(R.id.tv_xiayibu).performClick();
		Intent intent = StandIn.awaitNextStarted(main);
		assertEquals(YueYueActivity.class.getName(), intent.getComponent().getClassName());

		YueYueActivity order = Robolectric.buildActivity(YueYueActivity.class, intent).setup().get();
		String shown = StandIn.texts(order.getWindow().getDecorView());
		// A 1000 margin at multiple 2 gives 3000元 of funds; 2600.00 and 2400.00 are the cordon and
		// openline figures carried in the intent, as the next test passes them.
		assertTrue(shown, shown.contains("天牛策略") && shown.contains("1000元") && shown.contains("3.00元/交易日")
				&& shown.contains("3000元") && shown.contains("2600.00元") && shown.contains("2400.00元"));

		// the term picker says "wait" until its data is parsed; then it lists the stand-in's terms
		StandIn.waitUntil(() -> {
			// Resetting before each tap means a null toast shows that this tap raised none, so the
			// term data was ready.
			ShadowToast.reset();
			order.findViewById(R.id.shijian).performClick();
			return toast() == null;
		});
		ListView terms = picker();
		assertEquals("2\n5\n10\n20\n30\n", StandIn.rowTexts(terms));
		// Index 1 of 2, 5, 10, 20, 30 is 5 days.
		pick(terms, 1);
		assertEquals("5天", ((TextView) order.findViewById(R.id.qixian_tv)).getText().toString());

		order.findViewById(R.id.diyongquan_rl).performClick();
		Intent couponIntent = shadowOf(order).getNextStartedActivity();
		MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, couponIntent).setup().get();
		ListView list = coupons.findViewById(R.id.listview);
		StandIn.waitUntil(() -> list.getCount() > 0);
		pick(list, 0);
		// The coupon screen finishes with result code 2, and the result is handed to the order
		// screen here.
		assertEquals(2, shadowOf(coupons).getResultCode());
		shadowOf(order).receiveResult(couponIntent, 2, shadowOf(coupons).getResultIntent());
		assertEquals("抵用券20元", ((TextView) order.findViewById(R.id.dyq_tv)).getText().toString());

		order.findViewById(R.id.agree_tv).performClick();
		StandIn.waitUntil(order::isFinishing);
		assertEquals("策略申请成功", toast());
		StandInServer.Strategy st = server.strategies.get(0);
		assertEquals(u.id, st.uid);
		assertEquals(3000, st.nummoney, 0);
		assertEquals(5, st.deadline);
		// margin 1000 + fee 3.00 x 5 days, paid by the 20 yuan coupon
		assertEquals(4000, u.balance, 0);
		assertEquals("2", u.coupons.get(0).status);
		// The new strategy then appears as the only row of Strategy2Activity, found by its trading
		// account.
		Strategy2Activity mine = Robolectric.buildActivity(Strategy2Activity.class).setup().get();
		ListView strategies = mine.findViewById(R.id.listview);
		StandIn.waitUntil(() -> strategies.getCount() == 1);
		assertTrue(StandIn.rowTexts(strategies).contains(st.hsUser));
	}

	@Test
	public void applyRefusesMissingMultipleTooLargeAmountMissingTermAndLowBalance() {
		login("13970001702", 100);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View page = applyTab(main, "1000", "2000元");
		page.findViewById(R.id.tv_xiayibu).performClick();
		assertEquals("请选择跟投资金", toast());
		AutoFlowLayout chips = page.findViewById(R.id.auto_FlowLay_out);
		// Chip 1 is the 3倍 multiple on this tab.
		chips.getChildAt(1).performClick();

		// the interest-free tab puts its maximum into the amount; more than that is refused
		page.findViewById(R.id.type2_TV).performClick();
		StandIn.waitUntil(() -> StandIn.texts(chips).startsWith("2倍\n1000元"));
		// The tab fills its 500 maximum into the amount, so the chips restart at 2 × 500 = 1000元.
		assertEquals("500", ((EditText) page.findViewById(R.id.type3_TV)).getText().toString());
		// the multiple picked on the first tab is not this tab's
		ShadowToast.reset();
		page.findViewById(R.id.tv_xiayibu).performClick();
		assertEquals("请选择跟投资金", toast());
		((EditText) page.findViewById(R.id.type3_TV)).setText("600");
		chips.getChildAt(0).performClick();
		page.findViewById(R.id.tv_xiayibu).performClick();
		assertEquals("免息策略最多500元", toast());
		Intent started;
		// Drains the started intents, each of which must lack a component, so the refused taps
		// opened no screen.
		while ((started = shadowOf(main).getNextStartedActivity()) != null) {
			assertNull(started.getComponent());
		}

		// a monthly order of 1000 x 2 for one month costs 1040, the balance is 100
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YueYueActivity.class)
				.putExtra("manageexpense", "40.00").putExtra("couponnum", "1").putExtra("cordon", "2600.00")
				.putExtra("openline", "2400.00").putExtra("type", "2").putExtra("amount", "1000").putExtra("nummoney", "3000");
		// Built with the extras the tab would send; the 1040 is the 1000 amount plus the 40.00
		// fee, so 1040 − 100 = 940 is still missing.
		YueYueActivity order = Robolectric.buildActivity(YueYueActivity.class, intent).setup().get();
		order.findViewById(R.id.agree_tv).performClick();
		// The term is checked before the balance.
		assertEquals("请选择期限", toast());
		StandIn.waitUntil(() -> {
			ShadowToast.reset();
			order.findViewById(R.id.shijian).performClick();
			return toast() == null;
		});
		pick(picker(), 0);
		order.findViewById(R.id.agree_tv).performClick();
		Dialog[] offer = new Dialog[1];
		// The balance offer is a CommAlertDialog; other dialogs, such as the term picker that has
		// closed, are filtered out.
		StandIn.waitUntil(() -> (offer[0] = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof CommAlertDialog && d.isShowing()).findFirst().orElse(null)) != null);
		assertTrue(StandIn.texts(offer[0].getWindow().getDecorView()).contains("余额不足，还需充值940.00元"));
		((AlertDialog) offer[0]).getButton(Dialog.BUTTON_POSITIVE).performClick();
		Intent recharge = StandIn.awaitNextStarted(order);
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get();
		// The recharge screen opens with the shortfall filled in, while the order screen stays up
		// and no strategy exists for this user.
		assertEquals("940.00", ((EditText) pay.findViewById(R.id.bank_et)).getText().toString());
		assertFalse(order.isFinishing());
		assertTrue(server.strategies.stream().noneMatch(s -> s.uid.equals(server.user("13970001702").id)));
	}

	@Test
	public void aTabTappedBeforeTheFirstLoadKeepsItsMultiplesAndType() {
		login("13970001703", 5000);
		MainActivity main;
		View page;
		// the stand-in answers the page's first load (the first tab's) only after the second tab is tapped
		synchronized (server) {
			// While the lock is held the server cannot answer, so the tab tap and the type1_TV
			// choice both happen before the first load returns.
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			page = secondTab(main);
			page.findViewById(R.id.type1_TV).performClick();
		}
		// Waits for the held OkHttp call to finish, then idles the main looper so its callback has
		// run before the amount is typed.
		StandIn.waitUntil(() -> OkHttpNetUtil.getInstance().getClinet().getDispatcher().getRunningCallCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) page.findViewById(R.id.type3_TV)).setText("1000");
		AutoFlowLayout chips = page.findViewById(R.id.auto_FlowLay_out);
		StandIn.waitUntil(() -> StandIn.texts(chips).startsWith("2倍\n2000元"));
		// Five chips for multiples 2 to 6 at 1000 show that the tapped tab's multiples survived
		// the late answer.
		assertEquals("2倍\n2000元\n3倍\n3000元\n4倍\n4000元\n5倍\n5000元\n6倍\n6000元\n", StandIn.texts(chips));
		chips.getChildAt(0).performClick();
		page.findViewById(R.id.tv_xiayibu).performClick();
		assertEquals("2", StandIn.awaitNextStarted(main).getStringExtra("type"));
	}

	@Test
	public void myStrategiesOpenTheirDetailsWithAllThreeTabs() {
		login("13970001801", 5000);
		// A monthly order (type 2) of 1000 margin and 3000 funds for one month.
		order("2", "1000", "3000", "1");
		String account = server.strategies.get(0).hsUser;
		Strategy2Activity mine = Robolectric.buildActivity(Strategy2Activity.class).setup().get();
		ListView list = mine.findViewById(R.id.listview);
		StandIn.waitUntil(() -> list.getCount() == 1);
		assertTrue(StandIn.rowTexts(list).contains("月牛策略"));
		pick(list, 0);
		Intent intent = shadowOf(mine).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), intent.getComponent().getClassName());

		InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
		View root = details.getWindow().getDecorView();
		// The status comes from the detail request, so the checks wait for it to show.
		StandIn.waitUntil(() -> "操盘中".contentEquals(((TextView) details.findViewById(R.id.typeName)).getText()));
		assertEquals("3000.00", ((TextView) details.findViewById(R.id.chushi_tv)).getText().toString());
		assertEquals("40.00元", ((TextView) details.findViewById(R.id.zhglf_tv)).getText().toString());

		// first tab, shown at start: the management fee paid
		View tabs = details.findViewById(R.id.main_FL);
		StandIn.waitUntil(() -> ((ListView) tabs.findViewById(R.id.listView_saftware)).getCount() == 1);
		assertTrue(StandIn.rowTexts(tabs.findViewById(R.id.listView_saftware)).contains("40.00"));
		ListView fees = tabs.findViewById(R.id.listView_saftware);
		// The fee row shows 40.00 in its detail_money field.
		assertEquals("40.00", ((TextView) fees.getAdapter().getView(0, null, fees).findViewById(R.id.detail_money)).getText().toString());
		StandIn.withText(root, "追保记录").performClick();
		StandIn.waitUntil(() -> {
			// The list is looked up again on each poll, and a null is tolerated while a tab switch
			// is under way.
			ListView l = tabs.findViewById(R.id.listView_saftware);
			return l != null && l.getCount() == 1 && StandIn.rowTexts(l).contains("1000.00");
		});
		StandIn.withText(root, "交易账户").performClick();
		StandIn.waitUntil(() -> {
			ListView l = tabs.findViewById(R.id.listView_saftware);
			return l != null && l.getCount() == 1 && StandIn.rowTexts(l).contains(account);
		});

		StandIn.waitUntil(() -> {
			// The tap is retried until it starts MoneyActivity with a chargeproblem extra.
			details.findViewById(R.id.jifen).performClick();
			Intent page = shadowOf(details).getNextStartedActivity();
			return page.getStringExtra("chargeproblem") != null && page.getComponent().getClassName().equals(MoneyActivity.class.getName());
		});
	}

	@Test
	public void myStrategiesPullUpForTheNextPageAndDownForTheFirst() {
		// 20000 covers nine monthly orders at 1040 each, 9360 in total.
		login("13970001902", 20000);
		order("2", "1000", "3000", "1");
		String first = server.strategies.get(0).hsUser;
		for (int i = 0; i < 8; i++) {
			order("2", "1000", "3000", "1");
		}
		MyStrategyActivity screen = Robolectric.buildActivity(MyStrategyActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listview);
		View refresh = screen.findViewById(R.id.smartRefreshLayout);
		// The first page holds 8 rows.
		StandIn.waitUntil(() -> list.getCount() == 8);
		// Moves to the last row and runs pending main-thread work, so the drag starts at the
		// bottom of the list.
		list.setSelection(7);
		shadowOf(Looper.getMainLooper()).idle();
		// A negative distance drags up, which loads the next page holding the ninth order.
		StandIn.pull(refresh, -150);
		StandIn.waitUntil(() -> list.getCount() == 9);
		// the list is newest first: the ninth row is the first order
		assertTrue(StandIn.texts(list.getAdapter().getView(8, null, list)).contains(first));
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Dragging down at the top reloads page one, so the count falls back to 8.
		StandIn.pull(refresh, 150);
		StandIn.waitUntil(() -> list.getCount() == 8);
	}

	@Test
	public void terminateEndsTheStrategyAndRenewStopsAtTheMultiplesPicker() {
		StandInServer.User u = login("13970001901", 5000);
		order("1", "1000", "3000", "2");
		order("2", "1000", "3000", "1");
		// 5000 − (1000 + 3 × 2) for the two-day daily order − (1000 + 40) for the monthly one =
		// 2954.
		assertEquals(2954, u.balance, 0);
		MyStrategyActivity screen = Robolectric.buildActivity(MyStrategyActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listview);
		StandIn.waitUntil(() -> list.getCount() == 2);
		// Newest first: row 0 is the monthly order and row 1 the daily one.
		View monthly = list.getAdapter().getView(0, null, list);
		View daily = list.getAdapter().getView(1, null, list);
		assertTrue(StandIn.texts(monthly).contains("月牛策略"));

		daily.findViewById(R.id.xuyue_tv).performClick();
		StandIn.waitUntil(() -> "天牛策略和免息策略不能续约".equals(toast()));

		// renewing: the stand-in says it may, the multiples picker opens, and nothing follows the choice
		StandIn.waitUntil(() -> {
			ShadowToast.reset();
			monthly.findViewById(R.id.xuyue_tv).performClick();
			// Each tap waits for either a toast or a dialog holding a list; the outer loop repeats
			// while a toast came, so it ends once the multiples picker is up.
			StandIn.waitUntil(() -> toast() != null || ShadowDialog.getShownDialogs().stream().anyMatch(
					d -> d.isShowing() && StandIn.find(d.getWindow().getDecorView(), ListView.class) != null));
			return toast() == null;
		});
		ListView multiples = picker();
		assertEquals("2\n3\n4\n5\n6\n", StandIn.rowTexts(multiples));
		pick(multiples, 1);
		// Choosing multiple 3 (index 1) starts no screen.
		assertNull(shadowOf(screen).getNextStartedActivity());

		daily.findViewById(R.id.zhongzhi_tv).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(StandIn.texts(ask.getWindow().getDecorView()).contains("确认终止吗"));
		ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
		StandIn.waitUntil(() -> "策略已终止".equals(toast()));
		// The server's list holds the newer monthly order at index 0, so index 1 is the daily one
		// that was terminated.
		assertEquals("已终止", server.strategies.get(1).status);
		assertEquals("操盘中", server.strategies.get(0).status);
		// Terminating returns the 1000 margin: 2954 + 1000 = 3954.
		assertEquals(3954, u.balance, 0);
	}

	@Test
	public void aTerminateThatFailsOnTheNetworkLeavesTheScreenUp() throws InterruptedException {
		login("13970001903", 5000);
		order("1", "1000", "3000", "2");
		MyStrategyActivity screen = Robolectric.buildActivity(MyStrategyActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listview);
		StandIn.waitUntil(() -> list.getCount() == 1);
		boolean[] failed = new boolean[1];
		// Sets the flag once the termination request finishes in any way; while answers are held
		// back, it can only finish by failing.
		MyApplication.getHttpQueues().addRequestEventListener((request, event) -> failed[0] |=
				event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("renewalOrTermination"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.zhongzhi_tv).performClick();
		// the stand-in answers only after Volley gave up waiting (2.5 s, then 5 s)
		synchronized (server) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
			// The sleep and the wait both run with the lock held, so the server cannot answer
			// before Volley's retries have expired.
			Thread.sleep(5000);
			StandIn.waitUntil(() -> failed[0]);
		}
		// A failed terminate must not close the screen.
		assertFalse(screen.isFinishing());
	}
}
