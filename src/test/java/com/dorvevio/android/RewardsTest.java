package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevio.android.activity.InvitationActivity;
import com.dorvevio.android.activity.InvitationDetailsActivity;
import com.dorvevio.android.activity.MyCoupon_PerActivity;
import com.dorvevio.android.activity.PreferentialActivity;
import com.dorvevio.android.activity.TaskCenterActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs 23 (points, coupons, exchange), 24 (task centre), 25 (invite friends and the records). */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.server();
		// Clears the token and score left by an earlier test, so that every test starts logged
		// out.
		SPreferenceUtil.getInstance().clear();
	}

	/** Logs in with these points; keeps the score as the app's login does (StandIn.login keeps the rest). */
	private StandInServer.User login(String mobile, int points) {
		StandIn.login(mobile, "secret7");
		StandInServer.User u = server.user(mobile);
		synchronized (server) {
			u.points = points;
		}
		SPreferenceUtil.getInstance().setValue("score", "" + points);
		return u;
	}

	/**
	 * Builds each row with a null convert view, so rows that are off screen are included too; rows
	 * end with '|', as in "10元\n100牛币\n立即兑换\n|".
	 */
	private static String items(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(StandIn.texts(list.getAdapter().getView(i, null, list))).append('|');
		}
		return sb.toString();
	}

	private static MyCoupon_PerActivity coupons() {
		MyCoupon_PerActivity screen = Robolectric.buildActivity(MyCoupon_PerActivity.class).setup().get();
		ListView offers = screen.findViewById(R.id.listview_in);
		// The offers load asynchronously, so callers only get the screen once at least one offer
		// is shown.
		StandIn.waitUntil(() -> offers.getCount() > 0);
		return screen;
	}

	@Test
	public void pointsBuyACouponAndTooFewPointsAreRefused() {
		StandInServer.User u = login("13970002301", 300);
		PreferentialActivity mine = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
		TextView score = mine.findViewById(R.id.tv_niubi);
		StandIn.waitUntil(() -> "300".contentEquals(score.getText()));
		assertEquals("1", ((TextView) mine.findViewById(R.id.youhuiquande)).getText().toString());
		mine.findViewById(R.id.wodeyouhui).performClick();
		assertEquals(MyCoupon_PerActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

		MyCoupon_PerActivity screen = coupons();
		ListView offers = screen.findViewById(R.id.listview_in);
		// With 300 points, the 100 and 250 offers can be exchanged, but the 400 offer is over
		// budget and shows "积分不足".
		assertEquals("10元\n100牛币\n立即兑换\n|30元\n250牛币\n立即兑换\n|50元\n400牛币\n积分不足\n|", items(offers));
		// The user's single coupon, matching the count of 1 checked above.
		assertTrue(items(screen.findViewById(R.id.listview)).startsWith("20元"));

		offers.getAdapter().getView(2, null, offers).findViewById(R.id.userCoupon).performClick();
		StandIn.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		// The refused exchange leaves the points untouched.
		assertEquals(300, u.points);

		offers.getAdapter().getView(1, null, offers).findViewById(R.id.userCoupon).performClick();
		StandIn.waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// 300 − 250 = 50 after the 30元 exchange.
		assertEquals(50, u.points);
		// A new screen reloads the owned coupons: the new one is listed first, and the count grows
		// from 1 to 2.
		ListView list = coupons().findViewById(R.id.listview);
		assertEquals(2, list.getCount());
		assertTrue(items(list).startsWith("30元"));
	}

	@Test
	public void claimingADoneTaskAddsItsPointsAndMovesItToCompleted() {
		StandInServer.User u = login("13970002401", 0);
		synchronized (server) {
			u.realName = "1";
		}
		TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
		ListView open = tasks.findViewById(R.id.listview_onlinene);
		StandIn.waitUntil(() -> open.getCount() == 5);
		assertTrue(items(open).startsWith("完成实名认证\n50\n领取任务"));
		// Tapping the first open task claims it and closes the screen.
		open.performItemClick(null, 0, 0);
		StandIn.waitUntil(tasks::isFinishing);
		assertEquals("领取成功，获得50积分", ShadowToast.getTextOfLatestToast());
		// 0 + 50 points from the claimed task.
		assertEquals(50, u.points);

		// Reopening moves the claimed task from the 5 open tasks to the completed list, leaving 4
		// open.
		TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
		ListView done = again.findViewById(R.id.listview_online);
		StandIn.waitUntil(() -> done.getCount() == 1);
		assertTrue(items(done).startsWith("完成实名认证"));
		assertEquals(4, ((ListView) again.findViewById(R.id.listview_onlinene)).getCount());
	}

	@Test
	public void inviteShowsTheCodeAndTheRecordsListTheFriend() {
		StandInServer.User u = login("13970002501", 0);
		// Registering with source set to u.id records the friend as invited by u.
		StandIn.post("send", "mobile", "13970002502", "event", "register");
		StandIn.post("regist", "username", "13970002502", "captcha", server.smsCode("13970002502"),
				"password", StringUtil.getMD5Str("secret7"), "source", u.id);

		InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class).setup().get();
		ImageView code = invite.findViewById(R.id.code_IMG);
		StandIn.waitUntil(() -> code.getDrawable() != null);
		invite.findViewById(R.id.myyq_TV).performClick();
		Intent records = shadowOf(invite).getNextStartedActivity();
		assertEquals(InvitationDetailsActivity.class.getName(), records.getComponent().getClassName());

		InvitationDetailsActivity list = Robolectric.buildActivity(InvitationDetailsActivity.class, records).setup().get();
		ListView friends = list.findViewById(R.id.listView_invitation_detail);
		StandIn.waitUntil(() -> friends.getCount() == 1);
		// The friend's mobile 13970002502 is shown with its middle four digits masked.
		assertTrue(items(friends).startsWith("好友139****2502注册成功"));
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void invitationRecordsLoadTheNextPageAndRefreshWithoutRepeats() {
		StandInServer.User u = login("13970002511", 0);
		for (int i = 0; i < 9; i++) {
			// Nine friends, from 13970002520 to 13970002528, all invited by u.
			String friend = "1397000252" + i;
			StandIn.post("send", "mobile", friend, "event", "register");
			StandIn.post("regist", "username", friend, "captcha", server.smsCode(friend),
					"password", StringUtil.getMD5Str("secret7"), "source", u.id);
		}
		InvitationDetailsActivity records = Robolectric.buildActivity(InvitationDetailsActivity.class).setup().get();
		ListView friends = records.findViewById(R.id.listView_invitation_detail);
		// The first page holds 8 of the 9 friends.
		StandIn.waitUntil(() -> friends.getCount() == 8);
		View refresh = records.findViewById(R.id.refreshLayout_fragment);
		// Dragging up loads the next page, which adds the ninth friend.
		StandIn.pull(refresh, -300);
		StandIn.waitUntil(() -> friends.getCount() == 9);
		StandIn.pull(refresh, 300);
		// Dragging down reloads from the first page and replaces the rows, so the count drops back
		// to 8 instead of growing with repeats.
		StandIn.waitUntil(() -> friends.getCount() == 8);
	}
}
