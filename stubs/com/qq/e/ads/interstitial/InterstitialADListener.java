// Stand-in for the ad SDK's interstitial listener: the calls InterstitialAD reports.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
	void onADReceive();
	void onNoAD(int code);
	void onADOpened();
	void onADExposure();
	void onADClicked();
	void onADLeftApplication();
	void onADClosed();
}
