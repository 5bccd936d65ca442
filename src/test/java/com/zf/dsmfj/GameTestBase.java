package com.zf.dsmfj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the game as a phone would: the device's part (an IMEI, dialogs prepared on every show), a
 * fresh data folder, and the game server's stand-in in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameActivity.class)
public abstract class GameTestBase {
	static final File DATA = new File("/data/data/com.zf.dsmfj");
	static GameServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new GameServer(new Properties());
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void freshPhone() throws Exception {
		delete(DATA);
		server.settings.clear();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/server.properties"), StandardCharsets.UTF_8)) {
			server.settings.load(in);
		}
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}

	/** The board after the splash and the server's daily settings, help already seen. */
	static MaiFangJi board() throws Exception {
		DATA.mkdirs();
		new File(DATA, "data6").createNewFile();
		return launch();
	}

	/** MaiFangJi started as the launcher starts it; returns once the daily settings are applied. */
	static MaiFangJi launch() throws Exception {
		long before = dailyReplies();
		MaiFangJi game = Robolectric.buildActivity(MaiFangJi.class).setup().get();
		waitFor(() -> dailyReplies() > before);
		return game;
	}

	static long dailyReplies() {
		return ShadowLog.getLogsForTag("buddy").stream().filter(l -> l.msg.equals("eeeeeeeeeeeeeeee")).count();
	}

	/** Lets background threads work and the main looper run until the condition holds. */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200; i++) {
			idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Start, dialog 1's OK, and the opening note closed: week 1 of a new game. */
	static MaiFangJi newGame() throws Exception {
		MaiFangJi game = board();
		closeDialogs();
		click(game, R.id.start);
		click(dialog(), R.id.ok);
		closeDialogs();
		return game;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void closeDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) d.dismiss();
		}
		idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The bitmap an ImageView shows, or null (setImageBitmap(null) leaves an empty drawable). */
	static Bitmap bitmap(Dialog d, int id) {
		return bitmap((ImageView) d.findViewById(id));
	}

	static Bitmap bitmap(ImageView v) {
		return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/** A game value, kept encrypted in the activity. */
	static String get(Object o, String field) {
		return Util.Decrypt(ReflectionHelpers.getField(o, field));
	}

	static void set(Object o, String field, String value) {
		ReflectionHelpers.setField(o, field, Util.Encrypt(value));
	}

	/** Entry i of an encrypted array field. */
	static String get(Object o, String field, int i) {
		return Util.Decrypt(((String[]) ReflectionHelpers.getField(o, field))[i]);
	}

	static void set(Object o, String field, int i, String value) {
		((String[]) ReflectionHelpers.getField(o, field))[i] = Util.Encrypt(value);
	}

	/** The voucher balance as the game reads it, in units of 1000. */
	static int voucher(MaiFangJi game) {
		return Integer.parseInt(Util.Decrypt(ReflectionHelpers.callInstanceMethod(game, "ReadVoucher")));
	}
}
