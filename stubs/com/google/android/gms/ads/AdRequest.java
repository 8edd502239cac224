// Stand-in for the ad SDK: an ad request that carries nothing. It serves no ads.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
