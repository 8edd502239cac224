/*
 * Robolectric tests that drive the scan screen and the result screen through touch events, back
 * presses, dialog buttons and the Scan Again button. They check the status text, the next started
 * activity's class and extras, and whether the activity is finishing. Before each test, every
 * sound clip is registered with the shadow media player. Timed cases post a finger press, idle the
 * main looper, then sleep past the timer's third tick and idle again so the due callbacks run
 * before the asserts.
 */
package com.bralenor.beauty.face.detector;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void registerClips() {
		// Each clip is keyed by its android.resource URI built from the package name and raw
		// resource id, so the shadow player can match it to the source the screen loads;
		// MediaInfo(500, 0) gives a 500 ms clip with no preparation delay.
		for (int clip : new int[] { R.raw.scan, R.raw.end_sound, R.raw.abborted_sound }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + clip),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
	}

	private static MainActivity scanScreen() {
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its views and listeners exist before any touch.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void touch(Activity activity, int action) {
		// A single event at (0, 0) with zero times and meta state is enough, since only the action
		// is asserted on; it goes straight to the scanner view.
		activity.findViewById(R.id.scanner).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static String status(Activity activity) {
		return ((TextView) activity.findViewById(R.id.btn_result)).getText().toString();
	}

	private static void waitForThirdTick() throws InterruptedException {
		// 3300 ms clears the 3100 ms third tick by 200 ms before the looper is idled.
		Thread.sleep(3300);
		shadowOf(getMainLooper()).idle();
	}

	private static void assertBackToScan(Activity result) {
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so each
		// started activity is counted once.
		assertEquals(MainActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		assertTrue(result.isFinishing());
	}

	@Test
	public void launcherOpensScanScreenWaitingForFinger() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bralenor.beauty.face.detector");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("Waiting for your Finger to Scan", status(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scanner).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.thumb_image).getVisibility());
	}

	@Test
	public void fingerHeldThroughThirdTickOpensResult() throws InterruptedException {
		MainActivity activity = scanScreen();
		long touched = SystemClock.uptimeMillis();
		touch(activity, MotionEvent.ACTION_DOWN);
		// Idling here runs the sweep's posted steps to their end while the finger is still down.
		shadowOf(getMainLooper()).idle();
		// The sweep has run to its end: it must end before the timer's third tick at 3100 ms.
		assertTrue(SystemClock.uptimeMillis() - touched < 3100);
		waitForThirdTick();
		assertEquals("Scanning Complete", status(activity));
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		int systolic = result.getIntExtra("systolic", -1);
		int diastolic = result.getIntExtra("diastolic", -1);
		// Readings must fall in 100 to 169 systolic and 75 to 99 diastolic; -1 would mean the
		// extra was missing.
		assertTrue(systolic >= 100 && systolic <= 169);
		assertTrue(diastolic >= 75 && diastolic <= 99);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fingerLiftedAfterSweepBeforeThirdTickOpensResultOnce() throws InterruptedException {
		MainActivity activity = scanScreen();
		touch(activity, MotionEvent.ACTION_DOWN);
		shadowOf(getMainLooper()).idle();
		// Lifting after the sweep ends but before the third tick already starts the result screen.
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals(ResultActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		waitForThirdTick();
		// The first intent was taken from the queue above, so null proves the third tick started
		// no second result screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fingerLiftedBeforeSweepEndsAbortsScan() throws InterruptedException {
		MainActivity activity = scanScreen();
		touch(activity, MotionEvent.ACTION_DOWN);
		// No idle between press and lift, so the finger leaves before the sweep has ended.
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals("Finger place again", status(activity));
		waitForThirdTick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// After an abort a new press starts a fresh scan.
		touch(activity, MotionEvent.ACTION_DOWN);
		assertEquals("Scanning in progress. . .", status(activity));
		touch(activity, MotionEvent.ACTION_UP);
	}

	@Test
	public void backOnScanScreenAsksBeforeExit() {
		MainActivity activity = scanScreen();
		activity.onBackPressed();
		// Each back press shows a new dialog, so it is fetched again below.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultScreenShowsDiastolicOrZero() {
		Intent reading = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
				.putExtra("systolic", 120).putExtra("diastolic", 88);
		Activity result = Robolectric.buildActivity(ResultActivity.class, reading).setup().get();
		assertEquals("88", ((TextView) result.findViewById(R.id.dias_result)).getText().toString());

		// With no extras the diastolic field shows 0.
		result = Robolectric.buildActivity(ResultActivity.class).setup().get();
		assertEquals("0", ((TextView) result.findViewById(R.id.dias_result)).getText().toString());
	}

	@Test
	public void scanAgainReturnsToScanScreen() {
		Activity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
		result.findViewById(R.id.ScanAgain).performClick();
		assertBackToScan(result);
	}

	@Test
	public void backOnResultScreenReturnsToScanScreen() {
		Activity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
		result.onBackPressed();
		assertBackToScan(result);
	}
}
