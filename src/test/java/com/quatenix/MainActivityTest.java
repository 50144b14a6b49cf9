/*
 * Drives MainActivity under Robolectric and checks what its screen does: how many songs the grid
 * holds and how its columns are set, the player opening from a grid tap, the about and share
 * icons, and the quit dialog shown on back. The field initializer gives each test a fresh, resumed
 * activity. The helpers fetch the grid, or the application's shadow so a test can read which
 * intent was started next.
 */
package com.quatenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/** Jobs 2 to 6: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new instance for each test, so every test starts from its own created,
	 * started and resumed activity.
	 */
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	private ShadowApplication app() {
		return shadowOf(activity.getApplication());
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gridview);
	}

	/**
	 * At mdpi one dp is one pixel, so the qualifier makes the grid 660 px wide. The test then
	 * expects 6 columns and cells 100 px tall, and cell 2 must show its item's title and the very
	 * same bitmap object the adapter holds.
	 */
	@Test
	@Config(qualifiers = "w660dp-h800dp-mdpi")
	public void gridShowsSixteenSongsInColumnsSizedToItsWidth() {
		GridAdapter_Activity adapter = (GridAdapter_Activity) grid().getAdapter();
		assertEquals(16, adapter.getCount());
		assertEquals(660, grid().getWidth());
		assertEquals(6, adapter.getNumColumns());
		View cell = adapter.getView(2, null, grid());
		assertEquals(100, cell.getLayoutParams().height);
		assertEquals("Silent Night ", ((TextView) cell.findViewById(R.id.item_text)).getText().toString());
		BitmapDrawable cover = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.item_image)).getDrawable();
		assertSame(adapter.getItem(2).getImage(), cover.getBitmap());
	}

	/**
	 * At 100 dp the column count stays 0. Laying the grid out 660 px wide and dispatching a global
	 * layout by hand must then set it to 6.
	 */
	@Test
	@Config(qualifiers = "w100dp-h800dp-mdpi")
	public void narrowGridLeavesColumnsUnsetUntilALayoutHasRoom() {
		GridAdapter_Activity adapter = (GridAdapter_Activity) grid().getAdapter();
		assertEquals(0, adapter.getNumColumns());
		grid().layout(0, 0, 660, 800);
		grid().getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(6, adapter.getNumColumns());
	}

	@Test
	public void choosingASongOpensThePlayerAtItsPositionAndFinishes() {
		// A null view is allowed here. Position 5 must reach the player's intent as its "position"
		// extra, and the grid must finish.
		grid().performItemClick(null, 5, 5);
		Intent started = app().getNextStartedActivity();
		assertEquals(SongPlay_Activity.class.getName(), started.getComponent().getClassName());
		assertEquals(5, started.getIntExtra("position", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutIconOpensAboutWithoutTitle() {
		activity.findViewById(R.id.about_us).performClick();
		Intent started = app().getNextStartedActivity();
		assertEquals(About_Activity.class.getName(), started.getComponent().getClassName());
		// Building About from the intent that was actually started checks the screen as it would
		// really open.
		About_Activity about = Robolectric.buildActivity(About_Activity.class, started).setup().get();
		assertNull(about.getActionBar());
		assertTrue(about.getWindow().hasFeature(android.view.Window.FEATURE_NO_TITLE));
	}

	@Test
	public void shareIconSendsTheStoreLink() {
		activity.findViewById(R.id.shareimg).performClick();
		Intent sent = app().getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=com.quatenix"));
	}

	/**
	 * Only the key-down event is sent. The dialog it raises is read back as the latest dialog
	 * Robolectric recorded.
	 */
	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs whatever the button's listener posted, before the test
		// checks the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksBeforeQuittingAndYesFinishes() {
		AlertDialog dialog = pressBack();
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage().toString());
		// Showing the dialog must not finish the activity by itself; only the positive button
		// does.
		assertTrue(!activity.isFinishing());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateAppOpensTheMarketOrElseTheWebStore() {
		// The negative button rates the app, first through the market scheme.
		click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.quatenix", app().getNextStartedActivity().getDataString());

		// With no store app, only a browser takes the store's web page.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quatenix"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With activity checks on, Robolectric throws for any intent that no registered activity
		// resolves. The market intent therefore fails, and the test expects the web page intent,
		// which the browser entry resolves, to be started instead.
		app().checkActivities(true);
		click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(web.getData(), app().getNextStartedActivity().getData());
	}
}
