// Stand-in for the video ad SDK: plays no video; once init has run every placement is
// playable and showAdVideo reports a start and a completed finish.
package mobi.oneway.sdk;

import android.app.Activity;

public class OnewaySdk {
	private static OnewaySdkListener listener;
	private static boolean inited;

	public static void init(Activity activity, String publishId, OnewaySdkListener l) {
		listener = l;
		inited = true;
	}

	public static boolean isPlacementAdPlayable(String placementId) {
		return inited;
	}

	public static void showAdVideo(Activity activity, String placementId) {
		if (listener == null) return;
		listener.onAdStart(placementId);
		listener.onAdFinish(placementId, OnewayVideoFinishType.COMPLETED);
	}
}
