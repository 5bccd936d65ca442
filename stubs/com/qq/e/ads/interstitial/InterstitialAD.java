// Stand-in for the ad SDK's interstitial ad: it fetches and shows nothing, it only reports
// that an ad was received, opened, shown and closed.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
	private InterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(InterstitialADListener l) {
		listener = l;
	}

	public void loadAD() {
		if (listener != null) listener.onADReceive();
	}

	public void show() {
		if (listener == null) return;
		listener.onADOpened();
		listener.onADExposure();
		listener.onADClosed();
	}
}
