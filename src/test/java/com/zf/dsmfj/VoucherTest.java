/*
 * Tests buying vouchers through OnePayActivity, earning them by video and login gift, and spending
 * them on extra time, hint mode and crazy mode, plus when the interstitial ad is shown. Payment
 * tests read GameServer's order map and mark an order paid there; ad tests count the game's
 * "buddy" log lines. The purchase dialog is reached from the start dialog's add-voucher button or,
 * when a spend falls short, directly with the SHORT toast; closing it returns to the dialog that
 * asked.
 */
package com.zf.dsmfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Vouchers bought and earned, extra time, hint mode, crazy mode and ads. */
public class VoucherTest extends GameTestBase {
	/**
	 * Toast shown when a spend finds too few vouchers, together with the purchase dialog.
	 */
	static final String SHORT = "你的买房代金券余额不足，请选择你要购买的代金券数量";

	/** Start on the board, then dialog 1's add-voucher button: dialog 27. */
	static Dialog buyDialog(MaiFangJi game) {
		closeDialogs();
		click(game, R.id.start);
		click(dialog(), R.id.addvoucher);
		return dialog();
	}

	/**
	 * Presses a tier button in the purchase dialog and builds the OnePayActivity from the intent
	 * that press started.
	 */
	static OnePayActivity pay(MaiFangJi game, Dialog buy, int tier) {
		click(buy, tier);
		return Robolectric.buildActivity(OnePayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Counts "buddy" log lines whose message matches exactly, once per occurrence.
	 */
	static long buddy(String msg) {
		return ShadowLog.getLogsForTag("buddy").stream().filter(l -> l.msg.equals(msg)).count();
	}

	/**
	 * ReadHintLeft is private and reached by reflection; it gives the hints bought and not yet
	 * used.
	 */
	static int hintLeft(MaiFangJi game) {
		return ReflectionHelpers.callInstanceMethod(game, "ReadHintLeft");
	}

	/**
	 * Used by the ad tests as the end of a game, after which the ad is expected.
	 */
	static void endGame(MaiFangJi game) {
		click(game, R.id.start);
		click(dialog(), R.id.ok);
	}

	@Test
	public void unpaidAlipayOrderAddsNothing() throws Exception {
		MaiFangJi game = board();
		Dialog buy = buyDialog(game);
		OnePayActivity pay = pay(game, buy, R.id.voucher1);
		// Tier 1 sells 100000 vouchers for 1.00.
		assertEquals("买房代金券10万", text(pay, R.id.name));
		assertEquals("1.00", text(pay, R.id.textview_amount));
		click(pay, R.id.balipay);
		// waitFor polls until the payment activity finishes on its own.
		waitFor(pay::isFinishing);
		// An order never paid gives the unpaid toast and leaves the balance at 10000 and ads on.
		assertEquals("订单未完成支付", toast());
		assertEquals(10000, voucher(game));
		assertTrue(Util.ReadShowAd());
		assertEquals("买房代金券120万", text(pay(game, buy, R.id.voucher10), R.id.name));
	}

	@Test
	public void paidAlipayOrderAddsVouchersOnceAndRemovesAds() throws Exception {
		MaiFangJi game = board();
		OnePayActivity pay = pay(game, buyDialog(game), R.id.voucher1);
		// Order numbers already on the server are kept so the new one can be picked out.
		Set<String> before = new HashSet<>(server.orders.keySet());
		pay.findViewById(R.id.balipay).performClick();
		// The confirm starts only once the main looper takes the order's reply: pay before idling.
		String no = null;
		// Polls up to 200 times at 20 ms, 4 seconds in all, for the new order to appear on the
		// server.
		for (int i = 0; i < 200 && no == null; i++) {
			Thread.sleep(20);
			no = server.orders.keySet().stream().filter(k -> !before.contains(k)).findFirst().orElse(null);
		}
		server.orders.get(no).paid = true;
		waitFor(pay::isFinishing);
		assertEquals("买房代金券已增加10万", toast());
		// 10000 plus tier 1's 100000.
		assertEquals(110000, voucher(game));
		assertFalse(Util.ReadShowAd());
		// Confirming a delivered order again gives FAIL_DELIVERED and a number the server never
		// issued FAIL_NOTFOUND; neither adds vouchers.
		assertEquals("FAIL_DELIVERED", confirm(pay, no).getString("result"));
		assertEquals("FAIL_NOTFOUND", confirm(pay, "DSM0").getString("result"));
		assertEquals(110000, voucher(game));
	}

	/**
	 * Calls the private confirmAlipay with an order number and returns its result Bundle.
	 */
	static Bundle confirm(OnePayActivity pay, String no) {
		return ReflectionHelpers.callInstanceMethod(pay, "confirmAlipay", ClassParameter.from(String.class, no));
	}

	@Test
	public void weChatPaySendsTheOrderToWeChatAndKeepsItsNumber() throws Exception {
		MaiFangJi game = board();
		OnePayActivity pay = pay(game, buyDialog(game), R.id.voucher1);
		click(pay, R.id.bwx);
		waitFor(() -> pay.findViewById(R.id.r2).getVisibility() == View.VISIBLE);
		// The WeChat path stores the order number encrypted on the first line of data24.
		File saved = new File(DATA, "data24");
		assertTrue(saved.exists());
		String no;
		try (BufferedReader r = new BufferedReader(new FileReader(saved))) {
			no = Util.Decrypt(r.readLine());
		}
		GameServer.Order order = server.orders.get(no);
		assertEquals("1", order.tier);
		assertFalse(order.delivered);
		String log = ShadowLog.getLogsForTag("wechat").get(0).msg;
		// The prepay id passed to WeChat is "wx" followed by the order number.
		assertTrue(log, log.startsWith("pay") && log.contains("prepayId=wx" + no + " "));
	}

	@Test
	public void videoInBuyDialogEarnsVouchers() throws Exception {
		MaiFangJi game = board();
		Dialog buy = buyDialog(game);
		// One video pays 10000: the balance goes from 10000 to 20000.
		assertEquals("看视频免费领取10000买房代金券", text(buy, R.id.videonote));
		assertEquals(View.VISIBLE, buy.findViewById(R.id.video).getVisibility());
		click(buy, R.id.video);
		assertEquals(20000, voucher(game));
		assertEquals("买房代金券已增加10000", toast());
	}

	@Test
	public void giftsWhileTheNewGameDialogIsOpenAreKeptByStarting() throws Exception {
		MaiFangJi game = board();
		closeDialogs();
		click(game, R.id.start);
		Dialog start = dialog();
		click(start, R.id.vedio);
		// Tomorrow's login gift comes in while the dialog is open.
		server.settings.setProperty("servertime", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
		long before = dailyReplies();
		ReflectionHelpers.callInstanceMethod(game, "GetDailyGift");
		waitFor(() -> dailyReplies() > before);
		idle();
		click(start, R.id.inccash);
		click(start, R.id.ok);
		// 10000 + 10000 from the video + 10000 from the gift − 1000 for one cash step leaves
		// 29000; cash is 3000 + 1000.
		assertEquals("4000", text(game, R.id.cash));
		assertEquals(29000, voucher(game));
	}

	@Test
	public void withAdsOffThereIsNoVideoNoCrazyModeAndNoAd() throws Exception {
		// With "ad" set to adoff no ad is loaded or shown, crazy mode is hidden and the video
		// button offers more packages instead.
		server.settings.setProperty("ad", "adoff");
		MaiFangJi game = newGame();
		endGame(game);
		assertEquals(0, buddy("成功载入广告") + buddy("广告被展示"));
		click(game, R.id.start);
		assertEquals(View.INVISIBLE, dialog().findViewById(R.id.crazy).getVisibility());
		click(dialog(), R.id.addvoucher);
		assertEquals(View.INVISIBLE, dialog().findViewById(R.id.videonote).getVisibility());
		assertEquals("更多套餐", text(dialog(), R.id.video));
	}

	/** A game in its last week, broke and healthy, moved on: the handout, then dialog 26. */
	static MaiFangJi lastWeek() throws Exception {
		MaiFangJi game = newGame();
		set(game, "curdate", "51");
		set(game, "cash", "0");
		set(game, "deposit", "0");
		set(game, "health", "100");
		click(game, R.id.market2);
		// Two dialogs follow the week, the week's note and the handout; closing both leaves the
		// extra-time dialog with 5 uses.
		closeDialogs();
		closeDialogs();
		assertEquals("剩余可加时次数： 5", text(dialog(), R.id.timeleft));
		return game;
	}

	@Test
	public void extraTimeCostsFiftyUnitsForFiveWeeks() throws Exception {
		MaiFangJi game = lastWeek();
		// 10000 + 40 × 1000 = 50000, the cost of five more weeks: the date reads 52/57 and 4 uses
		// remain.
		Util.ChangeVoucher(40);
		Dialog more = dialog();
		click(more, R.id.ok);
		assertFalse(more.isShowing());
		assertEquals("52/57周", text(game, R.id.date));
		assertEquals(0, voucher(game));
		assertEquals("4", get(game, "moretimecount"));
		assertEquals("1", Util.ReadUsage("moretime"));
	}

	@Test
	public void extraTimeWithoutEnoughVouchersOffersPurchaseThenReturns() throws Exception {
		MaiFangJi game = lastWeek();
		// 39 units leave 49000, 1000 short: OK opens the purchase dialog, spends nothing, and
		// closing it returns to the extra-time dialog.
		Util.ChangeVoucher(39);
		Dialog more = dialog();
		click(more, R.id.ok);
		Dialog buy = dialog();
		assertNotNull(buy.findViewById(R.id.voucher98));
		assertEquals(SHORT, toast());
		click(buy, R.id.close);
		assertTrue(more.isShowing());
		assertEquals("52/52周", text(game, R.id.date));
		assertEquals(49000, voucher(game));
	}

	@Test
	public void hintBoughtWithVouchersBlinksOneButtonInTheGame() throws Exception {
		MaiFangJi game = board();
		closeDialogs();
		click(game, R.id.start);
		click(dialog(), R.id.hint);
		Dialog ask = dialog();
		// A hint costs 10000, the whole starting balance.
		assertEquals("买房代金券余额： 10000", text(ask, R.id.vleft));
		click(ask, R.id.ok);
		assertEquals(0, voucher(game));
		assertEquals(1, hintLeft(game));
		Dialog start = dialog();
		assertTrue(start.isShowing());
		// The start dialog's hint button takes its hint-on background while a hint is held.
		assertEquals(R.drawable.btnbg_hinton, shadowOf(start.findViewById(R.id.hint).getBackground()).getCreatedFromResId());
		click(start, R.id.ok);
		assertEquals("提示模式已开启", text(dialog(), R.id.title));
		// Starting the game spends the hint.
		assertEquals(0, hintLeft(game));
		closeDialogs();
		int[] ids = { R.id.bmslot1, R.id.bmslot2, R.id.bmslot3, R.id.bmslot4, R.id.bmslot5, R.id.bwslot1, R.id.bwslot2,
				R.id.bwslot3, R.id.bwslot4, R.id.bwslot5, R.id.houseseller, R.id.hospital, R.id.market1, R.id.market2,
				R.id.market3 };
		// Exactly one of these fifteen board buttons carries an animation in hint mode.
		assertEquals(1, IntStream.of(ids).filter(id -> game.findViewById(id).getAnimation() != null).count());
	}

	@Test
	public void hintWithTooFewVouchersOffersPurchaseThenReturns() throws Exception {
		MaiFangJi game = board();
		// 9000 is 1000 short of a hint.
		Util.ChangeVoucher(-1);
		closeDialogs();
		click(game, R.id.start);
		click(dialog(), R.id.hint);
		Dialog ask = dialog();
		click(ask, R.id.ok);
		Dialog buy = dialog();
		assertNotNull(buy.findViewById(R.id.voucher98));
		assertEquals(SHORT, toast());
		assertEquals(9000, voucher(game));
		assertEquals(0, hintLeft(game));
		click(buy, R.id.close);
		assertTrue(ask.isShowing());
	}

	@Test
	public void crazyModeIsSwitchedOnBeforeAGame() throws Exception {
		MaiFangJi game = board();
		closeDialogs();
		click(game, R.id.start);
		click(dialog(), R.id.crazy);
		Dialog ask = dialog();
		assertTrue(text(ask, R.id.note).contains("疯狂模式"));
		click(ask, R.id.ok);
		// Crazy mode is a stored setting, switched on before the game starts and counted once
		// under "crazy".
		assertTrue(Util.ReadCrazyOn());
		Dialog start = dialog();
		assertTrue(start.isShowing());
		click(start, R.id.ok);
		assertEquals("疯狂模式已开启", text(dialog(), R.id.title));
		assertEquals("1", Util.ReadUsage("crazy"));
	}

	@Test
	public void endingAGameShowsTheLoadedAd() throws Exception {
		MaiFangJi game = newGame();
		// A new game loads one ad but shows none until the game ends.
		assertEquals(1, buddy("成功载入广告"));
		assertEquals(0, buddy("广告被展示"));
		endGame(game);
		// InterstitialAD.show calls onADExposure and onADClosed back to back, so the shown and
		// closed counts reach 1 together.
		assertEquals(1, buddy("广告被展示"));
		assertEquals(1, buddy("广告被关闭"));
	}

	@Test
	public void removedAdsShowOnlyInCrazyMode() throws Exception {
		// After RemoveAd an ended game shows no ad, but with crazy mode on the next ended game
		// shows one.
		Util.RemoveAd();
		MaiFangJi game = newGame();
		endGame(game);
		assertEquals(0, buddy("广告被展示"));
		Util.SetCrazyOn(true);
		click(game, R.id.start);
		click(dialog(), R.id.ok);
		closeDialogs();
		endGame(game);
		assertEquals(1, buddy("广告被展示"));
	}
}
