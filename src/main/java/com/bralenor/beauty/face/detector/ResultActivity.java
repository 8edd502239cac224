/*
 * Shows the diastolic value that MainActivity passes in its intent extras. The Scan Again button
 * and the back key both start a new MainActivity and close this screen. Ads load as they do on the
 * scan screen: the first interstitial is shown on load, plus a banner and a preloaded back-press
 * interstitial.
 */
package com.bralenor.beauty.face.detector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ResultActivity extends Activity {

	public static String package_name;

	AdView adView;

	private InterstitialAd interstitialAd;
	private AdRequest adrequest;

	private AdRequest backPressAdRequest;
	private InterstitialAd backPressInterstitialAd;

	TextView systolic_Result, diastolic_Result;
	Button btn_tryAgain;
	int diastolic;

	Button btn_FireScreen, btn_rateMe, btn_callannouncer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displayresult);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		adrequest = new AdRequest.Builder().build();
		// The interstitial appears as soon as it loads, with no user action.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd(adrequest);
		//------------------Banner Ads--------------------
		

		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		//-------------OnBackPress Interstitial----------------------------------

		backPressInterstitialAd = new InterstitialAd(this);
		backPressInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		backPressAdRequest = new AdRequest.Builder().build();
		// Preloaded so onBackPressed has an ad request already made.
		backPressInterstitialAd.loadAd(backPressAdRequest);
		
		
		
		diastolic_Result = findViewById(R.id.dias_result);

		btn_tryAgain = findViewById(R.id.ScanAgain);

		package_name = getApplicationContext().getPackageName();

		// Only the diastolic extra is read. With no extras, diastolic keeps its field default of 0
		// and the screen shows 0.
		Bundle extra = getIntent().getExtras();

		if (extra != null) {
			diastolic = extra.getInt("diastolic");
		}

		// Appending "" turns the int into text. Passing the int alone would select the setText
		// overload that treats it as a string resource id.
		diastolic_Result.setText(diastolic + "");

		btn_tryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new scan screen is needed because MainActivity finished itself before opening
				// this one.
				Intent intent = new Intent(ResultActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// For a plain Activity, super.onBackPressed finishes this screen, but the rest of the
		// method still runs in the same call and opens the scan screen.
		super.onBackPressed();
		Intent intent = new Intent(ResultActivity.this, MainActivity.class);
		startActivity(intent);
		backPressInterstitialAd.loadAd(backPressAdRequest);
		backPressInterstitialAd.show();
		finish();
	}

}
