/*
 * Opens SongPlay_Activity with a "position" extra, as MainActivity does. It then checks the
 * activity's text, its MediaPlayer, the play button, the timers and seek bar, its navigation, and
 * its cleanup on exit. The main looper only moves forward when idle is called, so timed ticks run
 * only there. Private fields are read by reflection to inspect the player, the handlers and their
 * runnables.
 */
package com.quatenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** Jobs 7 to 13: the player, opened as MainActivity opens it, with a 185 s song registered. */
@RunWith(RobolectricTestRunner.class)
public class SongPlayActivityTest {

	private ActivityController<SongPlay_Activity> controller;
	private SongPlay_Activity activity;

	/**
	 * Registers the song's resource URI with a 185000 ms duration and no preparation delay, so the
	 * shadow player knows the data source the activity will set.
	 */
	private void open(int position) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quatenix/"
				+ SongPlay_Activity.song_playlist[position]), new MediaInfo(185000, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongPlay_Activity.class);
		intent.putExtra("position", position);
		// setup runs the activity up to resumed. The controller is kept so tests can drive later
		// lifecycle steps.
		controller = Robolectric.buildActivity(SongPlay_Activity.class, intent).setup();
		activity = controller.get();
	}

	/**
	 * Reads a private field by its name, so renaming that field in the activity breaks the tests
	 * that rely on it.
	 */
	private Object field(String name) throws Exception {
		Field f = SongPlay_Activity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(activity);
	}

	private MediaPlayer player() throws Exception {
		return (MediaPlayer) field("mediaPlayer");
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int playButtonImage() {
		// Compares the resource id the button's drawable was created from, which is how the play
		// and pause icons are told apart.
		return shadowOf(((ImageView) activity.findViewById(R.id.imgbtnplypause)).getDrawable()).getCreatedFromResId();
	}

	private void tapPlay() {
		activity.findViewById(R.id.imgbtnplypause).performClick();
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void songPageShowsTheChosenSongAndPreparesItsAudio() throws Exception {
		open(2);
		assertEquals("Silent Night ", text(R.id.text_heading));
		assertEquals("Silent Night ", text(R.id.text_songyrics));
		assertEquals(DataSource.toDataSource("android.resource://com.quatenix/" + R.raw.a3silent_night),
				shadowOf(player()).getDataSource());
		// Opening position 0 builds a second activity, showing that the heading follows the extra.
		open(0);
		assertEquals("Happy Chrismas ", text(R.id.text_heading));
	}

	@Test
	public void playTapStartsThenPausesAndTheTimeFollowsOnlyWhilePlaying() throws Exception {
		open(2);
		tapPlay();
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.pause_btn, playButtonImage());
		// 185 s is 3 min 5 s, which the end timer shows as "03.5". After 65 s the start timer
		// reads "01.05", and the bar reads 35, since 65 × 100 / 185 = 35.1.
		assertEquals("03.5", text(R.id.xendtimer));
		idle(65);
		assertEquals("01.05", text(R.id.xstarttimer));
		assertEquals(35, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());

		tapPlay();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.play_btn, playButtonImage());
		// Pausing must start an animation on the start timer. After 2 s of idling, the tick
		// runnable must no longer be posted on the handler.
		assertNotNull(activity.findViewById(R.id.xstarttimer).getAnimation());
		idle(2);
		assertFalse(((Handler) field("handler")).hasCallbacks((Runnable) field("notification")));
	}

	@Test
	public void seekBarTouchMovesThePlayingSongOnly() throws Exception {
		open(2);
		SeekBar bar = (SeekBar) activity.findViewById(R.id.seekBar1);
		bar.setProgress(50);
		touch(bar);
		// A touch while the song is not playing leaves the player at 0. Once it plays, a progress
		// of 50 out of 100 moves it to 92500 ms, half of 185000.
		assertEquals(0, player().getCurrentPosition());
		tapPlay();
		bar.setProgress(50);
		touch(bar);
		assertEquals(92500, player().getCurrentPosition());
	}

	private static void touch(SeekBar bar) {
		// One down event at 0,0 is enough for the touch to register. The idle then runs whatever
		// the touch posted.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void songEndShowsPlayAndPostsTheInterstitialLoop() throws Exception {
		open(2);
		tapPlay();
		// Idling the full 185 s plays the song to its end.
		idle(185);
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.play_btn, playButtonImage());
		Handler h = (Handler) field("h");
		Runnable loop = (Runnable) field("myRunnable");
		// At the song's end myRunnable must be posted on h. Destroying the activity 2 s later must
		// remove it.
		assertTrue(h.hasCallbacks(loop));
		idle(2);
		controller.pause().stop().destroy();
		assertFalse(h.hasCallbacks(loop));
	}

	@Test
	public void homeIconAndBackOpenTheGridAndAboutIconOpensAbout() {
		open(2);
		activity.findViewById(R.id.about_uspla).performClick();
		assertEquals(About_Activity.class.getName(), nextStarted());
		activity.findViewById(R.id.ximgvwHome).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertTrue(activity.isFinishing());

		open(2);
		// Both the down and the up events are sent, so back is handled as a complete press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertTrue(activity.isFinishing());
	}

	private String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void appIndexingRunsFromStartToStop() {
		open(2);
		// Passes as long as pausing, stopping, restarting and resuming raise nothing.
		controller.pause().stop().start().resume();
	}

	@Test
	public void leavingReleasesThePlayerAndNoTickRunsAfter() throws Exception {
		open(2);
		tapPlay();
		tapPlay();
		// Three taps leave the song playing, so destroy has to release a player that is still
		// playing.
		tapPlay();
		MediaPlayer player = player();
		controller.pause().stop().destroy();
		// The field must be cleared, and the player it held must be in the END state that release
		// gives.
		assertNull(player());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// Idling 5 s after destroy lets any tick still posted run, and none of them may throw.
		idle(5);
	}
}
