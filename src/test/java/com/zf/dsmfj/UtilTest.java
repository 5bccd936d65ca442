/*
 * Tests Util's text encoding, the voucher balance as it is changed, saved and read, and the daily
 * login gift. The gift cases write the login file data5 themselves as two encrypted lines, the
 * last login time in milliseconds and the day streak, set the server time to today's noon, then
 * open the board and inspect the dialog it shows.
 */
package com.zf.dsmfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The encoding, the voucher balance in its three units, and the daily login gift. */
public class UtilTest extends GameTestBase {

	@Test
	public void encryptRoundTripsAnyTextOnOneLine() {
		String text = "测试：一年后你能买什么房？\n我：40万的单身公寓！ @price 123";
		String line = Util.Encrypt(text);
		// Encoded text stays on one line and does not contain the plain text; null encodes to ""
		// and both null and "" decode to "".
		assertFalse(line.contains("\n") || line.contains("\r") || line.contains(text));
		assertEquals(text, Util.Decrypt(line));
		assertEquals("", Util.Encrypt(null));
		assertEquals("", Util.Decrypt(null));
		assertEquals("", Util.Decrypt(""));
	}

	@Test
	public void voucherUnitsAgreeAcrossChangeSaveAndRead() throws Exception {
		MaiFangJi game = board();
		closeDialogs();
		assertEquals(10000, voucher(game));
		// ChangeVoucher counts in thousands: +2 turns 10000 into 12000.
		Util.ChangeVoucher(2);
		assertEquals(12000, voucher(game));
		// SaveVoucher takes the encrypted balance in plain units.
		Util.SaveVoucher(Util.Encrypt("7000"));
		assertEquals(7000, voucher(game));
		// -20 from 7000 reads as 0, not -13000.
		Util.ChangeVoucher(-20);
		assertEquals(0, voucher(game));
	}

	/**
	 * The current time with the hour set to 12, moved back by the given number of days.
	 */
	private static long noon(int daysBefore) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.add(Calendar.DATE, -daysBefore);
		return c.getTimeInMillis();
	}

	/** The last login a day before now with a streak of days; returns the gift dialog, if any. */
	private static Dialog loginAfter(int days, int streak) throws Exception {
		delete(DATA);
		DATA.mkdirs();
		try (FileWriter w = new FileWriter(new File(DATA, "data5"))) {
			w.write(Util.Encrypt(String.valueOf(noon(days))) + "\n" + Util.Encrypt(String.valueOf(streak)));
		}
		server.settings.setProperty("servertime", String.valueOf(noon(0)));
		// Reset so that getLatestDialog can only return a dialog shown by this launch.
		ShadowDialog.reset();
		board();
		return ShadowDialog.getLatestDialog();
	}

	private static String streak() throws Exception {
		return Util.Decrypt(Files.readAllLines(new File(DATA, "data5").toPath()).get(1));
	}

	@Test
	public void loginGiftGrowsDayByDayWrapsAfterTenAndRestartsAfterAGap() throws Exception {
		// A login on the same day shows no gift and pays nothing.
		assertNull(loginAfter(0, 3));
		assertEquals(0, voucher(launch()));

		// Gift n pays n × 10000: one day after a streak of 3 shows day 4, pays 40000 and stores 4.
		Dialog gift = loginAfter(1, 3);
		assertNotNull(bitmap(gift, R.id.day4));
		assertNull(bitmap(gift, R.id.day1));
		assertEquals(40000, voucher(launch()));
		assertEquals("4", streak());

		// After a streak of 9 the day-10 gift pays 100000 and the stored streak wraps to 0.
		gift = loginAfter(1, 9);
		assertNotNull(bitmap(gift, R.id.day10));
		assertEquals(100000, voucher(launch()));
		assertEquals("0", streak());

		// A three-day gap restarts at day 1 with 10000, and the streak is stored as 0.
		gift = loginAfter(3, 6);
		assertNotNull(bitmap(gift, R.id.day1));
		assertEquals(10000, voucher(launch()));
		assertEquals("0", streak());
		assertTrue(gift.isShowing());
	}
}
