/*
 * Drives the home tab, news, find tab, messages, feedback and help-centre screens under
 * Robolectric against a StandInServer, checking what each screen lists and which activity each tap
 * starts. setUp takes the server reference and clears saved preferences before every test, so any
 * login happens inside the test itself. Screens are opened with launch, and every tap goes through
 * started, which empties the queue of earlier starts so the returned Intent belongs to that action
 * alone. Lists that fill asynchronously are polled with StandIn.waitUntil before rows are read or
 * tapped, and tabList switches a tab and waits for a known row in the list inside main_FL.
 */
package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevio.android.activity.ConnectionActivity;
import com.dorvevio.android.activity.HallActivity;
import com.dorvevio.android.activity.HelpCenterActivity;
import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.activity.MoreNoticeActivity;
import com.dorvevio.android.activity.MyMessageActivity;
import com.dorvevio.android.activity.RegisterActivity;
import com.dorvevio.android.activity.StrategyDetailsActivity;
import com.dorvevio.android.activity.UserFeedActivity;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.yang.SelectImageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs 2, 3, 4, 26, 27, 28: home tab, news, find tab, messages, feedback, help centre. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	/**
	 * Set before every test; tests read url() to build expected links, and read its users and
	 * feedback to check what the screens sent.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.server();
		// Clearing the preferences removes any token left by an earlier test, so tests without
		// StandIn.login run logged out, as tokenGatedTilesAndPostsSendTheLoggedOutToRegister
		// relies on.
		SPreferenceUtil.getInstance().clear();
	}

	private static <T extends Activity> T launch(Class<T> cls) {
		// setup() takes the activity through create, start and resume, so its views and click
		// listeners exist before the test touches them.
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** Runs the action and answers the activity it started (earlier starts are dropped first). */
	private static Intent started(Activity a, Runnable action) {
		// The empty body is enough, because each call pops one queued start; without this drain, a
		// start left by an earlier tap would be returned in place of the one the action causes.
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
		action.run();
		// Null when the action started nothing; assertOpens and the extra checks then fail on the
		// null Intent.
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent tap(Activity a, View v) {
		return started(a, v::performClick);
	}

	private static Intent tapRow(Activity a, ListView lv, int position) {
		// The row view comes from the adapter rather than from the list's children, so a row that
		// is not laid out can still be tapped; the position doubles as the id, e.g. tapRow(main,
		// posts, 1) passes 1, 1.
		return started(a, () -> lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position));
	}

	/** Taps until the tap starts something (listeners that only come with the stand-in's answer). */
	private static Intent tapUntilStarted(Activity a, View v) {
		// A one-element array lets the lambda store the Intent, since a lambda can only capture
		// effectively final locals.
		Intent[] started = new Intent[1];
		// Each poll taps again, and the assignment inside the condition keeps the result of the
		// latest tap, which is the non-null one once the loop ends.
		StandIn.waitUntil(() -> (started[0] = tap(a, v)) != null);
		return started[0];
	}

	private static void assertOpens(Class<?> cls, Intent started) {
		// Only the target class is compared; callers check extras, action and data themselves.
		assertEquals(cls.getName(), started.getComponent().getClassName());
	}

	/** Shows the tab's list once it holds the expected row, and answers it. */
	private static ListView tabList(FragmentActivity a, View tabs, String tab, String row) {
		StandIn.withText(tabs, tab).performClick();
		// Idling the main looper runs the work the tab click posted before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView[] lv = new ListView[1];
		StandIn.waitUntil(() -> {
			// The list is looked up again on every poll and only inside main_FL, so the list of a
			// tab shown earlier, or another list on the same screen, does not count.
			lv[0] = a.findViewById(R.id.main_FL).findViewById(R.id.listview);
			return lv[0] != null && StandIn.rowTexts(lv[0]).contains(row);
		});
		return lv[0];
	}

	@Test
	public void homeTabListsOpenTilesAndServiceLinks() {
		StandIn.login("13980000001", "secret8");
		MainActivity main = launch(MainActivity.class);
		ListView products = main.findViewById(R.id.newvirtualList_LV);
		ListView posts = main.findViewById(R.id.myScroll_listview_home);
		// Exactly three product tiles, and more than one post so that row 1 exists for the tap
		// further down.
		StandIn.waitUntil(() -> products.getCount() == 3 && posts.getCount() > 1);
		assertTrue(StandIn.rowTexts(products).contains("月牛策略"));
		assertTrue(StandIn.rowTexts(posts).contains("本周市场展望"));
		shadowOf(Looper.getMainLooper()).idle();
		// After the looper idles, the list must have one laid-out child per adapter row, so no
		// post row is left undrawn.
		assertEquals("every post drawn", posts.getCount(), posts.getChildCount());
		// A product tile starts no activity; its effect is that the ViewPager moves to the tile's
		// index, here page 1.
		tapRow(main, products, 1);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
		Intent post = tapRow(main, posts, 1);
		assertOpens(StrategyDetailsActivity.class, post);
		assertEquals("302", post.getStringExtra("id"));

		ViewGroup marquee = main.findViewById(R.id.marqueeView);
		// Child 1 of the marquee is its second notice; its title and page URL arrive as the title
		// and chargeproblem extras.
		Intent notice = tap(main, marquee.getChildAt(1));
		assertOpens(MoneyActivity.class, notice);
		assertEquals("公告：节假日休市安排", notice.getStringExtra("title"));
		assertEquals(server.url() + "/page/news/1302", notice.getStringExtra("chargeproblem"));

		View tabs = main.findViewById(R.id.magic_indicator);
		// Each tab is switched to and waited on, but only the platform list is kept, because only
		// its first row is tapped.
		tabList(main, tabs, "每日早知道", "早知道：沪指窄幅震荡");
		tabList(main, tabs, "媒体资讯", "媒体：如何看待近期行情");
		ListView platform = tabList(main, tabs, "平台公告", "公告：系统升级通知");
		notice = tapRow(main, platform, 0);
		assertOpens(MoneyActivity.class, notice);
		assertEquals(server.url() + "/page/news/1301", notice.getStringExtra("chargeproblem"));

		assertOpens(HallActivity.class, tap(main, main.findViewById(R.id.gushenbei_ll)));
		assertOpens(HallActivity.class, tap(main, main.findViewById(R.id.tougu)));
		assertOpens(ConnectionActivity.class, tap(main, main.findViewById(R.id.yongjin_LL)));
		// Only the title extra is checked for the beginner guide tile, not the target class.
		assertEquals("新手指引", tap(main, main.findViewById(R.id.norse_LL)).getStringExtra("title"));
		assertOpens(HelpCenterActivity.class, tap(main, main.findViewById(R.id.ll_question)));
		assertOpens(UserFeedActivity.class, tap(main, main.findViewById(R.id.ll_jianyi)));
		assertOpens(MyMessageActivity.class, tap(main, main.findViewById(R.id.iv_right)));
		assertOpens(MoreNoticeActivity.class, tap(main, main.findViewById(R.id.ll_more)));

		// The chat tile's listener appears only after a server answer, so this tap is repeated
		// until it starts something.
		Intent qq = tapUntilStarted(main, main.findViewById(R.id.ll_kefu));
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", qq.getDataString());
		// Compared with the chat tile's link, so both tiles must open the same address.
		assertEquals(qq.getDataString(), tap(main, main.findViewById(R.id.rlFreeCall)).getDataString());
		Intent dial = tap(main, main.findViewById(R.id.ll_callphone));
		// The phone tile uses ACTION_DIAL, unlike the find tab's web view, which starts
		// ACTION_VIEW for the same tel: link.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void newsTabsListByTypeAndOpenTheArticle() {
		// Opened without logging in, since setUp cleared the preferences.
		MoreNoticeActivity news = launch(MoreNoticeActivity.class);
		View tabs = news.findViewById(R.id.magic_indicator);
		ListView first = tabList(news, tabs, "每日早知道", "早知道：医药股活跃");
		// Eight rows means only the first page is loaded at this point.
		assertEquals(8, first.getAdapter().getCount());
		tabList(news, tabs, "平台公告", "公告：风险提示");
		ListView media = tabList(news, tabs, "媒体资讯", "媒体：资金面分析");
		// Row 4 is the fifth media article; its title is checked here and its page on the built
		// MoneyActivity below.
		Intent article = tapRow(news, media, 4);
		assertOpens(MoneyActivity.class, article);
		assertEquals("媒体：新手常见误区", article.getStringExtra("title"));

		// MoneyActivity is built from the exact Intent the row started, so the title and URL it
		// shows come from that Intent's extras.
		MoneyActivity page = Robolectric.buildActivity(MoneyActivity.class, article).setup().get();
		assertEquals("媒体：新手常见误区", ((TextView) page.findViewById(R.id.id_title)).getText().toString());
		String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// startsWith lets the loaded URL carry anything after the article path.
		assertTrue(loaded, loaded.startsWith(server.url() + "/page/news/1205"));
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void newsTabsLoadTheNextPageRefreshTheFirstAndKeepTheirTabOnRecreate() {
		ActivityController<MoreNoticeActivity> controller = Robolectric.buildActivity(MoreNoticeActivity.class).setup();
		MoreNoticeActivity news = controller.get();
		View tabs = news.findViewById(R.id.magic_indicator);
		// Each entry holds the tab label, the first row of its first page and the tenth row, which
		// is the last one after a load-more.
		String[][] tabFirstLast = {{"每日早知道", "早知道：沪指窄幅震荡", "早知道：市场情绪回暖"},
				{"媒体资讯", "媒体：如何看待近期行情", "媒体：风险控制指南"}, {"平台公告", "公告：系统升级通知", "公告：邀请活动说明"}};
		for (String[] t : tabFirstLast) {
			ListView list = tabList(news, tabs, t[0], t[1]);
			View refresh = news.findViewById(R.id.main_FL).findViewById(R.id.refreshLayout);
			// A negative pull loads the next page, taking the list from 8 to 10 rows; the positive
			// pull below refreshes it back to the first 8.
			StandIn.pull(refresh, -300);
			StandIn.waitUntil(() -> list.getAdapter().getCount() == 10);
			// Row 9 is the tenth row, so this checks that the second page was appended after the
			// first.
			assertEquals(t[2], tapRow(news, list, 9).getStringExtra("title"));
			StandIn.pull(refresh, 300);
			StandIn.waitUntil(() -> list.getAdapter().getCount() == 8);
			// After the refresh the text must begin with the first page's first row again.
			assertTrue(StandIn.rowTexts(list).startsWith(t[1]));
		}

		// The platform tab, the last one chosen in the loop, must still be highlighted after
		// recreation, while main_FL holds exactly one child, with no copy stacked from before.
		news = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) news.findViewById(R.id.main_FL)).getChildCount());
		TextView platform = StandIn.withText(news.findViewById(R.id.magic_indicator), "平台公告");
		assertEquals(0xFFFE625D, platform.getCurrentTextColor());
	}

	@Test
	public void findTabLoadsTheThirdPartyPage() {
		MainActivity main = launch(MainActivity.class);
		// The find button moves the pager to page 2, whose web view then loads the server's find
		// page.
		main.findViewById(R.id.navigation_near).performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
		WebView web = main.findViewById(R.id.webView);
		StandIn.waitUntil(() -> (server.url() + "/page/find").equals(shadowOf(web).getLastLoadedUrl()));
		// The WebViewClient is called directly with a tel: URL, as if the page followed such a
		// link.
		Intent dial = started(main, () -> web.getWebViewClient().shouldOverrideUrlLoading(web, "tel:400-000-0000"));
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void messagesListTheUsersMessages() {
		// Messages belong to a user, so a login comes first.
		StandIn.login("13980000002", "secret8");
		MyMessageActivity messages = launch(MyMessageActivity.class);
		ListView list = messages.findViewById(R.id.listview_message);
		StandIn.waitUntil(() -> list.getAdapter().getCount() > 0);
		assertTrue(StandIn.rowTexts(list).contains("欢迎注册，新手优惠券已发放到您的账户"));
	}

	@Test
	public void feedbackReachesTheStandInAndThePickerShows() {
		StandIn.login("13980000003", "secret8");
		UserFeedActivity feed = launch(UserFeedActivity.class);
		Fragment picker = feed.getSupportFragmentManager().findFragmentById(R.id.fragment_image);
		assertTrue(picker instanceof SelectImageFragment);
		// The picker fragment's view must sit inside the fragment_image container, not merely be
		// registered with the fragment manager.
		assertTrue(((ViewGroup) feed.findViewById(R.id.fragment_image)).indexOfChild(picker.getView()) >= 0);
		Intent pick = tap(feed, StandIn.withText(picker.getView(), "+"));
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// type2_TV selects feedback type "2", which the server record must carry.
		feed.findViewById(R.id.type2_TV).performClick();
		((EditText) feed.findViewById(R.id.centent_ET)).setText("行情页打开较慢");
		((EditText) feed.findViewById(R.id.phone_ET)).setText("me@example.com");
		feed.findViewById(R.id.tj_TV).performClick();
		// Submitting sends the feedback and the screen finishes only after that, so waiting for
		// isFinishing means the server has it.
		StandIn.waitUntil(feed::isFinishing);
		StandInServer.Feedback f = server.feedback.get(0);
		assertEquals(server.user("13980000003").id, f.uid);
		assertEquals("2", f.type);
		assertEquals("行情页打开较慢", f.content);
		assertEquals("me@example.com", f.contact);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpCentreListsFaqAndServiceLinks() {
		HelpCenterActivity help = launch(HelpCenterActivity.class);
		ListView faq = help.findViewById(R.id.listview_help_center);
		// Exactly five FAQ rows; row 1 opens its page with the help URL in the chargeproblem
		// extra.
		StandIn.waitUntil(() -> faq.getAdapter().getCount() == 5);
		assertTrue(StandIn.rowTexts(faq).contains("什么是预警线和平仓线？"));
		Intent page = tapRow(help, faq, 1);
		assertOpens(MoneyActivity.class, page);
		assertEquals("如何充值？", page.getStringExtra("title"));
		assertEquals(server.url() + "/page/help/2", page.getStringExtra("chargeproblem"));

		// The help centre's chat link is also set only after a server answer, hence the repeated
		// tap.
		Intent qq = tapUntilStarted(help, help.findViewById(R.id.zixun));
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", qq.getDataString());
		Intent dial = tap(help, help.findViewById(R.id.call));
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		StandIn.login("13980000004", "secret8");
		// The uid is taken first so the last check can filter the server's feedback by this user
		// alone.
		String uid = server.user("13980000004").id;
		UserFeedActivity feed = launch(UserFeedActivity.class);
		// With both fields empty, the content check gives the toast; the contact check only
		// follows once content is filled.
		feed.findViewById(R.id.tj_TV).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) feed.findViewById(R.id.centent_ET)).setText("没有联系方式");
		feed.findViewById(R.id.tj_TV).performClick();
		assertEquals("手机或者邮箱不能为空", ShadowToast.getTextOfLatestToast());
		// Both refusals keep the screen open.
		assertFalse(feed.isFinishing());
		assertTrue(server.feedback.stream().noneMatch(f -> uid.equals(f.uid)));
	}

	@Test
	public void tokenGatedTilesAndPostsSendTheLoggedOutToRegister() {
		// No login: setUp cleared the token, so each gated tile and post opens RegisterActivity.
		MainActivity main = launch(MainActivity.class);
		ListView posts = main.findViewById(R.id.myScroll_listview_home);
		StandIn.waitUntil(() -> posts.getCount() > 0);
		assertOpens(RegisterActivity.class, tapRow(main, posts, 0));
		assertOpens(RegisterActivity.class, tap(main, main.findViewById(R.id.ll_jianyi)));
		assertOpens(RegisterActivity.class, tap(main, main.findViewById(R.id.yongjin_LL)));
	}
}
