/*
 * Runs a press-and-hold scan screen. Touching the pad starts a sweeping line animation, a blinking
 * thumb image and a sound, and schedules a timer task whose ticks run on the main thread through
 * the handler. On the third tick, if the finger is still down, hasEnded checks whether the sweep
 * animation has finished. If it has, it draws two random readings and hands them to
 * ResultActivity. Lifting the finger earlier cancels the task, plays an aborted sound and asks for
 * another try. The touch listener and the timer callback share the flags Release_Finger, end_timer
 * and anim_stop.
 */
package com.bralenor.beauty.face.detector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements Animation.AnimationListener {

	public static String package_name;

	AdView adView;

	/**
	 * The first interstitial is shown as soon as it loads; the second is only preloaded here and
	 * shown from onBackPressed.
	 */
	private InterstitialAd interstitialAd;
	private AdRequest adrequest;

	private AdRequest backPressAdRequest;
	private InterstitialAd backPressInterstitialAd;

	RelativeLayout layout_relative;

	ImageView ScanPad, up_down_line;
	ImageView thumbPic;
	TextView textView;

	Animation anim_blink, anim_sequence, first_anim_sequence;
	/**
	 * Holds the last result of hasEnded, which the touch-up branch reads to tell a finished scan
	 * from a cancelled one.
	 */
	boolean anim_stop = false;

	int counter = 0;

	Button btn_Result;

	MediaPlayer myPlayer;
	SoundPool soundPool;

	/**
	 * Release_Finger marks a lift before the timer finished; end_timer marks that the third tick
	 * completed the scan while the finger was still down.
	 */
	boolean Release_Finger = false;
	boolean end_timer = false;

	/**
	 * Ticks of the current task, set to 0 by DoTime_task and again after the third tick.
	 */
	int num_counter;
	TimerTask Task_timer;
	/**
	 * The whole screen uses this one Timer; every touch schedules a fresh task on it.
	 */
	Timer timer = new Timer();
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here can
	 * update views.
	 */
	Handler handler = new Handler();

	Vibrator shake;

	/**
	 * Incremented on every touch-down.
	 */
	int touch_adv_count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		package_name = getApplicationContext().getPackageName();

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		adrequest = new AdRequest.Builder().build();
		// Showing from onAdLoaded makes the ad appear when the screen opens, with no user action.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd(adrequest);

		// ------------------Banner Ads--------------------

		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		// -------------OnBackPress
		// Interstitial----------------------------------

		backPressInterstitialAd = new InterstitialAd(this);
		backPressInterstitialAd
				.setAdUnitId(getResources().getString(R.string.adid));
		backPressAdRequest = new AdRequest.Builder().build();
		backPressInterstitialAd.loadAd(backPressAdRequest);

		ScanPad = findViewById(R.id.scanner);
		up_down_line = findViewById(R.id.up_down_line);
		thumbPic = findViewById(R.id.thumb_image);
		// The thumb image stays hidden until a finger touches the pad.
		thumbPic.setVisibility(View.GONE);

		textView = findViewById(R.id.btn_result);
		anim_sequence = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.sequential);
		first_anim_sequence = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.sequential1);

		textView.setText("Waiting for your Finger to Scan");

		// The activity listens to both animations, so the end of either one runs onAnimationEnd.
		anim_sequence.setAnimationListener(this);

		anim_blink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);
		anim_blink.setAnimationListener(this);

		ScanPad.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Stops any sound still playing before the scan sound starts, because MyAudio
					// keeps only one player reference.
					Chk_player();

					touch_adv_count++;

					up_down_line.startAnimation(anim_sequence);
					up_down_line.setImageResource(R.drawable.line);
					thumbPic.setVisibility(View.VISIBLE);
					thumbPic.startAnimation(anim_blink);
					textView.setText("Scanning in progress. . .");
					up_down_line.setVisibility(View.VISIBLE);
					// With a 500 ms delay and a 1300 ms period, the third tick lands at 500 + 2 ×
					// 1300 = 3100 ms after the touch.
					DoTime_task();
					MyAudio.playAudio(MainActivity.this, R.raw.scan);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					thumbPic.clearAnimation();
					thumbPic.setVisibility(View.GONE);
					up_down_line.setVisibility(View.GONE);
					// If the timer has not finished, the lift is recorded and hasEnded gets one
					// check; it opens the results only if the sweep animation already ran to its
					// end.
					if (end_timer == false) {
						Release_Finger = true;
						hasEnded();
						Chk_player();
						MyAudio.playAudio(MainActivity.this, R.raw.end_sound);
					}

					// anim_stop is true only when hasEnded found the animation finished and opened
					// the result screen; the timer's third tick must not open it again. Otherwise
					// the scan is cancelled and the user is prompted again.
					if (anim_stop == true) {
						Release_Finger = false;
						end_timer = false;
						stopTask();
					} else {
						Release_Finger = false;
						end_timer = false;
						stopTask();
						Chk_player();
						textView.setText("Finger place again");
						textView.setTextColor(Color.WHITE);
						MyAudio.playAudio(MainActivity.this, R.raw.abborted_sound);
						anim_sequence.cancel();
					}
				}
				// Returning true for ACTION_DOWN makes the view keep sending this gesture's events
				// here, including ACTION_UP.
				return true;
			}
		});

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Resets both animations so they can be started again on the next touch.
		if (animation != null) {
			anim_sequence.reset();
			anim_blink.reset();
		}
		// Once an animation ends, the line is swapped for its transparent image.
		up_down_line.setImageResource(R.drawable.transparent_line);
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * nextInt(70) + 100 gives a systolic value from 100 to 169, and nextInt(25) + 75 gives a
	 * diastolic value from 75 to 99. If the sweep has not ended, nothing is drawn and only the
	 * flag is returned.
	 */
	public boolean hasEnded() {
		anim_stop = anim_sequence.hasEnded();

		if (anim_stop == true) {
			textView.setText("Scanning Complete");
			counter++;

			Random r = new Random();
			int Low_systolic = 100;
			int High_systolic = 170;
			int systolic = r.nextInt(High_systolic - Low_systolic) + Low_systolic;

			Random r1 = new Random();
			int Low_diastolic = 75;
			int High_diastolic = 100;
			int diastolic = r1.nextInt(High_diastolic - Low_diastolic) + Low_diastolic;
			showResult(systolic, diastolic);
		}

		return anim_stop;
	}

	/**
	 * Passes both values under the keys ResultActivity reads, then finishes this screen so Back
	 * does not return to a half-run scan.
	 */
	public void showResult(int systolic, int diastolic) {
		Intent intent = new Intent(MainActivity.this, ResultActivity.class);
		intent.putExtra("systolic", systolic);
		intent.putExtra("diastolic", diastolic);
		startActivity(intent);
		finish();
	}

	/**
	 * The TimerTask runs on the Timer's thread. Posting each tick to the handler moves the
	 * counter, the flags and all view changes onto the main thread.
	 */
	public void DoTime_task() {
		num_counter = 0;
		Task_timer = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						num_counter++;

						if (num_counter == 3) {
							num_counter = 0;
							// Only the task is cancelled, not the shared timer. A cancelled
							// TimerTask cannot be rescheduled, so each touch builds a new one.
							Task_timer.cancel();
							// Release_Finger is still false here only if no lift has been
							// recorded, so the scan is treated as completed.
							if (Release_Finger == false) {
								end_timer = true;
								Chk_player();
								MyAudio.playAudio(MainActivity.this, R.raw.end_sound);
								hasEnded();
							} else {
								Release_Finger = false;
								end_timer = false;
							}
						}
					}
				});
			}
		};
		timer.schedule(Task_timer, 500, 1300);
	}

	/**
	 * Task_timer stays null until the first touch-down, so a lift before any scan has nothing to
	 * cancel.
	 */
	public void stopTask() {
		if (Task_timer != null) {
			Task_timer.cancel();
		}
	}

	/**
	 * Relies on MyAudio's flag rather than on asking the player itself.
	 */
	public void Chk_player() {
		if (MyAudio.IsAudioPlaying()) {
			MyAudio.stopAudio();
		}
	}

	// -----On Back Press-------
	@Override
	public void onBackPressed() {
		// Exit finishes the screen; cancel reloads and shows the back-press interstitial.
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.alert)
				.setCancelable(true)
				.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton("cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								backPressInterstitialAd.loadAd(backPressAdRequest);
								backPressInterstitialAd.show();
							}
						}).show();
		// These calls run as soon as the dialog is shown, not only after a button is pressed.
		backPressInterstitialAd.loadAd(backPressAdRequest);
		backPressInterstitialAd.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each scan screen has its own Timer thread; it ends with the screen.
		timer.cancel();
	}

}
