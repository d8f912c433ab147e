package com.dorvevio.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorvevio.android.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run as an example (mvn -q test -Dtest=Launch): the launcher activity, the splash, then the
 * main window's visible texts once the home tab has its data.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		if (System.getProperty("dorvevio.host") == null) {
			StandIn.server();
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		StandIn.waitUntil(() -> ((android.widget.ListView) main.findViewById(R.id.newvirtualList_LV)).getCount() > 0);
		System.out.println("== " + main.getClass().getSimpleName());
		System.out.println(StandIn.texts(main.getWindow().getDecorView()));
	}
}
