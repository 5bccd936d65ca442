/*
 * Tests MaiFangJi's trading rules on one activity per test, using GameTestBase's helpers to open a
 * board or a started game, to set and read private fields by name, to press buttons and to read
 * the dialog in front. Each test puts fields into a known state, acts through the views, then
 * checks both the shown text and the fields, so a change to a price rule, a limit or a message
 * string breaks the matching assertion. Dialogs that follow a week are checked one at a time: each
 * is dismissed and the looper idled before the next is read.
 */
package com.zf.dsmfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A new game, a week's travel, the markets, the warehouse, the bank, the hospital and the agent. */
public class TradeTest extends GameTestBase {

	@Test
	public void newGameTakesStartCashFromVouchers() throws Exception {
		// board() is used before any game has begun, so the start dialog offers vouchers as the
		// source of extra starting cash.
		MaiFangJi game = board();
		closeDialogs();
		click(game, R.id.start);
		Dialog ask = dialog();
		// Before any change the voucher balance reads 10000 and the starting cash 3000.
		assertEquals("10000", text(ask, R.id.voucher));
		assertEquals("3000", text(ask, R.id.startcash));
		// Two presses up and one down leave one net step: each step moves 1000 from the voucher
		// balance to the starting cash, so 10000 becomes 9000 and 3000 becomes 4000.
		click(ask, R.id.inccash);
		click(ask, R.id.inccash);
		click(ask, R.id.deccash);
		assertEquals("9000", text(ask, R.id.voucher));
		click(ask, R.id.ok);
		// OK makes the step real: cash 4000, week 1 of 52, the first market enabled and the fifth
		// market slot shown.
		assertEquals("4000", text(game, R.id.cash));
		assertEquals("1/52周", text(game, R.id.date));
		assertTrue(text(dialog(), R.id.tnote).contains("我决定用一年时间做最后一次努力"));
		assertTrue(game.findViewById(R.id.market1).isEnabled());
		assertEquals(View.VISIBLE, game.findViewById(R.id.bmslot5).getVisibility());
		assertEquals(9000, voucher(game));
		// Starting with extra cash is counted once under the "addcash" usage key.
		assertEquals("1", Util.ReadUsage("addcash"));
	}

	@Test
	public void heldPlusKeepsMovingVouchersUntilReleased() throws Exception {
		MaiFangJi game = board();
		closeDialogs();
		click(game, R.id.start);
		Dialog ask = dialog();
		View inc = ask.findViewById(R.id.inccash);
		// A long click starts a repeat that keeps stepping while the button is held; the main
		// looper runs 375 ms before the release.
		inc.performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(375));
		// The ACTION_UP ends the repeat; the full second of idling after it checks that no further
		// steps arrive.
		inc.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 3000 grew to 5000 and 10000 fell to 8000, two steps of 1000 in all.
		assertEquals("5000", text(ask, R.id.startcash));
		assertEquals("8000", text(ask, R.id.voucher));
		click(ask, R.id.cancel);
		click(game, R.id.start);
		// Cancel kept nothing: the balance is read again.
		assertEquals("10000", text(dialog(), R.id.voucher));
		assertEquals("3000", text(dialog(), R.id.startcash));
	}

	@Test
	public void aWeekMovesTheDatePaysInterestAndGrowsHousePrices() throws Exception {
		MaiFangJi game = newGame();
		set(game, "deposit", "100000");
		// The server's daily answer may come in after the game has begun.
		long before = dailyReplies();
		// GetDailyGift is called again and the test waits for the server's reply count to rise, so
		// the daily answer is handled before the week is played and not during the assertions.
		ReflectionHelpers.callInstanceMethod(game, "GetDailyGift");
		waitFor(() -> dailyReplies() > before);
		idle();
		// Visiting a market ends the week: the date moves on, the market just visited is disabled
		// and another is enabled.
		click(game, R.id.market1);
		assertEquals("2/52周", text(game, R.id.date));
		assertFalse(game.findViewById(R.id.market1).isEnabled());
		assertTrue(game.findViewById(R.id.market2).isEnabled());
		// Interest is half a percent a week: 100000 in the bank becomes 100500.
		assertEquals("100500", text(game, R.id.deposit));
		// Slot 0 of housepricec is expected at 404000 after the week's growth unless the price
		// event also fired.
		long house = Long.parseLong(get(game, "housepricec", 0));
		// The week's price event may still move house prices by -5 % or +10 %.
		assertTrue(house == 404000 || house == (long) (404000 * 0.95) || house == (long) (404000 * 1.1));
		// The week's note shows exactly the text held in the private event field.
		assertEquals(ReflectionHelpers.getField(game, "event"), text(dialog(), R.id.tnote));
	}

	@Test
	public void theGameEndsAfterTheLastWeek() throws Exception {
		MaiFangJi game = newGame();
		set(game, "curdate", "52");
		// With curdate at 52, travelling once more ends the year instead of starting week 53.
		click(game, R.id.market2);
		Dialog end = dialog();
		assertTrue(text(end, R.id.tnote).contains("一年时间过去了"));
		assertFalse(game.findViewById(R.id.market1).isEnabled());
		// A finished game is counted once under "gametotal".
		assertEquals("1", Util.ReadUsage("gametotal"));
		// The game-over panel appears only after the end dialog is dismissed and the looper idled.
		end.dismiss();
		idle();
		assertEquals(View.VISIBLE, game.findViewById(R.id.rgameover).getVisibility());
		assertTrue(text(game, R.id.gameovernote).contains("一年时间过去了"));
	}

	/** Broke and empty-handed: the handout event, then death at a health no one survives. */
	@Test
	public void eventsThenSicknessFollowTheWeek() throws Exception {
		MaiFangJi game = newGame();
		set(game, "cash", "0");
		set(game, "health", "-10");
		// The week's own note comes first and is dismissed so that the event dialog can follow.
		click(game, R.id.market3);
		dialog().dismiss();
		idle();
		Dialog event = dialog();
		// With no cash the handout event pays 3000, seen both in the note and in the cash field.
		assertTrue(text(event, R.id.tnote).contains("给了我3000块"));
		assertEquals("3000", get(game, "cash"));
		event.dismiss();
		idle();
		// At health -10 the sickness dialog reports death and the bank button is disabled.
		assertTrue(text(dialog(), R.id.tnote).contains("再也没能醒过来"));
		assertFalse(game.findViewById(R.id.bank).isEnabled());
	}

	@Test
	public void faintingSpendsWholeTenThousandsOnTreatment() throws Exception {
		MaiFangJi game = newGame();
		set(game, "health", "70");
		set(game, "cash", "125000");
		// Dialog 16 is opened directly to run the fainting case at health 70.
		game.showDialog(16);
		idle();
		// Treatment takes whole units of 10000 only: 125000 cash pays 120000, leaves 5000, and the
		// twelve units raise health from 70 to 82.
		assertTrue(text(dialog(), R.id.tnote).contains("花掉急救费120000元"));
		assertEquals("82", get(game, "health"));
		assertEquals("5000", get(game, "cash"));
		dialog().dismiss();
		set(game, "cash", "9000");
		// With 9000 not one unit can be paid: no one helps, and health drops from 82 to 81.
		game.showDialog(16);
		idle();
		assertTrue(text(dialog(), R.id.tnote).contains("没有一个人敢来扶我"));
		assertEquals("81", get(game, "health"));
	}

	/**
	 * Types a number into the enbr field and presses OK; dialogs that reject the input stay open,
	 * so the same Dialog can be entered again.
	 */
	static void enter(Dialog d, String number) {
		((EditText) d.findViewById(R.id.enbr)).setText(number);
		click(d, R.id.ok);
	}

	@Test
	public void buyingGoodsFillsAWarehouseSlot() throws Exception {
		MaiFangJi game = newGame();
		set(game, "goodspricem", 0, "120");
		// Price 120 with 3000 cash caps the purchase at 3000 / 120 = 25, and the prompt names the
		// goods of market slot 0.
		click(game, R.id.bmslot1);
		Dialog buy = dialog();
		assertEquals("你最多可以购买25个" + get(game, "goodsnamem", 0), text(buy, R.id.tnote));
		// Two at 120 cost 240: cash falls to 2760, the first warehouse slot shows 2 at 120 and 2
		// of 100 spaces are used.
		enter(buy, "2");
		assertFalse(buy.isShowing());
		assertEquals(View.VISIBLE, game.findViewById(R.id.bwslot1).getVisibility());
		assertEquals("2", text(game, R.id.twslotnbr1));
		assertEquals("120", text(game, R.id.twslotprice1));
		assertEquals("2760", text(game, R.id.cash));
		assertEquals("(2/100)", text(game, R.id.twarehouseinfo));
	}

	@Test
	public void buyingRefusesWhatCannotBeBoughtAndAveragesASecondLot() throws Exception {
		MaiFangJi game = newGame();
		// The price is read rather than set, so each limit below is derived from it.
		int price = Integer.parseInt(get(game, "goodspricem", 0));
		click(game, R.id.bmslot1);
		Dialog buy = dialog();
		// Empty input and zero both get the greater-than-zero prompt.
		enter(buy, "");
		assertEquals("请输入大于0的数字", text(buy, R.id.tnote));
		enter(buy, "0");
		assertEquals("请输入大于0的数字", text(buy, R.id.tnote));
		// One more than cash allows: with price p the cap is 3000 / p in integer division, and the
		// refusal names it.
		enter(buy, String.valueOf(3000 / price + 1));
		assertEquals("你的资金不足，  最多只能购买" + (3000 / price) + "个", text(buy, R.id.tnote));
		set(game, "cash", "100000000");
		// With cash no longer a limit, 101 exceeds the 100 free spaces; the dialog stays open with
		// the space message.
		enter(buy, "101");
		assertEquals("仓库空间不足， 仓库最多还能存放100个货物", text(buy, R.id.tnote));
		assertTrue(buy.isShowing());
		enter(buy, "2");
		set(game, "goodspricem", 0, String.valueOf(price + 10));
		click(game, R.id.bmslot1);
		enter(dialog(), "2");
		assertEquals("4", text(game, R.id.twslotnbr1));
		assertEquals(String.valueOf(price + 5), text(game, R.id.twslotprice1));
		// A lot worth more than an int still lands in the slot.
		set(game, "cash", "10000000000");
		set(game, "wcapacity", "1000000");
		set(game, "wavailable", "999996");
		set(game, "goodspricem", 0, "30000");
		click(game, R.id.bmslot1);
		// 100000 at 30000 costs 3,000,000,000, past the int maximum of 2,147,483,647: cash must
		// fall from 10,000,000,000 to 7,000,000,000, and the new average is (4 × (p + 5) +
		// 3,000,000,000) / 100004 in long integer division.
		enter(dialog(), "100000");
		assertEquals("7000000000", get(game, "cash"));
		assertEquals("100004", text(game, R.id.twslotnbr1));
		assertEquals(String.valueOf((4L * (price + 5) + 3000000000L) / 100004), text(game, R.id.twslotprice1));
		// Five other kinds held: no room for a sixth.
		String[] goods = ReflectionHelpers.getField(game, "goodsname");
		String[] held = ReflectionHelpers.getField(game, "goodsnamew");
		// k walks the goods list while i counts filled slots; the goods of market slot 1 are
		// skipped so that buying from bmslot2 below is a sixth kind, not a top-up.
		for (int i = 0, k = 0; i < 5; k++) {
			if (Util.Decrypt(goods[k]).equals(get(game, "goodsnamem", 1))) continue;
			held[i] = goods[k];
			set(game, "goodsnbrw", i, "1");
			set(game, "goodspricew", i++, "1");
		}
		// Five distinct kinds are held, so one more kind is refused although space remains.
		click(game, R.id.bmslot2);
		enter(dialog(), "1");
		assertEquals("仓库最多只能存放5种货物", text(dialog(), R.id.tnote));
	}

	@Test
	public void sellingGoodsPaysTheMarketPrice() throws Exception {
		MaiFangJi game = newGame();
		set(game, "goodspricem", 0, "100");
		click(game, R.id.bmslot1);
		enter(dialog(), "2");
		set(game, "goodspricem", 0, "200");
		click(game, R.id.bwslot1);
		Dialog sell = dialog();
		// Two bought at 100 and now priced 200 show a profit of 2 × (200 − 100) = 200.
		assertEquals("卖出可盈利 200", text(sell, R.id.tnote));
		// Selling both: 3000 − 200 + 400 = 3200 cash, the slot hidden and the warehouse empty.
		enter(sell, "2");
		assertEquals(String.valueOf(3000 + 200), text(game, R.id.cash));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.bwslot1).getVisibility());
		assertEquals("(0/100)", text(game, R.id.twarehouseinfo));
	}

	@Test
	public void sellingChecksMarketAndStockClosesUpSlotsAndCostsReputation() throws Exception {
		MaiFangJi game = newGame();
		set(game, "goodsnamem", 0, "转基因豆");
		set(game, "goodsnamem", 1, "饲料肉鸡");
		set(game, "goodspricem", 0, "100");
		set(game, "goodspricem", 1, "100");
		// Market slots 0 and 1 get fixed names and prices so the two lots land in warehouse slots
		// 0 and 1 in that order.
		click(game, R.id.bmslot1);
		enter(dialog(), "2");
		click(game, R.id.bmslot2);
		enter(dialog(), "1");
		click(game, R.id.bwslot1);
		Dialog sell = dialog();
		// Three from a slot holding 2 is refused; the dialog stays open and then takes 1.
		enter(sell, "3");
		assertEquals("你的库存不足， 请正确填写要出售的数量", text(sell, R.id.tnote));
		enter(sell, "1");
		assertEquals("1", text(game, R.id.twslotnbr1));
		// The name in slot 1 is noted before slot 0 is emptied.
		String second = get(game, "goodsnamew", 1);
		click(game, R.id.bwslot1);
		// Selling the last unit of slot 0 shifts slot 1 up into slot 0 and hides the second slot
		// button.
		enter(dialog(), "1");
		assertEquals(second, get(game, "goodsnamew", 0));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.bwslot2).getVisibility());
		// Goods the market does not trade can't be sold.
		set(game, "goodsnamew", 0, "无人收购");
		// A held name that no market slot carries gets the cannot-sell note, and entering 1 leaves
		// the count at 1.
		click(game, R.id.bwslot1);
		assertEquals("市场中没有这种货物， 你无法出售", text(dialog(), R.id.tnote));
		enter(dialog(), "1");
		assertEquals("1", get(game, "goodsnbrw", 0));
		// Cigarettes sell at a cost to reputation.
		set(game, "goodsnamew", 0, "高档香烟");
		set(game, "goodsnamem", 0, "高档香烟");
		// Dialogs still open are closed first so the next dialog() is the sell dialog.
		closeDialogs();
		click(game, R.id.bwslot1);
		enter(dialog(), "1");
		// After one sale of cigarettes reputation reads 99 and a warning note is shown.
		assertEquals("99", text(game, R.id.reputation));
		assertTrue(text(dialog(), R.id.tnote).contains("销售香烟毒害群众健康"));
	}

	@Test
	public void bankSavesAllAndTakesAll() throws Exception {
		MaiFangJi game = newGame();
		click(game, R.id.bank);
		// Saving takes all cash: 3000 moves to the deposit; taking back returns it in full.
		click(dialog(), R.id.bsavemoney);
		assertEquals("0", text(game, R.id.cash));
		assertEquals("3000", text(game, R.id.deposit));
		click(game, R.id.bank);
		click(dialog(), R.id.bgetmoney);
		assertEquals("3000", text(game, R.id.cash));
		assertEquals("0", text(game, R.id.deposit));
	}

	@Test
	public void hospitalHealsForFiveThousandAPoint() throws Exception {
		MaiFangJi game = newGame();
		set(game, "health", "90");
		set(game, "cash", "100000");
		click(game, R.id.hospital);
		// Ten points short of 100 at 5000 a point is 50000; with 100000 cash OK pays it and health
		// reads 100.
		assertEquals("    看病需要花费50000元， 确定要看病吗？", text(dialog(), R.id.tnote));
		click(dialog(), R.id.ok);
		assertEquals("100", text(game, R.id.health));
		assertEquals("50000", text(game, R.id.cash));
	}

	@Test
	public void hospitalTakesTheDepositAfterCashAndRefusesWhenItCannot() throws Exception {
		MaiFangJi game = newGame();
		click(game, R.id.hospital);
		// At a new game's starting health the hospital's OK is disabled.
		assertFalse(dialog().findViewById(R.id.ok).isEnabled());
		closeDialogs();
		set(game, "health", "80");
		click(game, R.id.hospital);
		// At health 80, twenty points cost 100000, beyond the 3000 in cash, so OK is disabled and
		// the note says so.
		assertEquals("    看病需要花费100000元， 你没有足够的钱看病！", text(dialog(), R.id.tnote));
		assertFalse(dialog().findViewById(R.id.ok).isEnabled());
		closeDialogs();
		set(game, "cash", "20000");
		set(game, "deposit", "100000");
		// Cash goes first and the deposit covers the rest: 20000 from cash and 80000 from 100000
		// deposited, leaving 0 and 20000.
		click(game, R.id.hospital);
		click(dialog(), R.id.ok);
		assertEquals("0", text(game, R.id.cash));
		assertEquals("20000", text(game, R.id.deposit));
		assertEquals("100", text(game, R.id.health));
	}

	@Test
	public void agentRentsSpaceAtTenThousandAUnit() throws Exception {
		MaiFangJi game = newGame();
		set(game, "cash", "100000");
		click(game, R.id.agent);
		Dialog agent = dialog();
		((EditText) agent.findViewById(R.id.enbr)).setText("3");
		assertEquals("共需要花费3万元", text(agent, R.id.note));
		// OK adds 3 to the capacity, shown as (0/103), and takes 30000 from 100000 cash.
		click(agent, R.id.ok);
		assertEquals("(0/103)", text(game, R.id.twarehouseinfo));
		assertEquals("70000", text(game, R.id.cash));
	}

	@Test
	public void agentTakesTheDepositAfterCashAndRefusesWhatCannotBePaid() throws Exception {
		MaiFangJi game = newGame();
		click(game, R.id.agent);
		Dialog agent = dialog();
		enter(agent, "0");
		assertEquals("请输入大于0的数字", text(agent, R.id.note));
		// One unit costs 10000, more than a new game's 3000, so the dialog stays open and capacity
		// stays at 100.
		enter(agent, "1");
		assertTrue(agent.isShowing());
		assertEquals("100", get(game, "wcapacity"));
		set(game, "cash", "10000");
		set(game, "deposit", "100000");
		// Three units cost 30000: the 10000 in cash first, then 20000 from the deposit, leaving 0
		// and 80000.
		enter(agent, "3");
		assertEquals("0", get(game, "cash"));
		assertEquals("80000", get(game, "deposit"));
		assertEquals("(0/103)", text(game, R.id.twarehouseinfo));
	}
}
