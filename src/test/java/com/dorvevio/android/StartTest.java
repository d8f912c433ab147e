package com.dorvevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dorvevio.android.activity.MoneyActivity;
import com.dorvevio.android.activity.SplashActivity;
import com.dorvevio.android.base.Res;
import com.dorvevio.android.utils.mhs.SPreferenceUtil;
import com.dorvevio.android.utils.wyjc.network.OkHttpNetUtil;
import com.dorvevio.android.utils.wyjc.network.ResultCall;
import com.dorvevio.android.view.MyApplication;
import com.dorvevio.android.view.dialog.MessageDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the start, from the manifest's launcher through the splash to the main window. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		StandIn.server();
		// Drops any stored login, so start-up runs as for a new install.
		SPreferenceUtil.getInstance().clear();
	}

	/**
	 * Follows the real launch path and returns the MainActivity that the splash asked for, built
	 * from the splash's own intent.
	 */
	private MainActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorvevio.android");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances the main looper's clock by 3 s so that work the splash posted with a delay
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void launcherOpensMainWindowWithHomeTabFromStandIn() {
		final MainActivity main = start();
		assertEquals(4, ((RadioGroup) main.findViewById(R.id.tab)).getChildCount());
		// Four tab buttons pair with four pages.
		assertEquals(4, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
		final ListView products = main.findViewById(R.id.newvirtualList_LV);
		StandIn.waitUntil(() -> products.getCount() > 0);
		assertTrue(StandIn.texts(products).contains("天牛策略"));

		// The banner's first child is its pager, with three slides.
		ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
		assertEquals(3, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(MoneyActivity.class.getName(), page.getComponent().getClassName());
		// The first slide opens MoneyActivity with this title.
		assertEquals("新手专享", page.getStringExtra("title"));
	}

	@Test
	public void typeExtraShowsTheTabAskedFor() {
		StandIn.login("13900000001", "secret1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = c.get();
		ViewPager vp = main.findViewById(R.id.vp);
		// A type of 3 selects page index 3, the last of the four.
		assertEquals(3, vp.getCurrentItem());
		assertSame(main, MyApplication.getCurrentActivity());
		main.findViewById(R.id.navigation_home).performClick();
		// After the user moves to the home tab, a new intent with type 3 switches back to page 3,
		// so the extra is read again on each new intent.
		c.newIntent(intent);
		assertEquals(3, vp.getCurrentItem());
	}

	@Test
	public void okHttpPostsWithoutParamsAndCancelsATaggedCallInFlight() {
		String[] got = new String[2];
		OkHttpNetUtil.getInstance().doPostAsyn(AppConfig.isOpen, null, null, new ResultCall<Res>() {
			public void onError(Res res, Exception e) {
				got[0] = "error";
			}

			public void onResponse(Res res) {
				got[0] = res.code;
			}
		});
		StandIn.waitUntil(() -> got[0] != null);
		assertEquals("0000", got[0]);
		synchronized (StandIn.server()) {
			OkHttpNetUtil.getInstance().postAsyn(AppConfig.isOpen, null, "closing", new ResultCall<Res>() {
				public void onError(Res res, Exception e) {
					got[1] = "error";
				}

				public void onResponse(Res res) {
					got[1] = res.code;
				}
			});
			OkHttpNetUtil.getInstance().cancel("closing");
			StandIn.waitUntil(() -> got[1] != null);
		}
		assertEquals("error", got[1]);
	}

	@Test
	public void isOpenOneHidesTheSecondAndThirdTabs() {
		com.google.gson.JsonObject seed = StandIn.server().seed;
		synchronized (StandIn.server()) {
			seed.addProperty("isopen", 1);
		}
		try {
			final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Once isopen is 1, the second and third tabs are hidden, and the flag is stored as
			// "1" under "open".
			StandIn.waitUntil(() -> main.findViewById(R.id.navigation_sort).getVisibility() == android.view.View.GONE);
			assertEquals(android.view.View.GONE, main.findViewById(R.id.navigation_near).getVisibility());
			assertEquals("1", SPreferenceUtil.getInstance().getValue("open", ""));
		} finally {
			synchronized (StandIn.server()) {
				seed.addProperty("isopen", 0);
			}
		}
	}

	@Test
	public void olderAppIsOfferedTheUpgrade() {
		start();
		// The check for updates runs asynchronously after start-up, so the test waits until a
		// MessageDialog is showing.
		StandIn.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MessageDialog && d.isShowing()));
		Dialog upgrade = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageDialog).findFirst().get();
		assertTrue(StandIn.texts(upgrade.getWindow().getDecorView()).contains("1.9.1"));
	}
}
