/*
 * Drives the margin, profit-withdrawal and fund-reduction screens under Robolectric against the
 * StandInServer, checking both the toasts shown and the server's changed figures. Each test first
 * creates a running monthly strategy over HTTP with running(), then opens a screen. MarginActivity
 * and WithreductionActivity reach the strategy through StrategyActivity via pick(), while
 * SurplusActivity offers accounts in a dialog list handled by tapPickerRow() and choose(). Submits
 * that need the server's answer go through submitAndWaitForToast(), which waits for the toast to
 * arrive. Refusals the screen makes by itself are asserted straight after a plain click.
 */
package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dorvevio.android.activity.MarginActivity;
import com.dorvevio.android.activity.StrategyActivity;
import com.dorvevio.android.activity.SurplusActivity;
import com.dorvevio.android.activity.WithreductionActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.StandInServer.Strategy;

/** Jobs 20 (add margin), 21 (withdraw profit) and 22 (reduce strategy funds), from the My tab's screens. */
@RunWith(RobolectricTestRunner.class)
public class StrategyFundsTest {
	/**
	 * The shared server object; tests read and change its users and strategies directly, taking
	 * its monitor when they write.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.server();
		// Clearing preferences drops the token saved by an earlier test's login, so each test
		// starts logged out until running() logs in.
		SPreferenceUtil.getInstance().clear();
	}

	/** A logged-in user with 5000 who ordered a 月牛 strategy (margin 1000, multiple 2: 3000) as YueYueActivity does; 3960 left. */
	private Strategy running(String mobile) {
		String token = StandIn.login(mobile, "secret6");
		// Writes take the server's monitor, the same lock that holds back its answers, so a
		// request in progress never sees the change half made.
		synchronized (server) {
			server.user(mobile).balance = 5000;
		}
		// The order costs the 1000 margin plus a 40 fee: 5000 − 1000 − 40 = 3960, the balance the
		// tests below count from.
		JsonObject r = StandIn.post("submitRequest", "token", token, "type", "2", "coupon", "", "money1", "1000",
				"money2", "3000", "deadline", "1");
		assertEquals(0, r.get("code").getAsInt());
		String id = r.getAsJsonObject("data").get("id").getAsString();
		// Returns the server's own element, not a copy, so later assertions see the figures that
		// the screens' requests change.
		return server.strategies.stream().filter(s -> s.id.equals(id)).findFirst().get();
	}

	/** The caller opened StrategyActivity; the user taps the strategy there and returns with it. */
	private void pick(ActivityController<? extends Activity> caller, Strategy st) {
		// Taking the next started-for-result intent also checks that the caller launched the
		// picker with startActivityForResult, not a plain start.
		ShadowActivity.IntentForResult started = shadowOf(caller.get()).getNextStartedActivityForResult();
		assertEquals(StrategyActivity.class.getName(), started.intent.getComponent().getClassName());
		// Pausing the caller before building the picker, and resuming it after receiveResult,
		// replays the lifecycle of a screen that another covers, so any reload in onResume runs
		// after the result arrives.
		caller.pause();
		StrategyActivity picker = Robolectric.buildActivity(StrategyActivity.class, started.intent).setup().get();
		ListView list = picker.findViewById(R.id.listview);
		// The list fills from the network, so the check waits for a row; position 0 is then
		// clicked, which assumes the user's only strategy is listed first.
		StandIn.waitUntil(() -> list.getCount() > 0);
		assertTrue(StandIn.texts(list).contains("操盘账号：" + st.hsUser));
		shadowOf(list).performItemClick(0);
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are handed to the caller here, as Robolectric does
		// not pass them between separately built activities.
		shadowOf(caller.get()).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		caller.resume();
	}

	/** Taps a row that opens a picker, again while the screen asks to wait for its data. */
	private static void tapPickerRow(View row) {
		// Each round taps once; the lambda reports success only if no new toast appeared, so a
		// please-wait toast makes the tap repeat.
		StandIn.waitUntil(() -> {
			int toasts = ShadowToast.shownToastCount();
			row.performClick();
			return ShadowToast.shownToastCount() == toasts;
		});
	}

	/** Chooses the entry with this text in the picker that is showing. */
	private static void choose(String entry) {
		StandIn.waitUntil(() -> picker() != null);
		ListView list = picker();
		for (int i = 0; i < list.getCount(); i++) {
			// Items are compared by String.valueOf, that is their toString, trimmed; an item whose
			// toString differs from its shown picker text would not be found.
			if (entry.equals(String.valueOf(list.getAdapter().getItem(i)).trim())) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(entry + " not offered: " + StandIn.texts(list));
	}

	private static ListView picker() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Dismissed dialogs stay in Robolectric's shown-dialog list, so only one still showing
			// counts; the first that holds a ListView is returned.
			ListView l = d.isShowing() ? StandIn.find(d.getWindow().getDecorView(), ListView.class) : null;
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	private static void submitAndWaitForToast(Activity a) {
		int toasts = ShadowToast.shownToastCount();
		// The toast count is read before the click, so a toast left from an earlier step cannot
		// satisfy the wait.
		a.findViewById(R.id.commint_tv).performClick();
		StandIn.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void addMarginToThePickedStrategy() {
		Strategy st = running("13960020001");
		ActivityController<MarginActivity> c = Robolectric.buildActivity(MarginActivity.class).setup();
		MarginActivity a = c.get();
		a.findViewById(R.id.linearLayout).performClick();
		pick(c, st);
		assertEquals("账户ID为" + st.id, StandIn.textOf(a, R.id.id_zhuijia));
		StandIn.type(a, R.id.baozhengjin, "500");
		submitAndWaitForToast(a);
		assertEquals("追加保证金成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// 1000 + 500 = 1500 margin, and 3960 − 500 = 3460 balance.
		assertEquals(1500, st.initialmoney, 0.001);
		assertEquals(3460, server.user("13960020001").balance, 0.001);
	}

	@Test
	public void marginRefusesAnEmptyAmountAndOneOverTheBalance() {
		Strategy st = running("13960020002");
		ActivityController<MarginActivity> c = Robolectric.buildActivity(MarginActivity.class).setup();
		MarginActivity a = c.get();
		// The empty-amount refusal comes before any strategy is picked and needs no server, so it
		// is asserted without waiting.
		a.findViewById(R.id.commint_tv).performClick();
		assertEquals("请输入追加金额", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.linearLayout).performClick();
		pick(c, st);
		StandIn.type(a, R.id.baozhengjin, "4000");
		submitAndWaitForToast(a);
		// 4000 exceeds the 3960 balance; the screen stays open and neither figure moves.
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(1000, st.initialmoney, 0.001);
		assertEquals(3960, server.user("13960020002").balance, 0.001);
	}

	@Test
	public void withdrawProfitFromThePickedAccount() {
		Strategy st = running("13960021001");
		synchronized (server) {
			st.winmoney = 300;
		}
		SurplusActivity a = Robolectric.buildActivity(SurplusActivity.class).setup().get();
		tapPickerRow(a.findViewById(R.id.tiying));
		choose(st.hsUser);
		assertEquals(st.hsUser, StandIn.textOf(a, R.id.zhanghu));
		StandIn.type(a, R.id.baozhengjin, "200");
		submitAndWaitForToast(a);
		assertEquals("提取盈利成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// 300 − 200 = 100 profit left; 3960 + 200 = 4160 balance.
		assertEquals(100, st.winmoney, 0.001);
		assertEquals(4160, server.user("13960021001").balance, 0.001);
	}

	@Test
	public void profitNeedsAnAccountAnAmountAndEnoughProfit() {
		Strategy st = running("13960021002");
		synchronized (server) {
			st.winmoney = 300;
		}
		SurplusActivity a = Robolectric.buildActivity(SurplusActivity.class).setup().get();
		// Checks run in order: account, then amount, both on the screen; only the profit limit
		// needs the server, hence the wait further down.
		a.findViewById(R.id.commint_tv).performClick();
		assertEquals("请选择提取盈利账户", ShadowToast.getTextOfLatestToast());
		tapPickerRow(a.findViewById(R.id.tiying));
		choose(st.hsUser);
		a.findViewById(R.id.commint_tv).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		StandIn.type(a, R.id.baozhengjin, "500");
		submitAndWaitForToast(a);
		// 500 exceeds the 300 of profit, and the toast states the limit with two decimals.
		assertEquals("可提取盈利不足，当前可提300.00元", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(300, st.winmoney, 0.001);
	}

	/** Picks the strategy, waits for its figures, types a margin, picks a multiple and waits for the recalculation. */
	private WithreductionActivity reduce(Strategy st, String margin, String multiple) {
		ActivityController<WithreductionActivity> c = Robolectric.buildActivity(WithreductionActivity.class).setup();
		WithreductionActivity a = c.get();
		a.findViewById(R.id.linearLayout).performClick();
		pick(c, st);
		assertEquals("账户ID为" + st.id, StandIn.textOf(a, R.id.listGetId));
		// The figures load after the pick; a 1000 margin at multiple 2 gives 3000.00 of funds.
		StandIn.waitUntil(() -> StandIn.textOf(a, R.id.nummoney).equals("3000.00"));
		assertEquals("2倍", StandIn.textOf(a, R.id.listGetBei));
		assertEquals("1000.00", StandIn.textOf(a, R.id.baozhengjin));
		StandIn.type(a, R.id.baozhengjin, margin);
		// nothing is recalculated before a multiple is picked, so the submit asks for one
		a.findViewById(R.id.commint_tv).performClick();
		assertEquals("请选择倍数", ShadowToast.getTextOfLatestToast());
		tapPickerRow(a.findViewById(R.id.linearLayout1));
		choose(multiple);
		// The recalculation rewrites the margin field with two decimals, so 800 becomes 800.00.
		StandIn.waitUntil(() -> StandIn.textOf(a, R.id.baozhengjin).equals(margin + ".00"));
		assertEquals(multiple + "倍", StandIn.textOf(a, R.id.listGetBei));
		return a;
	}

	@Test
	public void reduceStrategyFundsByALowerMargin() {
		Strategy st = running("13960022001");
		WithreductionActivity a = reduce(st, "800", "2");
		submitAndWaitForToast(a);
		assertEquals("减少策略金成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// New funds are margin × (multiple + 1): 800 × 3 = 2400; the 200 of margin freed returns
		// to the balance, 3960 + 200 = 4160.
		assertEquals(2400, st.nummoney, 0.001);
		assertEquals(800, st.initialmoney, 0.001);
		assertEquals(4160, server.user("13960022001").balance, 0.001);
	}

	@Test
	public void reductionMustLowerTheFunds() {
		Strategy st = running("13960022002");
		WithreductionActivity a = reduce(st, "1000", "3");
		submitAndWaitForToast(a);
		// 1000 × (3 + 1) = 4000 is not below 3000, so the server refuses and the funds stay as
		// they were.
		assertEquals("减少后的策略金须小于当前的3000.00元", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(3000, st.nummoney, 0.001);
	}
}
