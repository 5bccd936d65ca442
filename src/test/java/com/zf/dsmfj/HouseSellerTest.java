/*
 * Drives the house seller and the records screen from a game started by newGame, with cash,
 * deposit, reputation and prices set through the encrypted reflection helpers. seller() presses
 * the board's button, keeps the sent intent and opens HouseSeller with a parceled copy; results go
 * back through receiveResult with that same intent, so the board applies cash, game status and
 * gifts. Gifts are checked through voucher(), toasts, usage counters and data files, and shares
 * through the last "wechat" log line.
 */
package com.zf.dsmfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The house seller (buying, gifts, refusals), the records screen and WeChat sharing. */
public class HouseSellerTest extends GameTestBase {
	/**
	 * The intent from the latest seller() call; it is the request that receiveResult answers and
	 * can start another seller with the same extras.
	 */
	Intent sent;

	/** The house seller opened from the board's button, as the board builds its intent. */
	HouseSeller seller(MaiFangJi game) {
		click(game, R.id.houseseller);
		sent = shadowOf(game).getNextStartedActivity();
		// A parceled copy makes the seller read only what survives parceling, with no objects
		// shared with the board's intent.
		return Robolectric.buildActivity(HouseSeller.class, parceled(sent)).setup().get();
	}

	/** The intent as the other activity gets it: through a Parcel, as Android hands it on. */
	static Intent parceled(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		// Writing leaves the position at the end; it must be rewound to 0 or createFromParcel
		// reads nothing of the intent.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** Selects the house's row, asks to buy it and confirms: dialog 20 is showing. */
	static void buy(HouseSeller hs, int house) {
		idle();
		ListView list = hs.findViewById(R.id.houselist);
		list.performItemClick(null, house, house);
		click(hs, R.id.buy);
		click(dialog(), R.id.ok);
	}

	static String succMsg(MaiFangJi game, int house) {
		// housesuccmsg holds each house's success text encrypted, while the dialog shows it
		// decrypted.
		return Util.Decrypt(ReflectionHelpers.<String[]>getField(game, "housesuccmsg")[house]);
	}

	static String result(HouseSeller hs, String key) {
		return Util.Decrypt(shadowOf(hs).getResultIntent().getStringExtra(key));
	}

	static String lastShare() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("wechat");
		return logs.get(logs.size() - 1).msg;
	}

	static String row(ListView list, int position, int id) {
		// Each row is built fresh from the adapter with no recycled view, so its text is what the
		// adapter binds for that position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void buyingAHouseChargesGivesTheFirstBuyGiftAndEndsTheGame() throws Exception {
		MaiFangJi game = newGame();
		set(game, "cash", "1000000");
		set(game, "deposit", "0");
		int before = voucher(game);
		HouseSeller hs = seller(game);
		assertEquals("可用资金：1000000", text(hs, R.id.money));
		click(hs, R.id.buy);
		assertEquals("确定要花费40万购买单身公寓吗？", text(dialog(), R.id.tnote));
		click(dialog(), R.id.ok);
		assertEquals(succMsg(game, 0), text(dialog(), R.id.tnote));
		// House 0 costs 40万, so 1000000 leaves 600000, and buy is disabled after a purchase.
		assertEquals("可用资金：600000", text(hs, R.id.money));
		assertFalse(hs.findViewById(R.id.buy).isEnabled());
		// A first success adds 10000, ten units; gamebest reads 0 after buying house 0.
		assertEquals(before + 10000, voucher(game));
		assertEquals("买房代金券已增加1万", ShadowToast.getTextOfLatestToast());
		assertEquals("1", Util.ReadUsage("gamesucc"));
		assertEquals("0", Util.ReadUsage("gamebest"));
		click(dialog(), R.id.ok);
		Dialog share = dialog();
		assertEquals("炫耀可获得5万买房代金券", text(share, R.id.ttitle));
		click(share, R.id.close);
		// House 0 is below the judge level: no rating prompt, straight back with result 0.
		assertTrue(hs.isFinishing());
		assertEquals(0, shadowOf(hs).getResultCode());
		assertEquals("600000", result(hs, "cash"));
		// gamestatus 2 marks a round ended by a purchase, against 1 for a plain exit.
		assertEquals(2, shadowOf(hs).getResultIntent().getIntExtra("gamestatus", 0));
		shadowOf(game).receiveResult(sent, shadowOf(hs).getResultCode(), shadowOf(hs).getResultIntent());
		assertEquals("600000", get(game, "cash"));
		assertFalse(game.findViewById(R.id.market1).isEnabled());
		assertFalse(game.findViewById(R.id.houseseller).isEnabled());
		assertEquals("1", Util.ReadUsage("gametotal"));
	}

	@Test
	public void firstBuyAtJudgeLevelAsksForRatingOnceAndBoardAddsJudgeGift() throws Exception {
		MaiFangJi game = newGame();
		set(game, "cash", "10000000");
		// As an earlier extra-time offer taken to the voucher shop leaves it.
		ReflectionHelpers.setField(game, "buyvoucherfrom", 2);
		HouseSeller hs = seller(game);
		// House 2 is at the judge level, so closing the share prompt brings up the rating prompt.
		buy(hs, 2);
		assertEquals(succMsg(game, 2), text(dialog(), R.id.tnote));
		click(dialog(), R.id.ok);
		click(dialog(), R.id.close);
		Dialog judge = dialog();
		assertEquals("评价可获得5万买房代金券", text(judge, R.id.ttitle));
		click(judge, R.id.ok);
		assertTrue(new File(DATA, "data10").exists());
		// Accepting writes data10, returns result 1 and opens the store page for the package.
		assertEquals(1, shadowOf(hs).getResultCode());
		assertEquals("market://details?id=com.zf.dsmfj", shadowOf(hs).getNextStartedActivity().getDataString());
		int before = voucher(game);
		shadowOf(game).receiveResult(sent, shadowOf(hs).getResultCode(), shadowOf(hs).getResultIntent());
		Dialog added = dialog();
		assertEquals("买房代金券已增加5万", text(added, R.id.note));
		// On result 1 the board adds 50000, the 5万 the prompt promised.
		assertEquals(before + 50000, voucher(game));
		click(added, R.id.buyvclose);
		// Closing it opens nothing further, even with buyvoucherfrom at 2.
		assertTrue(added == dialog());
		// Another first buy above the level, with data10 present, goes straight back.
		closeDialogs();
		HouseSeller again = Robolectric.buildActivity(HouseSeller.class, sent).setup().get();
		buy(again, 3);
		click(dialog(), R.id.ok);
		Dialog share = dialog();
		click(share, R.id.close);
		assertTrue(again.isFinishing());
		assertEquals(0, shadowOf(again).getResultCode());
		assertTrue(share == dialog() && !share.isShowing());
	}

	@Test
	public void pricesAreRoundedAndPaidFromCashThenDeposit() throws Exception {
		MaiFangJi game = newGame();
		String[] prices = ReflectionHelpers.getField(game, "housepricec");
		prices[0] = Util.Encrypt("1234567");
		set(game, "cash", "1000000");
		set(game, "deposit", "500000");
		HouseSeller hs = seller(game);
		click(hs, R.id.buy);
		// The price is shown rounded down to 万: 1234567 / 10000 = 123.
		assertEquals("确定要花费123万购买单身公寓吗？", text(dialog(), R.id.tnote));
		click(dialog(), R.id.ok);
		click(dialog(), R.id.ok);
		click(dialog(), R.id.close);
		assertEquals("0", result(hs, "cash"));
		// The charge is 1230000: cash pays 1000000 and the deposit the remaining 230000, leaving
		// 270000.
		assertEquals("270000", result(hs, "deposit"));
		// Nine digits: shown in 亿 and charged rounded down to a million, from cash alone.
		prices[0] = Util.Encrypt("123456789");
		set(game, "cash", "123400000");
		set(game, "deposit", "0");
		HouseSeller nine = seller(game);
		click(nine, R.id.buy);
		assertEquals("确定要花费1.23亿购买单身公寓吗？", text(dialog(), R.id.tnote));
		click(dialog(), R.id.ok);
		click(dialog(), R.id.ok);
		// 123000000 is charged, so 123400000 cash leaves 400000 and the deposit is untouched.
		assertEquals("400000", result(nine, "cash"));
		assertEquals("0", result(nine, "deposit"));
	}

	@Test
	public void tooLittleMoneyOrBadReputationBuysNothing() throws Exception {
		MaiFangJi game = newGame();
		HouseSeller hs = seller(game);
		click(hs, R.id.buy);
		// A new game starts with 3000 cash, short of the 40万 price.
		assertEquals("购买单身公寓需要40万， 你只有3000！", text(dialog(), R.id.tnote));
		click(dialog(), R.id.ok);
		click(hs, R.id.exit);
		assertEquals("3000", result(hs, "cash"));
		assertEquals(1, shadowOf(hs).getResultIntent().getIntExtra("gamestatus", 0));
		set(game, "reputation", "50");
		set(game, "cash", "1000000");
		HouseSeller refused = seller(game);
		click(refused, R.id.buy);
		assertEquals("由于你的名声太差， 售楼小姐不愿意把这套房子卖给你！", text(dialog(), R.id.tnote));
		click(dialog(), R.id.ok);
		assertEquals("可用资金：1000000", text(refused, R.id.money));
		assertTrue(refused.findViewById(R.id.buy).isEnabled());
		// A refusal records no success, so gamesucc is never written and reads "".
		assertEquals("", Util.ReadUsage("gamesucc"));
		// The refusals drawn on the first visit hold for the rest of the week.
		click(refused, R.id.exit);
		// The refused seller's result goes back parceled, as Android would deliver it, before a
		// new seller is opened.
		shadowOf(game).receiveResult(sent, 0, parceled(shadowOf(refused).getResultIntent()));
		click(seller(game), R.id.buy);
		assertEquals("由于你的名声太差， 售楼小姐不愿意把这套房子卖给你！", text(dialog(), R.id.tnote));
	}

	@Test
	public void crazyFirstBuyGivesDoubleAndRepeatBuyGivesOneUnit() throws Exception {
		MaiFangJi game = newGame();
		set(game, "cash", "1000000");
		Util.SetCrazyOn(true);
		int before = voucher(game);
		buy(seller(game), 0);
		// With crazy on, the first-buy gift of 10000 is doubled to 20000.
		assertEquals(before + 20000, voucher(game));
		assertEquals("买房代金券已增加2万", ShadowToast.getTextOfLatestToast());
		Util.SetCrazyOn(false);
		HouseSeller hs = seller(game);
		buy(hs, 0);
		// A repeat success adds only 1000, one unit, on top of the earlier 20000.
		assertEquals(before + 21000, voucher(game));
		assertEquals("买房代金券已增加1000", ShadowToast.getTextOfLatestToast());
		List<String> lines = Files.readAllLines(new File(DATA, "data2").toPath());
		// After two buys of house 0, data2's second line decrypts to 2, matching gamesucc.
		assertEquals("2", Util.Decrypt(lines.get(1)));
		assertEquals("2", Util.ReadUsage("gamesucc"));
		// Not a first success: no share prompt, the screen closes.
		click(dialog(), R.id.ok);
		assertTrue(hs.isFinishing());
	}

	@Test
	public void recordsListSuccessesAndOpenTheSuccessDialog() throws Exception {
		MaiFangJi game = newGame();
		set(game, "cash", "1000000");
		buy(seller(game), 0);
		closeDialogs();
		click(game, R.id.record);
		ShowRecord records = Robolectric.buildActivity(ShowRecord.class, shadowOf(game).getNextStartedActivity()).setup().get();
		idle();
		ListView list = records.findViewById(R.id.recordlist);
		// A success row shows its date as yyyy-MM-dd HH:mm and a count of 1; house 1, never
		// bought, shows 从未成功 and 0.
		assertTrue(row(list, 0, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("1", row(list, 0, R.id.succnbr));
		assertEquals("从未成功", row(list, 1, R.id.date));
		assertEquals("0", row(list, 1, R.id.succnbr));
		list.performItemClick(null, 0, 0);
		Dialog succ = dialog();
		assertTrue(succ.isShowing());
		assertEquals(succMsg(game, 0), text(succ, R.id.tnote));
		click(succ, R.id.ok);
		list.performItemClick(null, 1, 1);
		idle();
		// Row 1 has no success, so clicking it opens nothing: the latest dialog is still the
		// closed one.
		assertTrue(succ == dialog() && !succ.isShowing());
	}

	@Test
	public void boughtHouseSharesToAChatAndRecordsToTheTimeline() throws Exception {
		MaiFangJi game = newGame();
		set(game, "cash", "1000000");
		buy(seller(game), 0);
		click(dialog(), R.id.tofriend);
		String desc = " description=" + succMsg(game, 0) + " url=http://server.example/share thumb=";
		// tofriend shares with scene 0, a title naming price and house, the success text as
		// description, the server's share URL and a thumbnail that is not empty; lastShare is also
		// the failure message.
		assertTrue(lastShare(), lastShare().startsWith("share scene=0 title=测试：一年后你能买什么房？我：40万的单身公寓！" + desc));
		assertFalse(lastShare().endsWith("thumb=0 bytes"));
		closeDialogs();
		click(game, R.id.record);
		ShowRecord records = Robolectric.buildActivity(ShowRecord.class, shadowOf(game).getNextStartedActivity()).setup().get();
		idle();
		((ListView) records.findViewById(R.id.recordlist)).performItemClick(null, 0, 0);
		click(dialog(), R.id.totimeline);
		// From the records dialog, totimeline shares with scene 1 and a different title but the
		// same description and URL.
		assertTrue(lastShare(), lastShare().startsWith("share scene=1 title=三千起家，一年时间我就买到了单身公寓！你能做到吗？" + desc));
	}
}
