package com.zf.dsmfj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs the game under Robolectric as a phone would, against the game server's stand-in
 * (started first, see README), and writes a PNG of each screen a player sees to target/.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameActivity.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void play() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));

		MaiFangJi game = Robolectric.buildActivity(MaiFangJi.class).setup().get();
		// The daily settings come from a thread of GetDailyGift; its last log line marks its end.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("buddy").stream().noneMatch(l -> l.msg.equals("eeeeeeeeeeeeeeee")); i++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		shot(game, "board");

		Intent story = shadowOf(game).getNextStartedActivity();
		if (story != null) {
			GameStory gamestory = Robolectric.buildActivity(GameStory.class, story).setup().get();
			shot(gamestory, "story");
			gamestory.findViewById(R.id.ok).performClick();
			shadowOf(game).receiveResult(story, Activity.RESULT_CANCELED, null);
			Help help = Robolectric.buildActivity(Help.class, shadowOf(game).getNextStartedActivity()).setup().get();
			shot(help, "help");
		}
	}

	/** The activity's window with the dialog shown over it, centred as on a phone. */
	private static void shot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		decor.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
				View d = dialog.getWindow().getDecorView();
				canvas.save();
				canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
				d.draw(canvas);
				canvas.restore();
			}
		}
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/" + name + ".png");
	}
}
