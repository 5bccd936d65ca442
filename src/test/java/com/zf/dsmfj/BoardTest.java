/*
 * Checks the board's start-up path through GameTestBase: a first launch without data6 leads to the
 * story and then Help, while board() creates data6 so no tour starts. Further tests check that
 * daily server settings land in the settings files, the end-of-game and quit dialogs, the sound
 * flag in data4, and that backgrounds are freed on stop and restored on restart.
 */
package com.zf.dsmfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start, the daily settings, story and help, ending and quitting, sound, and the lifecycle. */
public class BoardTest extends GameTestBase {

	@Test
	public void firstRunEndsSplashOnBoardAndOpensStory() throws Exception {
		MaiFangJi game = launch();
		assertEquals(View.GONE, game.findViewById(R.id.rstartpage).getVisibility());
		assertTrue(game.findViewById(R.id.start).isEnabled());
		assertFalse(game.findViewById(R.id.market1).isEnabled());
		// The splash is gone and only start is usable; market stays disabled until a game begins.
		assertEquals(GameStory.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterRunOpensNoStory() throws Exception {
		MaiFangJi game = board();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void storyClosesIntoHelp() throws Exception {
		MaiFangJi game = launch();
		Intent story = shadowOf(game).getNextStartedActivity();
		GameStory screen = Robolectric.buildActivity(GameStory.class, story).setup().get();
		assertTrue(text(screen, R.id.tnote).contains("我决定用一年时间做最后一次努力"));
		click(screen, R.id.ok);
		assertTrue(screen.isFinishing());
		// Passing the same intent back lets Robolectric match the board's request code;
		// RESULT_CANCELED is what a plain finish delivers.
		shadowOf(game).receiveResult(story, Activity.RESULT_CANCELED, null);
		assertEquals(Help.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpTourWalksNineStepsAndSetsHelpFlag() throws Exception {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		// Help writes data6 itself, the flag that board() creates ahead of time to skip the tour.
		assertTrue(new File(DATA, "data6").exists());
		assertEquals(View.VISIBLE, help.findViewById(R.id.tmask_head).getVisibility());
		assertEquals(View.INVISIBLE, help.findViewById(R.id.mask_head).getVisibility());
		// Eight next clicks move from the first step to the ninth and last, where next hides and
		// only bendhelp is left.
		for (int i = 0; i < 8; i++) click(help, R.id.bnext);
		assertEquals(View.INVISIBLE, help.findViewById(R.id.mask_agent).getVisibility());
		assertEquals(View.INVISIBLE, help.findViewById(R.id.tmask_head).getVisibility());
		assertTrue(text(help, R.id.tmask_btnline3).contains("中介"));
		assertEquals(View.INVISIBLE, help.findViewById(R.id.bnext).getVisibility());
		click(help, R.id.bendhelp);
		assertTrue(help.isFinishing());
	}

	@Test
	public void dailySettingsAreSavedAndShown() throws Exception {
		server.settings.setProperty("casttitle", "新版本");
		server.settings.setProperty("castcontent", "欢迎回来");
		server.settings.setProperty("judgegiftshouldgive", "70");
		server.settings.setProperty("videogift", "20000");
		MaiFangJi game = board();
		Dialog notice = dialog();
		assertEquals("新版本", text(notice, R.id.title));
		assertEquals("欢迎回来", text(notice, R.id.content));
		// The first login ever gives 10 units and marks day 1 of the gift calendar.
		assertEquals(10000, voucher(game));
		// The gift calendar is the first dialog shown this run, beneath the notice that is the
		// latest.
		Dialog gift = ShadowDialog.getShownDialogs().get(0);
		assertNotNull(bitmap(gift, R.id.day1));
		assertNull(bitmap(gift, R.id.day2));
		assertEquals(70, Util.ReadJudgeGiftShouldGive());
		// Values not set here, such as the share gift of 50 and the more-games URL, come from
		// stubs/server.properties loaded before each test.
		assertEquals(50, Util.ReadShareGiftShouldGive());
		assertEquals("20000", Util.ReadVideoGift());
		assertEquals("http://server.example/moregames", Util.ReadMoreGameURL());
		assertTrue(Util.ReadHintEnable());
		assertTrue(Util.ReadCrazyEnable());
	}

	@Test
	public void crazyModeSwitchedOffOnServerIsOffForThePlayer() throws Exception {
		// The player's own crazy switch is on before launch; the server's crazyenable of 0 must
		// clear it as well as the enable flag.
		Util.SetCrazyOn(true);
		server.settings.setProperty("crazyenable", "0");
		board();
		assertFalse(Util.ReadCrazyEnable());
		assertFalse(Util.ReadCrazyOn());
	}

	@Test
	public void endGameDialogEndsTheRound() throws Exception {
		MaiFangJi game = newGame();
		click(game, R.id.start);
		Dialog end = dialog();
		// Cancel keeps the round going, so the trading controls stay enabled.
		click(end, R.id.cancel);
		assertTrue(game.findViewById(R.id.market2).isEnabled());
		click(game, R.id.start);
		// OK ends the round: trading buttons go disabled, the gametotal counter reaches 1, and the
		// next start offers a new game's start-cash dialog.
		click(dialog(), R.id.ok);
		assertFalse(game.findViewById(R.id.market1).isEnabled());
		assertFalse(game.findViewById(R.id.bank).isEnabled());
		assertEquals("1", Util.ReadUsage("gametotal"));
		click(game, R.id.start);
		assertNotNull(dialog().findViewById(R.id.startcash));
	}

	@Test
	public void backKeyAsksToQuitAndMoreGamesOpensTheBrowser() throws Exception {
		MaiFangJi game = board();
		// Dialogs from the launch are closed first so that dialog() then returns the quit dialog.
		closeDialogs();
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog quit = dialog();
		click(quit, R.id.moregame);
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://server.example/moregames", browser.getDataString());
		click(quit, R.id.cancel);
		assertFalse(game.isFinishing());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialog(), R.id.ok);
		assertTrue(game.isFinishing());
	}

	@Test
	public void soundSwitchIsKeptAcrossRuns() throws Exception {
		MaiFangJi game = board();
		closeDialogs();
		click(game, R.id.start);
		// Switching sound off from the start dialog creates data4, which the next launch reads
		// into soundon.
		click(dialog(), R.id.sound);
		assertTrue(new File(DATA, "data4").exists());
		closeDialogs();
		MaiFangJi again = launch();
		assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(again, "soundon"));
		closeDialogs();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialog(), R.id.sound);
		// The quit dialog's sound switch turns it back on by deleting data4.
		assertFalse(new File(DATA, "data4").exists());
	}

	@Test
	public void leavingFreesBackgroundsAndComingBackRestoresThem() throws Exception {
		DATA.mkdirs();
		new File(DATA, "data6").createNewFile();
		// The controller is driven directly, without launch(), so each lifecycle step can be
		// stepped through while watching the same ImageView.
		ActivityController<MaiFangJi> controller = Robolectric.buildActivity(MaiFangJi.class).setup();
		ImageView status = controller.get().findViewById(R.id.bg_status1);
		assertNotNull(bitmap(status));
		// Stopping clears the status background from its view; restarting sets a bitmap on it
		// again.
		controller.pause().stop();
		assertNull(bitmap(status));
		controller.restart().start().resume();
		assertNotNull(bitmap(status));
	}
}
