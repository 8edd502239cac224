// Stand-in for the ad SDK: told by InterstitialAd.loadAd that its ad loaded. It serves no ads.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
