/*
 * Starts the app as the launcher would, by resolving the package's launch intent to its activity
 * class. It checks that the splash opens MainActivity by itself and then finishes. It also checks
 * that a splash recreated and then left with back during its wait starts nothing.
 */
package com.quatenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1, and the README's start command: the launcher's activity hands on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherSplashOpensMainActivityAndFinishes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent is null only when the package declares no launcher activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.quatenix");
		assertNotNull(launch);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(Splash_Activity.class, splash.getClass());

		// The splash thread waits 2 s; wait for it with a bound so it can't fire in a later test.
		long deadline = System.currentTimeMillis() + 10_000;
		// Polls on real time every 50 ms, giving up after 10 s, because the wait runs on its own
		// thread and advancing the looper would not speed it up.
		while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// Building MainActivity from the started intent shows that the hand-over leads to a screen
		// with its grid.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertNotNull(main.findViewById(R.id.gridview));
		System.out.println("Started " + main.getComponentName().flattenToShortString() + " from the launcher "
				+ launch.getComponent().flattenToShortString());
	}

	@Test
	public void splashRecreatedThenLeftDuringItsWaitOpensNothing() throws Exception {
		ActivityController<Splash_Activity> controller = Robolectric.buildActivity(Splash_Activity.class).setup();
		controller.recreate();
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(controller.get().isFinishing());
		// 3 s outlasts the 2 s wait, so any start left pending by either the original or the
		// recreated instance would have fired by now.
		Thread.sleep(3000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
