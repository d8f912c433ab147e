/*
 * Runs the bank card, recharge, withdrawal and capital-detail screens under Robolectric against a
 * StandInServer, as a user who already has real-name status. Preconditions are set over HTTP with
 * StandIn.post through realNameUser and walletUser, or by changing the server's seed and record
 * lists while holding its monitor; screens are then reached through the My tab with fromMyTab or
 * opened directly with open, which also checks that an Intent targets the expected class. Seed
 * changes are undone in finally blocks, so later tests see the original seed. Shared helpers wait
 * for the picker data and tap picker rows, page and refresh lists, recreate screens, and make one
 * AppConfig endpoint unreachable for a single tap.
 */
package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dorvevio.android.activity.AddBankCardActivity;
import com.dorvevio.android.activity.ImageActivity;
import com.dorvevio.android.activity.InvestmentActivity;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.activity.RechargeActivity;
import com.dorvevio.android.activity.RechargeDeatailActivity;
import com.dorvevio.android.activity.Recharge_meActivity;
import com.dorvevio.android.activity.SurplusActivity;
import com.dorvevio.android.activity.WithdrawalActivity;
import com.dorvevio.android.activity.WithdrawalDetailActivity;
import com.dorvevio.android.activity.ZhifuPayActivity;
import com.dorvevio.android.fragment.DetailFragment;
import com.dorvevio.android.utils.XuanZeDiZhi.ChooseAddressUtils;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;
import com.dorvevio.android.view.MyApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Jobs 13-16: bank card, recharge, withdraw, capital details, as a logged-in user with real-name status. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	/**
	 * Set before every test; its user, recharge, withdrawal and capital records are read to check
	 * what the screens sent.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.server();
		// Cleared so no earlier token is reused; each test logs in again through realNameUser or
		// walletUser.
		SPreferenceUtil.getInstance().clear();
	}

	/** Job 13: the saved card pre-fills; bank and city pickers only choose; submit; the withdraw screen shows the bank. */
	@Test
	public void addBankCardFromMyTab() {
		String mobile = "13961130001";
		String token = realNameUser(mobile);
		// Saving a card beforehand makes the screen pre-fill it; the checks below show that saved
		// values are replaced only by submitting.
		StandIn.post("setBankCardInfo", "token", token, "bank", "中国工商银行", "bankCard", "6222020000001111",
				"province", "北京市", "city", "北京市", "address", "朝阳支行");
		// fromMyTab taps addInvest_LL and open asserts that the started Intent targets
		// AddBankCardActivity.
		AddBankCardActivity a = open(AddBankCardActivity.class, fromMyTab(mobile, R.id.addInvest_LL));
		TextView bank = a.findViewById(R.id.bank);
		TextView city = a.findViewById(R.id.qixian_tv);
		EditText card = a.findViewById(R.id.bank_etttttttttttttttttt);
		// The card number arrives asynchronously, so the checks wait for the field to fill.
		StandIn.waitUntil(() -> card.getText().length() > 0);
		assertEquals("6222020000001111", card.getText().toString());
		assertEquals("中国工商银行", bank.getText().toString());
		// The pre-filled province and city are joined with a space, while a freshly picked pair
		// below is shown joined without one.
		assertEquals("北京市 北京市", city.getText().toString());
		assertEquals("张三", ((TextView) a.findViewById(R.id.username)).getText().toString());

		// Each activity names its ChooseAddressUtils field differently, and the field is read by
		// reflection, so the name must match this screen's field exactly.
		pickerDataLoaded(a, "chooseAddress_utils");
		a.findViewById(R.id.bank_add_bank_name).performClick();
		pick("招商银行");
		assertEquals("招商银行", bank.getText().toString());
		card.setText("6225880000002222");
		a.findViewById(R.id.bank_city).performClick();
		// The city picker asks twice, first for the province and then for a city in it.
		pick("广东省");
		pick("广州市");
		assertEquals("广东省广州市", city.getText().toString());
		// choosing the city only chooses it: no refusal, nothing sent
		assertNull(ShadowToast.getTextOfLatestToast());
		// The server still holds the city saved above, so picking sent nothing.
		assertEquals("北京市", server.user(mobile).city);

		a.findViewById(R.id.textview_next).performClick();
		// The screen finishes only after the server accepts the card, and the saved values then
		// equal the picked ones.
		StandIn.waitUntil(a::isFinishing);
		assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
		StandInServer.User u = server.user(mobile);
		assertEquals("招商银行 6225880000002222 广东省 广州市", u.bankName + " " + u.bankCard + " " + u.province + " " + u.city);

		WithdrawalActivity w = open(WithdrawalActivity.class, null);
		StandIn.waitUntil(() -> StandIn.texts(root(w)).contains("招商银行"));
		// Withdrawal masks the card to its last four digits: the card ending 2222 shows as (****
		// 2222).
		assertTrue(StandIn.texts(root(w)).contains("(**** 2222)"));
	}

	/** Job 14, offline: payee details, copy, QR image, method picker, submit; the records list it as pending. */
	@Test
	public void offlineRechargeFromMyTabAwaitsReview() {
		String mobile = "13961140001";
		// No recharge is made for this user, so the balance reads 0.00.
		realNameUser(mobile);
		Recharge_meActivity r = open(Recharge_meActivity.class, fromMyTab(mobile, R.id.cz_TV));
		// The offline method list must show two rows before the amount is entered.
		StandIn.waitUntil(() -> ((ListView) r.findViewById(R.id.listview_unonline_un)).getCount() == 2);
		assertEquals("0.00元", ((TextView) r.findViewById(R.id.balance)).getText().toString());
		((EditText) r.findViewById(R.id.bank_et)).setText("300");
		r.findViewById(R.id.tv_xiayibu).performClick();
		Intent next = shadowOf(r).getNextStartedActivity();
		// The entered amount travels to ZhifuPayActivity as the text extra.
		assertEquals("300", next.getStringExtra("text"));

		ZhifuPayActivity z = open(ZhifuPayActivity.class, next);
		TextView card = z.findViewById(R.id.card);
		StandIn.waitUntil(() -> card.getText().length() > 0);
		String shown = StandIn.texts(root(z));
		// The payee details shown come from the server's seed.
		assertTrue(shown, shown.contains("示例科技有限公司") && shown.contains("中国工商银行示例支行") && shown.contains("pay@example.com"));
		z.findViewById(R.id.fuzhizhanghao).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) z.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the payee account number, grouped with spaces, on the clipboard.
		assertEquals("6222 0000 1111 2222 333", clip.getText().toString());

		z.findViewById(R.id.iv_zhifubao).performClick();
		Intent qr = shadowOf(z).getNextStartedActivity();
		// The payment icon starts ImageActivity with the QR image address in the img extra.
		assertEquals(server.url() + "/img/alipay_qr.png", qr.getStringExtra("img"));
		ImageActivity image = open(ImageActivity.class, qr);
		assertEquals("支付宝付款图片", ((TextView) image.findViewById(R.id.id_title)).getText().toString());

		// Here the field is called chooseAddressUtils, unlike the bank card screen.
		pickerDataLoaded(z, "chooseAddressUtils");
		z.findViewById(R.id.bank_city).performClick();
		pick("银行卡");
		assertEquals("银行卡", ((TextView) z.findViewById(R.id.qixian_tv)).getText().toString());
		z.findViewById(R.id.tv_xiayibu).performClick();
		StandIn.waitUntil(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		StandInServer.Recharge rec = server.recharges.get(0);
		// The record's fields are joined into one string so all four are checked in one assertion:
		// type 1, amount 300.0, status 0.
		assertEquals(server.user(mobile).id + " 1 300.0 0", rec.uid + " " + rec.type + " " + rec.amount + " " + rec.status);

		RechargeDeatailActivity d = open(RechargeDeatailActivity.class, null);
		// The offline tab of the records screen lists the new recharge with the pending status.
		StandIn.withText(root(d), "线下充值").performClick();
		View list = d.findViewById(R.id.main_FL);
		StandIn.waitUntil(() -> StandIn.texts(list).contains("银行卡转账充值300.00元"));
		assertTrue(StandIn.texts(list).contains("待支付"));
	}

	/** Job 14, online: RechargeActivity as an order opens it (amount prefilled); the online channel opens the payment page. */
	@Test
	public void onlineChannelOpensPaymentPage() {
		String token = realNameUser("13961140002");
		// rechargeRequired makes RechargeActivity pre-fill the amount, here 503.00.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("rechargeRequired", "503.00");
		RechargeActivity r = open(RechargeActivity.class, intent);
		StandIn.waitUntil(() -> ((ListView) r.findViewById(R.id.list_view_online)).getCount() == 1);
		assertEquals("503.00", ((EditText) r.findViewById(R.id.bank_et)).getText().toString());
		// pay_xiang_ll is tapped before next here and in tappedOnlineChannelIsTheOnePaid.
		r.findViewById(R.id.pay_xiang_ll).performClick();
		r.findViewById(R.id.tv_xiayibu).performClick();
		MoneyActivity m = open(MoneyActivity.class, shadowOf(r).getNextStartedActivity());
		assertEquals("支付宝在线支付", ((TextView) m.findViewById(R.id.id_title)).getText().toString());
		// The payment page URL is built from the user's token and the pre-filled amount.
		assertEquals(server.url() + "/pay?token=" + token + "&money=503.00",
				shadowOf((WebView) m.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** Job 15: withdraw from the My tab; the records show it under review. */
	@Test
	public void withdrawFromMyTab() {
		String mobile = "13961150001";
		// walletUser leaves a balance of 1000 with a bound card and wallet password 123456.
		walletUser(mobile, "1000");
		Intent intent = fromMyTab(mobile, R.id.tx_TV);
		WithdrawalActivity w;
		// The first transfer-out tap runs inside the same synchronized block as open, before any
		// wait, so it comes before the balance is shown.
		synchronized (server) {
			// transfer-out before the balance has arrived fills nothing
			w = open(WithdrawalActivity.class, intent);
			w.findViewById(R.id.zhuanchu).performClick();
		}
		EditText amount = w.findViewById(R.id.bank_et);
		assertEquals("", amount.getText().toString());
		TextView yue = w.findViewById(R.id.yue_tv);
		StandIn.waitUntil(() -> "1000.00元".equals(yue.getText().toString()));
		assertTrue(StandIn.texts(root(w)).contains("中国工商银行") && StandIn.texts(root(w)).contains("(**** 1111)"));
		// Once the balance is shown, transfer-out fills the whole balance, formatted with two
		// decimals.
		w.findViewById(R.id.zhuanchu).performClick();
		assertEquals("1000.00", amount.getText().toString());
		amount.setText("200");
		((EditText) w.findViewById(R.id.password)).setText("123456");
		w.findViewById(R.id.tv_xiayibu).performClick();
		StandIn.waitUntil(w::isFinishing);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		// The balance drops at submission: 1000 minus 200 leaves 800.
		assertEquals(800.0, server.user(mobile).balance, 0);

		// iv_right starts the withdrawal records screen, which shows the request as under review.
		w.findViewById(R.id.iv_right).performClick();
		WithdrawalDetailActivity d = open(WithdrawalDetailActivity.class, shadowOf(w).getNextStartedActivity());
		StandIn.waitUntil(() -> StandIn.texts(root(d)).contains("提现200.00元"));
		assertTrue(StandIn.texts(root(d)).contains("审核中"));
	}

	/** Error paths: an empty amount, a wrong wallet password, an amount over the balance. */
	@Test
	public void emptyAmountWrongPasswordAndTooLargeAmountAreRefused() {
		String mobile = "13961150002";
		walletUser(mobile, "1000");
		Recharge_meActivity r = open(Recharge_meActivity.class, null);
		r.findViewById(R.id.tv_xiayibu).performClick();
		// An empty recharge amount is refused with a toast and starts no screen.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(r).getNextStartedActivity());
		RechargeActivity order = open(RechargeActivity.class, null);
		// Without the rechargeRequired extra the amount field starts empty, and next starts
		// nothing.
		assertEquals("", ((EditText) order.findViewById(R.id.bank_et)).getText().toString());
		order.findViewById(R.id.tv_xiayibu).performClick();
		assertNull(shadowOf(order).getNextStartedActivity());

		WithdrawalActivity w = open(WithdrawalActivity.class, null);
		StandIn.waitUntil(() -> "1000.00元".equals(((TextView) w.findViewById(R.id.yue_tv)).getText().toString()));
		EditText amount = w.findViewById(R.id.bank_et);
		EditText password = w.findViewById(R.id.password);
		password.setText("123456");
		w.findViewById(R.id.tv_xiayibu).performClick();
		// An empty withdrawal amount gets the same toast text as an empty recharge amount.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		amount.setText("200");
		// 654321 is not the wallet password set by walletUser, so the server refuses it.
		password.setText("654321");
		w.findViewById(R.id.tv_xiayibu).performClick();
		StandIn.waitUntil(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// One cent over the 1000.00 balance is refused as well.
		amount.setText("1000.01");
		password.setText("123456");
		w.findViewById(R.id.tv_xiayibu).performClick();
		StandIn.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(w.isFinishing());
		// None of the refusals changed the balance or recorded a withdrawal for this user.
		assertEquals(1000.0, server.user(mobile).balance, 0);
		assertTrue(server.withdrawals.stream().noneMatch(x -> x.uid.equals(server.user(mobile).id)));
	}

	/** Job 14, online: of two channels the tapped one is marked and opens its payment page. */
	@Test
	@Config(qualifiers = "h800dp")
	public void tappedOnlineChannelIsTheOnePaid() {
		realNameUser("13961140003");
		// The seed's online channel array is changed in place, adding a second channel after the
		// one that exists.
		JsonArray channels = server.seed.getAsJsonObject("rechargeChannels").getAsJsonArray("online");
		JsonObject second = new JsonObject();
		second.addProperty("name", "微信在线支付");
		second.addProperty("type", 1);
		synchronized (server) {
			channels.add(second);
		}
		try {
			RechargeActivity r = open(RechargeActivity.class, null);
			ListView list = r.findViewById(R.id.list_view_online);
			// Both channel rows must be drawn, since they are found through getChildAt below.
			StandIn.waitUntil(() -> list.getChildCount() == 2);
			list.getChildAt(0).findViewById(R.id.relativeLayout_item).performClick();
			// Tapping the first row shows its type marker and hides the second row's.
			assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.type).getVisibility());
			assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.type).getVisibility());
			((EditText) r.findViewById(R.id.bank_et)).setText("100");
			r.findViewById(R.id.pay_xiang_ll).performClick();
			r.findViewById(R.id.tv_xiayibu).performClick();
			// The started Intent's title names the first channel, the one tapped.
			assertEquals("支付宝在线支付", shadowOf(r).getNextStartedActivity().getStringExtra("title"));
		} finally {
			synchronized (server) {
				// The added channel is removed again whatever the outcome, so later tests see one
				// online channel.
				channels.remove(second);
			}
		}
	}

	/** Job 14, offline: next before a method is picked is refused; the picker offers the server's methods. */
	@Test
	public void offlineMethodPickerOffersTheServersMethods() {
		String mobile = "13961140004";
		realNameUser(mobile);
		JsonObject payee = server.seed.getAsJsonObject("payee");
		String types = payee.get("rechargetTypeList").getAsString();
		synchronized (server) {
			// The method list is limited to "2"; the previous value is saved above and written
			// back in finally.
			payee.addProperty("rechargetTypeList", "2");
		}
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhifuPayActivity.class).putExtra("text", "300");
			ZhifuPayActivity z = open(ZhifuPayActivity.class, intent);
			z.findViewById(R.id.tv_xiayibu).performClick();
			// Next without a chosen method is refused with a toast.
			StandIn.waitUntil(() -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
			pickerDataLoaded(z, "chooseAddressUtils");
			z.findViewById(R.id.bank_city).performClick();
			// With the list limited to "2" the picker must offer this method, and the record's
			// channel name must then match it.
			pick("支付宝");
			assertEquals("支付宝", ((TextView) z.findViewById(R.id.qixian_tv)).getText().toString());
			z.findViewById(R.id.tv_xiayibu).performClick();
			StandIn.waitUntil(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
			StandInServer.Recharge rec = server.recharges.get(0);
			assertEquals(server.user(mobile).id + " 支付宝转账 300.0", rec.uid + " " + rec.channel + " " + rec.amount);
		} finally {
			synchronized (server) {
				payee.addProperty("rechargetTypeList", types);
			}
		}
	}

	/** The bank list (bank card) and the account list (profit withdrawal) failing on their first request. */
	@Test
	public void failedPickerListsLeaveTheScreensUsable() {
		realNameUser("13961130002");
		AddBankCardActivity a = open(AddBankCardActivity.class, null);
		pickerDataLoaded(a, "chooseAddress_utils");
		// The first bank list request goes to the unreachable address and fails; the next tap
		// reaches the server again and its list can be picked from.
		tapWhileDown(a.findViewById(R.id.bank_add_bank_name), "bankList");
		a.findViewById(R.id.bank_add_bank_name).performClick();
		pick("招商银行");
		assertEquals("招商银行", ((TextView) a.findViewById(R.id.bank)).getText().toString());

		SurplusActivity s = open(SurplusActivity.class, null);
		pickerDataLoaded(s, "chooseAddressUtils");
		tapWhileDown(s.findViewById(R.id.tiying), "accountList");
		// The failed account list request leaves the profit withdrawal screen open.
		assertFalse(s.isFinishing());
	}

	/** Job 16: recharge, withdrawal and strategy movements under their tabs. */
	@Test
	public void capitalDetailsFromMyTab() {
		String mobile = "13961160001";
		String token = walletUser(mobile, "1000");
		// A withdrawal of 100 and a strategy request with money1 500 add capital rows beside the
		// recharge of 1000 from walletUser.
		StandIn.post("subWithdrawal", "token", token, "tMoney", "100", "paswd", StringUtil.getMD5Str("123456"));
		StandIn.post("submitRequest", "token", token, "type", "1", "money1", "500", "money2", "1500", "deadline", "2");
		InvestmentActivity a = open(InvestmentActivity.class, fromMyTab(mobile, R.id.activt_integral_LL));
		View list = a.findViewById(R.id.main_FL);
		// The strategy row comes last to appear, so once it shows, the all tab also holds +1000.00
		// and -100.00.
		StandIn.waitUntil(() -> StandIn.texts(list).contains("支付保证金"));
		String all = StandIn.texts(list);
		assertTrue(all, all.contains("充值\n") && all.contains("+1000.00") && all.contains("提现\n") && all.contains("-100.00"));

		StandIn.withText(root(a), "充值提款").performClick();
		// The recharge and withdrawal tab drops the strategy row and keeps both money movements.
		StandIn.waitUntil(() -> StandIn.texts(list).contains("提现") && !StandIn.texts(list).contains("支付保证金"));
		assertTrue(StandIn.texts(list).contains("充值"));

		StandIn.withText(root(a), "合约明细").performClick();
		// The strategy tab keeps only the -500.00 margin row.
		StandIn.waitUntil(() -> StandIn.texts(list).contains("支付保证金") && !StandIn.texts(list).contains("提现"));
		assertTrue(StandIn.texts(list).contains("-500.00"));
	}

	/** Job 16, 10 rows of each kind: each tab pages, refreshes to its first page, stops at the end; a recreated screen shows the first tab alone. */
	@Test
	public void capitalDetailsPageAndRefresh() {
		String mobile = "13961160002";
		realNameUser(mobile);
		for (int i = 0; i < 30; i++) {
			StandInServer.Capital c = new StandInServer.Capital();
			c.uid = server.user(mobile).id;
			// kind cycles through 1, 2 and 3, so the 30 rows give 10 of each kind, one full
			// ten-row list per tab.
			c.kind = "" + (i % 3 + 1);
			c.info = "明细" + i;
			c.createTime = "2026-01-01 00:00:00";
			c.amount = i;
			synchronized (server) {
				server.capital.add(c);
			}
		}
		ActivityController<InvestmentActivity> c = Robolectric.buildActivity(InvestmentActivity.class).setup();
		for (String tab : new String[] {"充值提款", "合约明细", "推广邀请"}) {
			StandIn.withText(root(c.get()), tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Each tab's list is found inside main_FL after the tab's posted work has run.
			pagesThrough(StandIn.find(c.get().findViewById(R.id.main_FL), ListView.class));
		}
		List<Fragment> shown = recreatedMainFL(c);
		assertEquals(1, shown.size());
		// After recreation main_FL holds only the first tab, a DetailFragment.
		assertEquals(DetailFragment.class, shown.get(0).getClass());
	}

	/** Recharge records (online and offline) and withdrawal records, 10 of each, page, refresh and stop alike; a recreated recharge screen shows one list. */
	@Test
	public void rechargeAndWithdrawalRecordsPageAndRefresh() {
		String mobile = "13961160003";
		String token = walletUser(mobile, "1000");
		for (int i = 0; i < 10; i++) {
			StandIn.post("subWithdrawal", "token", token, "tMoney", "10", "paswd", StringUtil.getMD5Str("123456"));
			// Skipping the first loop keeps walletUser's recharge as one of ten offline records: 1
			// + 9; the 10 withdrawals of 10 take 100 from the 1000 balance.
			if (i > 0) {
				StandIn.post("subRecharge", "token", token, "amount", "10", "type", "1");
			}
		}
		for (int i = 0; i < 10; i++) {
			StandInServer.Recharge r = new StandInServer.Recharge();
			r.id = "9000" + i;
			r.uid = server.user(mobile).id;
			// Type "2" marks these ten rows as online recharges, listed under the other tab.
			r.type = "2";
			r.channel = "支付宝在线支付";
			r.createTime = "2026-01-01 00:00:00";
			r.amount = 10;
			synchronized (server) {
				server.recharges.add(r);
			}
		}
		WithdrawalDetailActivity w = open(WithdrawalDetailActivity.class, null);
		// The withdrawal records list holds exactly the 10 withdrawals above.
		pagesThrough((ListView) w.findViewById(R.id.listview_detao));

		ActivityController<RechargeDeatailActivity> c = Robolectric.buildActivity(RechargeDeatailActivity.class).setup();
		for (String tab : new String[] {"线上充值", "线下充值"}) {
			StandIn.withText(root(c.get()), tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			pagesThrough(StandIn.find(c.get().findViewById(R.id.main_FL), ListView.class));
		}
		// After recreation main_FL of the recharge records screen holds one fragment.
		assertEquals(1, recreatedMainFL(c).size());
	}

	/** A list of 10 rows in pages of 8: a load-more adds the last 2, a refresh shows the first 8 again, a load-more past the end says so and stops. */
	private static void pagesThrough(ListView list) {
		// The list's parent is the refresh layout that receives the pulls.
		View refresh = (View) list.getParent();
		StandIn.waitUntil(() -> list.getCount() == 8);
		// Selecting row 7, the last of the first page, brings the list end into view so the upward
		// pull loads more.
		list.setSelection(7);
		StandIn.pull(refresh, -200);
		StandIn.waitUntil(() -> list.getCount() != 8);
		assertEquals(10, list.getCount());
		// Back at the top, a downward pull refreshes to the first eight rows.
		list.setSelection(0);
		StandIn.pull(refresh, 200);
		StandIn.waitUntil(() -> list.getCount() != 10);
		assertEquals(8, list.getCount());
		list.setSelection(7);
		StandIn.pull(refresh, -200);
		StandIn.waitUntil(() -> list.getCount() == 10);
		// With all ten rows loaded, one more load-more shows the end toast.
		list.setSelection(9);
		StandIn.pull(refresh, -200);
		assertEquals("数据全部加载完毕", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		StandIn.pull(refresh, -200);
		// After the end, a further pull shows no toast at all, so loading has stopped.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Recreates the screen, as a rotation does, and answers the fragments then in its main_FL. */
	private static List<Fragment> recreatedMainFL(ActivityController<? extends FragmentActivity> c) {
		// recreate() destroys and rebuilds the activity; idling lets the restored fragments attach
		// before they are counted.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> shown = new ArrayList<Fragment>();
		for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
			// Only fragments whose container is main_FL count; any others are left out.
			if (f.getId() == R.id.main_FL) {
				shown.add(f);
			}
		}
		return shown;
	}

	// ---- preconditions, set up over HTTP and through the stand-in's public state

	private static String realNameUser(String mobile) {
		String token = StandIn.login(mobile, "secret1");
		// Real-name status is set over HTTP right after login, with the token it returned.
		StandIn.post("realNameAuthentication", "token", token, "realname", "张三", "idcard", "11010119900101123X");
		return token;
	}

	/** Real name, a bound card, wallet password 123456, and a recharge that the test marks paid. */
	private String walletUser(String mobile, String balance) {
		String token = realNameUser(mobile);
		StandIn.post("setBankCardInfo", "token", token, "bank", "中国工商银行", "bankCard", "6222020000001111",
				"province", "北京市", "city", "北京市", "address", "朝阳支行");
		// The wallet password is sent as an MD5 hash of 123456, and the login password as an MD5
		// hash of secret1.
		String pwd = StringUtil.getMD5Str("123456");
		StandIn.post("changeTransactionPass", "token", token, "idNo", "11010119900101123X",
				"loginPwd", StringUtil.getMD5Str("secret1"), "newpwd", pwd, "ackpassword", pwd);
		StandIn.post("subRecharge", "token", token, "amount", balance, "type", "1");
		synchronized (server) {
			// Status "1" on the first recharge record stands for paid here; the 1000.00 balance
			// checks rely on it.
			server.recharges.get(0).status = "1";
		}
		return token;
	}

	// ---- the screens

	/** Opens the My tab of the main window, waits for the user's summary, taps the view and answers the intent it starts. */
	private Intent fromMyTab(String mobile, int id) {
		// The type extra 3 opens the main window on its My tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		String nickname = server.user(mobile).nickname;
		// The user's nickname appears only after the summary loads, so taps before that are not
		// made.
		StandIn.waitUntil(() -> StandIn.texts(root(main)).contains(nickname));
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		}
		// Checking the class here makes a tap that started the wrong screen fail at once.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Taps the view while the AppConfig endpoint of that name is unreachable; waits until the app's request has its answer. */
	private static void tapWhileDown(View view, String endpoint) {
		String url = ReflectionHelpers.getStaticField(AppConfig.class, endpoint);
		// Port 1 on the local host makes the request fail; the trailing ? lets the app append its
		// query.
		String down = "http://127.0.0.1:1/" + endpoint + "?";
		AtomicBoolean answered = new AtomicBoolean();
		// compareAndSet(false, ...) can only turn the flag from false to true, so requests to
		// other URLs finishing later cannot clear it.
		RequestQueue.RequestFinishedListener<Object> listener = request -> answered.compareAndSet(false, down.equals(request.getUrl()));
		ReflectionHelpers.setStaticField(AppConfig.class, endpoint, down);
		MyApplication.getHttpQueues().addRequestFinishedListener(listener);
		try {
			view.performClick();
			StandIn.waitUntil(answered::get);
		} finally {
			MyApplication.getHttpQueues().removeRequestFinishedListener(listener);
			// The listener and the real URL are restored in finally, even when the wait fails.
			ReflectionHelpers.setStaticField(AppConfig.class, endpoint, url);
		}
	}

	/** ChooseAddressUtils reads province.json on a worker thread; its pickers answer "please wait" until then. */
	private static void pickerDataLoaded(Activity a, String field) {
		ChooseAddressUtils utils = ReflectionHelpers.getField(a, field);
		// isLoaded is polled, because the data is read on a worker thread.
		StandIn.waitUntil(() -> utils.isLoaded);
	}

	/** Waits for a shown picker offering the item and taps it. */
	private static void pick(String item) {
		// picker() is looked up on every poll, because the dialog may be shown only after the data
		// arrives.
		StandIn.waitUntil(() -> position(picker(), item) >= 0);
		ListView list = picker();
		int i = position(list, item);
		// A null view is passed, since only the position and id reach the item listener.
		list.performItemClick(null, i, i);
	}

	private static ListView picker() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Dialogs are searched newest first and dismissed ones are skipped, so the second picker
		// of a two-step choice is found rather than the first.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			ListView list = dialogs.get(i).isShowing() ? StandIn.find(dialogs.get(i).getWindow().getDecorView(), ListView.class) : null;
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	private static int position(ListView list, String item) {
		// A null list, when no picker is shown, gives -1; each row's view is taken to be a
		// TextView.
		for (int i = 0; list != null && i < list.getCount(); i++) {
			if (item.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}
}
