package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;

import mobi.oneway.sdk.OnewaySdk;

/**
 * Main game screen. Money, health, dates and goods values are kept as Util.Encrypt strings and
 * decrypted for every calculation.
 */
public class MaiFangJi extends Activity {
	private boolean hinton;
	private Thread th_vedio;
	private boolean stopThread;
	private Bitmap b_bg_mrjl;
	private Typeface tface;
	private int rentnbr;
	private Bitmap b_bg_gmdjq;
	/**
	 * Entry point of the hint purchase: 0 new game, 1 end-game prompt, 2 quit.
	 */
	private int askhintfrom;
	private String note_buyv;
	private Bitmap b_bg_ksyx;
	private Bitmap b_bg_jsyx;
	private Bitmap b_bg_tcyx;
	/**
	 * Entry point of the voucher screen: 1 new game, 2 extra time, 3 hint.
	 */
	private int buyvoucherfrom;
	private Bitmap b_bg_mrjl_jt;
	private boolean adshouldinit;
	private int lognbrtoshow;
	private Runnable rinccash, rdeccash;
	private Handler hchangecash;
	private String cash;
	private String castcontent;
	private String castlink;
	private String casttitle;
	private String curdate;
	private String datelimit;
	private String defaultcash;
	private String deposit;
	private String event;
	private String extracash;
	private int[] goodsimgm;
	private int[] goodsimgmforw;
	private int[] goodsimgw;
	private String[] goodsnamem;
	private String[] goodsnamew;
	private String[] goodsnbrw;
	private String[] goodspricem;
	private String[] goodspricew;
	private int[] goodsresmforw;
	private int[] goodsresw;
	private String health;
	private Handler hevent;
	private Handler hsickevent;
	private MaiFangJi instance;
	private String moretimecount;
	private String reputation;
	private int s_addcash;
	private int s_button;
	private int s_error;
	private int s_money;
	/**
	 * Index into the five market goods.
	 */
	private int selgoodsm;
	/**
	 * Index into the five warehouse slots, or -1 when none is selected.
	 */
	private int selgoodsw;
	private String voucher;
	private String wavailable;
	private String wcapacity;
	
	@Override
    protected void onPrepareDialog(int dialogid, final Dialog dialog) {
    	switch (dialogid){
    	// On close the market is refreshed, then a message goes to hevent if one is set, so the
    	// next event step runs only after this note is gone.
    	case 14: {//market price notice
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
					ibg.setImageBitmap(null);
			    	System.gc();
			    	RefreshMarket();
			    	if (hevent != null) {
			    		Message msg = hevent.obtainMessage();
			    		hevent.sendMessage(msg);
			    	}
				}});
    		dialog.setContentView(R.layout.dialog_pricenote);
    		ImageView ibg4 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg4.setImageBitmap(readBitmap(instance, R.drawable.bg_csxw));
    		TextView tnotenote = (TextView)dialog.findViewById(R.id.tnote);
    		tnotenote.setText(event);
    		tnotenote.setTypeface(tface);
    		break;
    	}
    	// Status and market are refreshed before hsickevent is signalled.
    	case 15: {
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
					ibg.setImageBitmap(null);
			    	System.gc();
			    	RefreshStatus();
			    	RefreshMarket();
			    	if (hsickevent != null) {
			    		Message msg = hsickevent.obtainMessage();
			    		hsickevent.sendMessage(msg);
			    	}
				}});
    		dialog.setContentView(R.layout.dialog_note);
    		ImageView ibg6 = (ImageView)dialog.findViewById(R.id.bg);
			ibg6.setImageBitmap(readBitmap(instance, R.drawable.bg_wdrj));
			TextView tnotenote2 = (TextView)dialog.findViewById(R.id.tnote);
			tnotenote2.setText(event);
			tnotenote2.setTypeface(tface);
    		break;
    	}
    	// Fainting after overwork. A full recovery costs (100 - health) * 10000. With health 70
    	// that is 300000: cash above that pays it all and health becomes 100. Otherwise all cash
    	// in whole 10000s is spent and health rises by the same count. With cash 125000, 120000 is
    	// spent, health rises by 12 and cash left is 5000. Below 10000 cash nothing is spent and
    	// health drops by 1.
    	case 16: {
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
					ibg.setImageBitmap(null);
			    	System.gc();
			    	RefreshStatus();
			    	// On dismiss, extra time is offered through dialog 26 only when the current
			    	// day has reached datelimit and moretimecount still has uses left. Unparsable
			    	// values skip the offer.
			    	try {
			    		if (Integer.parseInt(Util.Decrypt(curdate)) == Integer.parseInt(Util.Decrypt(datelimit))
			    				&& Integer.parseInt(Util.Decrypt(moretimecount)) > 0) {
			    			showDialog(26);
			    		}
			    	} catch (Exception e) {
			    		e.printStackTrace();
			    	}
				}});
    		dialog.setContentView(R.layout.dialog_sick_blackout);
    		ImageView ibgblackout = (ImageView)dialog.findViewById(R.id.bg);
    		ibgblackout.setImageBitmap(readBitmap(instance, R.drawable.bg_wdrj));
    		String spend = Util.Encrypt("0");
    		try {
    			TextView tnotenote = (TextView)dialog.findViewById(R.id.tnote);
    			// The comparison is strict, so cash exactly equal to the full cost takes the else
    			// branch. There it still works out: cash 300000 at health 70 spends 300000, health
    			// rises 30 to 100 and cash ends at 0.
    			if (Long.parseLong(Util.Decrypt(cash)) > (100 - Integer.parseInt(Util.Decrypt(health))) * 10000) {
    				//enough cash to pay for full recovery
    				spend = Util.Encrypt(Integer.toString((100 - Integer.parseInt(Util.Decrypt(health))) * 10000));
    				cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))
    						- Integer.parseInt(Util.Decrypt(spend))));
    				health = Util.Encrypt("100");
    				tnotenote.setText("    我由于劳累过度晕倒在街头， 好心人送我去了医院， 花掉急救费"
    						+ Util.Decrypt(spend) + "元！");
    				tnotenote.setTypeface(tface);
    			} else {
    				// Integer division drops the remainder, so spend is cash rounded down to a
    				// multiple of 10000. For example, 87654 becomes 80000.
    				spend = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(cash)) / 10000 * 10000));
    				if (Integer.parseInt(Util.Decrypt(spend)) == 0) {
    					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 1));
    					tnotenote.setText("    我由于劳累过度晕倒在街头， 没有一个人敢来扶我。 健康减少1！");
    					tnotenote.setTypeface(tface);
    				} else {
    					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))
    							+ (int)(Double.parseDouble(Util.Decrypt(cash)) / 10000.0)));
    					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))
    							- Integer.parseInt(Util.Decrypt(spend))));
    					tnotenote.setText("    我由于劳累过度晕倒在街头， 好心人送我去了医院， 花掉急救费"
    							+ Util.Decrypt(spend) + "元！");
    					tnotenote.setTypeface(tface);
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		break;
    	}
    	// Death. GameOver() runs while the dialog is prepared, before it is seen. On dismiss the
    	// activity's own game-over panel gets the same text and more-games button, then an ad is
    	// shown.
    	case 17: {
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
					ibg.setImageBitmap(null);
					Button dbmoregames = (Button)dialog.findViewById(R.id.moregame);
					dbmoregames.setBackgroundDrawable(null);
			    	System.gc();
			    	RelativeLayout rgameover = (RelativeLayout)findViewById(R.id.rgameover);
			    	rgameover.setVisibility(View.VISIBLE);
			    	ImageView ibggameover = (ImageView)findViewById(R.id.bg);
			    	ibggameover.setImageBitmap(readBitmap(instance, R.drawable.bg_wdrj));
			    	TextView tgameovernote = (TextView)findViewById(R.id.gameovernote);
			    	tgameovernote.setText(event);
			    	tgameovernote.setTypeface(tface);
			    	Button bmoregames = (Button)findViewById(R.id.moregame);
			    	bmoregames.setBackgroundResource(R.drawable.btn_gdyx);
			    	bmoregames.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
					    	//for sound
					    	PlaySound(s_button);
							String url = Util.ReadMoreGameURL();
							if (url != null && url.length() > 0) {
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									// The intent is pinned to the stock browser package. If that
									// fails to start, the catch skips it, and ReportClick() runs
									// only after a successful start.
									intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
									instance.startActivity(intent);
									ReportClick();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}});
			    	ShowAd();
				}});
    		GameOver();
    		dialog.setContentView(R.layout.dialog_sick_dead);
    		ImageView ibgdead = (ImageView)dialog.findViewById(R.id.bg);
    		ibgdead.setImageBitmap(readBitmap(instance, R.drawable.bg_wdrj));
    		TextView tnotenote = (TextView)dialog.findViewById(R.id.tnote);
    		tnotenote.setText(event);
    		tnotenote.setTypeface(tface);
    		Button bmoregames = (Button)dialog.findViewById(R.id.moregame);
    		bmoregames.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					String url = Util.ReadMoreGameURL();
					if (url != null && url.length() > 0) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
							instance.startActivity(intent);
							ReportClick();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}});
    		break;
    	}
    	case 22: {
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibgbg = (ImageView)dialog.findViewById(R.id.bg);
					ibgbg.setImageBitmap(null);
			    	System.gc();	    	
				}});
    		dialog.setContentView(R.layout.dialog_sell_reputation);
    		ImageView ibgsellr = (ImageView)dialog.findViewById(R.id.bg);
    		ibgsellr.setImageBitmap(readBitmap(instance, R.drawable.bg_wdrj));
    		TextView tsellr = (TextView)dialog.findViewById(R.id.tnote);
    		tsellr.setText(event);
    		tsellr.setTypeface(tface);
    		break;
    	}
    	// Daily reward. All ten day slots are cleared each time, because a reused dialog keeps its
    	// earlier marker. lognbrtoshow 0..9 marks one slot, and other values leave all slots
    	// blank.
    	case 24: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg7 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg7.setImageBitmap(null);
			    	ImageView img1 = (ImageView)dialog.findViewById(R.id.day1);
			    	ImageView img2 = (ImageView)dialog.findViewById(R.id.day2);
			    	ImageView img3 = (ImageView)dialog.findViewById(R.id.day3);
			    	ImageView img4 = (ImageView)dialog.findViewById(R.id.day4);
			    	ImageView img5 = (ImageView)dialog.findViewById(R.id.day5);
			    	ImageView img6 = (ImageView)dialog.findViewById(R.id.day6);
			    	ImageView img7 = (ImageView)dialog.findViewById(R.id.day7);
			    	ImageView img8 = (ImageView)dialog.findViewById(R.id.day8);
			    	ImageView img9 = (ImageView)dialog.findViewById(R.id.day9);
			    	ImageView img10 = (ImageView)dialog.findViewById(R.id.day10);
			    	
			    	img1.setImageBitmap(null);
			    	img2.setImageBitmap(null);
			    	img3.setImageBitmap(null);
			    	img4.setImageBitmap(null);
			    	img5.setImageBitmap(null);
			    	img6.setImageBitmap(null);
			    	img7.setImageBitmap(null);
			    	img8.setImageBitmap(null);
			    	img9.setImageBitmap(null);
			    	img10.setImageBitmap(null);
			    	
			    	Button bclose = (Button)dialog.findViewById(R.id.cancel);
			    	bclose.setBackgroundDrawable(null);
			    	// Bitmaps held in fields are recycled here and set to null, so the check skips
			    	// them on later dismisses.
			    	if (b_bg_mrjl != null && !b_bg_mrjl.isRecycled()) {
						b_bg_mrjl.recycle();
						b_bg_mrjl = null;
					}
					if (b_bg_mrjl_jt != null && !b_bg_mrjl_jt.isRecycled()) {
						b_bg_mrjl_jt.recycle();
						b_bg_mrjl_jt = null;
					}
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_gift);
			ImageView ibg9 = (ImageView)dialog.findViewById(R.id.bg);
			b_bg_mrjl = readBitmap(instance, R.drawable.bg_mrjl);
			ibg9.setImageBitmap(b_bg_mrjl);
			Button bclose = (Button)dialog.findViewById(R.id.cancel);
			bclose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
			ImageView img1 = (ImageView)dialog.findViewById(R.id.day1);
	    	ImageView img2 = (ImageView)dialog.findViewById(R.id.day2);
	    	ImageView img3 = (ImageView)dialog.findViewById(R.id.day3);
	    	ImageView img4 = (ImageView)dialog.findViewById(R.id.day4);
	    	ImageView img5 = (ImageView)dialog.findViewById(R.id.day5);
	    	ImageView img6 = (ImageView)dialog.findViewById(R.id.day6);
	    	ImageView img7 = (ImageView)dialog.findViewById(R.id.day7);
	    	ImageView img8 = (ImageView)dialog.findViewById(R.id.day8);
	    	ImageView img9 = (ImageView)dialog.findViewById(R.id.day9);
	    	ImageView img10 = (ImageView)dialog.findViewById(R.id.day10);
			img1.setImageBitmap(null);
			img2.setImageBitmap(null);
			img3.setImageBitmap(null);
			img4.setImageBitmap(null);
			img5.setImageBitmap(null);
			img6.setImageBitmap(null);
			img7.setImageBitmap(null);
			img8.setImageBitmap(null);
			img9.setImageBitmap(null);
			img10.setImageBitmap(null);
			b_bg_mrjl_jt = readBitmap(instance, R.drawable.bg_mrjl_jt);
			switch (lognbrtoshow) {
			case 0:
				img1.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 1:
				img2.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 2:
				img3.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 3:
				img4.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 4:
				img5.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 5:
				img6.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 6:
				img7.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 7:
				img8.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 8:
				img9.setImageBitmap(b_bg_mrjl_jt);
				break;
			case 9:
				img10.setImageBitmap(b_bg_mrjl_jt);
				break;
			}
    		break;
    	}
    	case 25: {//quit game
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bsound_quit = (Button)dialog.findViewById(R.id.sound);
			    	bsound_quit.setBackgroundDrawable(null);
			    	Button bquitok = (Button)dialog.findViewById(R.id.ok);
			    	bquitok.setBackgroundDrawable(null);
			    	Button bquitcancel = (Button)dialog.findViewById(R.id.cancel);
			    	bquitcancel.setBackgroundDrawable(null);
			    	Button bmoregames = (Button)dialog.findViewById(R.id.moregame);
			    	bmoregames.setBackgroundDrawable(null);
			    	if (b_bg_tcyx != null && !b_bg_tcyx.isRecycled()) {
			    		b_bg_tcyx.recycle();
			    		b_bg_tcyx = null;
			    	}
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_ask);
			ImageView ibgquit = (ImageView)dialog.findViewById(R.id.bg);
			b_bg_tcyx = readBitmap(instance, R.drawable.bg_tcyx);
    		ibgquit.setImageBitmap(b_bg_tcyx);
			final Button bsound_quit = (Button)dialog.findViewById(R.id.sound);
    		if (ReadSound())
    			bsound_quit.setBackgroundResource(R.drawable.btnbg_soundon);
    		else
    			bsound_quit.setBackgroundResource(R.drawable.btnbg_soundoff);
    		bsound_quit.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// The click sound plays only after sound is turned on, so turning it off is
					// silent.
					if (ReadSound()) {
						TurnonSound(false);
						bsound_quit.setBackgroundResource(R.drawable.btnbg_soundoff);
					} else {
						TurnonSound(true);
				    	PlaySound(s_button);
						bsound_quit.setBackgroundResource(R.drawable.btnbg_soundon);
					}
				}});
    		Button bquitok = (Button)dialog.findViewById(R.id.ok);
    		bquitok.setBackgroundResource(R.drawable.btnbg_mrjl_qd);
    		bquitok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
			    	// OK closes the dialog and ends the activity.
			    	dialog.dismiss();
			    	finish();
				}});
    		Button bquitcancel = (Button)dialog.findViewById(R.id.cancel);
    		bquitcancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		Button bmoregames = (Button)dialog.findViewById(R.id.moregame);
    		bmoregames.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					String url = Util.ReadMoreGameURL();
					if (url != null && url.length() > 0) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
							instance.startActivity(intent);
							ReportClick();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}});
    		break;
    	}
    	case 26: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg8 = (ImageView)dialog.findViewById(R.id.bg);
					ibg8.setImageBitmap(null);
					Button bmoretime_ok = (Button)dialog.findViewById(R.id.ok);
			    	bmoretime_ok.setBackgroundDrawable(null);
			    	Button bmoretime_close = (Button)dialog.findViewById(R.id.close);
			    	bmoretime_close.setBackgroundDrawable(null);
			    	Button baddvoucher = (Button)dialog.findViewById(R.id.addvoucher);
			    	baddvoucher.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_moretime);
			ImageView ibg10 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg10.setImageBitmap(readBitmap(instance, R.drawable.bg_xwjs));
    		String v = ReadVoucher();
    		TextView tvoucherleft = (TextView)dialog.findViewById(R.id.note);
    		tvoucherleft.setText("买房代金券余额： " + Util.Decrypt(v));
    		tvoucherleft.setTypeface(tface);
    		TextView ttimeleft = (TextView)dialog.findViewById(R.id.timeleft);
    		ttimeleft.setText("剩余可加时次数： " + Util.Decrypt(moretimecount));
    		ttimeleft.setTypeface(tface);
    		TextView tnote2 = (TextView)dialog.findViewById(R.id.note2);
    		tnote2.setTypeface(tface);
    		TextView tnote3 = (TextView)dialog.findViewById(R.id.note3);
    		tnote3.setTypeface(tface);
    		RelativeLayout rbig = (RelativeLayout)dialog.findViewById(R.id.rbgbig);
	    	// A touch hides rbg and returns false, so the click still fires and shows it again.
	    	// rbg is hidden only while pressed.
	    	rbig.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					RelativeLayout rbg = (RelativeLayout)dialog.findViewById(R.id.rbg);
					rbg.setVisibility(View.INVISIBLE);
					return false;
				}});
	    	rbig.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					RelativeLayout rbg = (RelativeLayout)dialog.findViewById(R.id.rbg);
					rbg.setVisibility(View.VISIBLE);
				}});
			// Endless pulse between full and 60% opacity, 300 ms each way.
			Animation ani_moretime = new AlphaAnimation(1.0f, 0.6f);
        	ani_moretime.setDuration(300);
        	ani_moretime.setRepeatCount(-1);
        	ani_moretime.setRepeatMode(Animation.REVERSE);
    		Button bmoretime_ok = (Button)dialog.findViewById(R.id.ok);
    		bmoretime_ok.setAnimation(ani_moretime);
    		bmoretime_ok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
	    			String v = ReadVoucher();
	    			// Extra time needs a voucher balance of at least 50000. It moves datelimit 5
	    			// days later and uses one of moretimecount.
	    			if (Integer.parseInt(Util.Decrypt(v)) >= 50000) {
	    				Util.ChangeVoucher(-50);
			    		try {
			    			int idatelimit = Integer.parseInt(Util.Decrypt(datelimit));
			    			datelimit = Util.Encrypt(Integer.toString(idatelimit + 5));
			    			int imoretimecount = Integer.parseInt(Util.Decrypt(moretimecount));
			    			moretimecount = Util.Encrypt(Integer.toString(imoretimecount - 1));
			    		} catch (Exception e) {
			    			e.printStackTrace();
			    		}
		    			dialog.dismiss();
		    			RefreshMarket();
		    			//usage counter
		    			String s1 = Util.ReadUsage("moretime");
		    			int imoretime;
		    			try {
		    				imoretime = Integer.parseInt(s1);
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    				imoretime = 0;
		    			}
				    	imoretime++;
				    	Util.SaveUsage("moretime", String.valueOf(imoretime));
	    			} else {
	    				dialog.dismiss();
	    				// buyvoucherfrom 2 makes the close button of dialog 27 and the dismiss of
	    				// dialog 28 reopen this dialog.
	    				buyvoucherfrom = 2;
	    				showDialog(27);
	    				Toast t = Toast.makeText(instance, "你的买房代金券余额不足，请选择你要购买的代金券数量", Toast.LENGTH_LONG);
		    			t.setGravity(Gravity.CENTER, 0, 0);
		    			t.show();
	    			}
				}});
    		Button bmoretime_close = (Button)dialog.findViewById(R.id.close);
    		bmoretime_close.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		Button baddvoucher = (Button)dialog.findViewById(R.id.addvoucher);
    		baddvoucher.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_addcash);
					dialog.dismiss();
					buyvoucherfrom = 2;
					showDialog(27);
				}});
    		break;
    	}
    	case 27: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg12 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg12.setImageBitmap(null);
			    	ImageView inote = (ImageView)dialog.findViewById(R.id.note);
					inote.setImageBitmap(null);
					Button bclose = (Button)dialog.findViewById(R.id.close);
					bclose.setBackgroundDrawable(null);
					Button bvoucher1 = (Button)dialog.findViewById(R.id.voucher1);
					bvoucher1.setBackgroundDrawable(null);
					Button bvoucher10 = (Button)dialog.findViewById(R.id.voucher10);
					bvoucher10.setBackgroundDrawable(null);
					Button bvoucher50 = (Button)dialog.findViewById(R.id.voucher50);
					bvoucher50.setBackgroundDrawable(null);
					Button bvoucher98 = (Button)dialog.findViewById(R.id.voucher98);
					bvoucher98.setBackgroundDrawable(null);
					Button bvideo = (Button)dialog.findViewById(R.id.video);
					bvideo.setBackgroundDrawable(null);
					if (b_bg_gmdjq != null && !b_bg_gmdjq.isRecycled()) {
						b_bg_gmdjq.recycle();
						b_bg_gmdjq = null;
					}
					System.gc();
				}});
			dialog.setContentView(R.layout.dialog_buyvoucher);
			ImageView ibg11 = (ImageView)dialog.findViewById(R.id.bg);
			b_bg_gmdjq = readBitmap(instance, R.drawable.bg_gmdjq);
    		ibg11.setImageBitmap(b_bg_gmdjq);
    		Button bclose = (Button)dialog.findViewById(R.id.close);
    		// buyvoucherfrom 1, 2 or 3 returns to dialog 1, 26 or 32. Any other value just closes.
    		bclose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if (buyvoucherfrom == 1) {//from newgame
						showDialog(1);
					} else if (buyvoucherfrom == 2) {//from moretime
						showDialog(26);
					} else if (buyvoucherfrom == 3) {//from hint
						showDialog(32);
					}
				}});
    		Button bvoucher1 = (Button)dialog.findViewById(R.id.voucher1);
    		bvoucher1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					// Each price tier starts OnePayActivity with its tier string as the "type"
					// extra.
					Intent intent = new Intent();
					intent.putExtra("type", "1");
					intent.setClass(instance, OnePayActivity.class);
					startActivity(intent);
				}});
    		Button bvoucher10 = (Button)dialog.findViewById(R.id.voucher10);
    		bvoucher10.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					Intent intent = new Intent();
					intent.putExtra("type", "10");
					intent.setClass(instance, OnePayActivity.class);
					startActivity(intent);
				}});
    		Button bvoucher50 = (Button)dialog.findViewById(R.id.voucher50);
    		bvoucher50.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					Intent intent = new Intent();
					intent.putExtra("type", "50");
					intent.setClass(instance, OnePayActivity.class);
					startActivity(intent);
				}});
    		Button bvoucher98 = (Button)dialog.findViewById(R.id.voucher98);
    		bvoucher98.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					Intent intent = new Intent();
					intent.putExtra("type", "98");
					intent.setClass(instance, OnePayActivity.class);
					startActivity(intent);
				}});
			ImageView inote = (ImageView)dialog.findViewById(R.id.note);
			// adshouldinit selects the note image and whether the free-video offer is shown.
			if (adshouldinit) {
				inote.setImageBitmap(readBitmap(instance, R.drawable.btn_buyvoucher_note));
			} else {
				inote.setImageBitmap(readBitmap(instance, R.drawable.btn_buyvoucher_note1));
			}
			Animation ani_moretime2 = new AlphaAnimation(1.0f, 0.6f);
			ani_moretime2.setDuration(300);
			ani_moretime2.setRepeatCount(-1);
			ani_moretime2.setRepeatMode(Animation.REVERSE);
			inote.setAnimation(ani_moretime2);
			//usage counter per entry point
			String lable = "";
			if (buyvoucherfrom == 1) {
				lable = "way1click";
			} else if (buyvoucherfrom == 2) {
				lable = "way2click";
			} else if (buyvoucherfrom == 3) {
				lable = "way3click";
			}
			String s = Util.ReadUsage(lable);
			int iwaynclick;
			try {
				iwaynclick = Integer.parseInt(s);
			} catch (Exception e) {
				e.printStackTrace();
				iwaynclick = 0;
			}
			iwaynclick = iwaynclick + 1;
			Util.SaveUsage(lable, String.valueOf(iwaynclick));
			Button bvideo = (Button) dialog.findViewById(R.id.video);
			TextView tvideonote = (TextView) dialog.findViewById(R.id.videonote);
			if (adshouldinit) {
				tvideonote.setVisibility(View.VISIBLE);
				tvideonote.setTypeface(tface);
				tvideonote.setText("看视频免费领取" + Util.ReadVideoGift() + "买房代金券");
				bvideo.setVisibility(View.VISIBLE);
				bvideo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (OnewaySdk.isPlacementAdPlayable("1")) {
							OnewaySdk.showAdVideo(instance, "1");
						} else {
							Toast t = Toast.makeText(instance, "视频加载未完成，请稍候再试",
									Toast.LENGTH_SHORT);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
							Log.d("buddy", "vedio is not ready");
						}
					}
				});
			} else {
				// Without ads, the video button stays visible as a plain text button. No click
				// listener is set on it in this branch.
				tvideonote.setVisibility(View.INVISIBLE);
				bvideo.setVisibility(View.VISIBLE);
				bvideo.setBackgroundDrawable(null);
				bvideo.setTypeface(tface);
				bvideo.setText("更多套餐");
			}
    		break;
    	}
    	case 28: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bbuyvclose = (Button)dialog.findViewById(R.id.buyvclose);
			    	bbuyvclose.setBackgroundDrawable(null);
			    	System.gc();
			    	//return to caller
			    	if (buyvoucherfrom == 1) {//from newgame
						showDialog(1);
					} else if (buyvoucherfrom == 2) {//from moretime
						showDialog(26);
					} else if (buyvoucherfrom == 3) {//from hint
						showDialog(32);
					}
				}});
			dialog.setContentView(R.layout.dialog_buyvsucc);
			ImageView ibg10 = (ImageView)dialog.findViewById(R.id.bg);
			ibg10.setImageBitmap(readBitmap(instance, R.drawable.bg_buyvsucc));
			TextView tnote = (TextView)dialog.findViewById(R.id.note);
			tnote.setText(note_buyv);
			tnote.setTypeface(tface);
			Button bbuyvclose = (Button)dialog.findViewById(R.id.buyvclose);
			bbuyvclose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		break;
    	}
    	case 29: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg13 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg13.setImageBitmap(null);
			    	Button bquit = (Button)dialog.findViewById(R.id.cancel);
			    	bquit.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_quit2);
			ImageView ibgtcyx = (ImageView)dialog.findViewById(R.id.bg);
    		ibgtcyx.setImageBitmap(readBitmap(instance, R.drawable.bg_tcyx2));
    		Button bquit = (Button)dialog.findViewById(R.id.cancel);
    		bquit.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					finish();
				}});
    		break;
    	}
    	case 31: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg14 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg14.setImageBitmap(null);
			    	Button bok = (Button)dialog.findViewById(R.id.ok);
			    	bok.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_hintdialog);
			ImageView ibg5 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg5.setImageBitmap(readBitmap(instance, R.drawable.bg_xwjs));
    		TextView tnote3 = (TextView)dialog.findViewById(R.id.note);
    		tnote3.setTypeface(tface);
    		tnote3.setText("    在提示模式中， 你可以遵循闪动按钮的提示进行买卖操作。\n" +
    				"    价格是游戏的关键， 你要尽量在提示模式的帮助下， 摸清货物价格的变动区间。");
    		TextView tnote2 = (TextView)dialog.findViewById(R.id.title);
    		tnote2.setTypeface(tface);
    		tnote2.setText("提示模式已开启");
    		Button bquit3 = (Button)dialog.findViewById(R.id.ok);
    		bquit3.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		break;
    	}
    	case 32: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg15 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg15.setImageBitmap(null);
			    	Button bok = (Button)dialog.findViewById(R.id.ok);
			    	bok.setBackgroundDrawable(null);
			    	Button bcancel = (Button)dialog.findViewById(R.id.cancel);
			    	bcancel.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_askhint);
			ImageView ibg16 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg16.setImageBitmap(readBitmap(instance, R.drawable.bg_zjts));
    		TextView tvoucherleft2 = (TextView)dialog.findViewById(R.id.vleft);
    		tvoucherleft2.setText("买房代金券余额： " + Util.Decrypt(ReadVoucher()));
    		tvoucherleft2.setTypeface(tface);
    		TextView tnote4 = (TextView)dialog.findViewById(R.id.note);
    		tnote4.setTypeface(tface);
    		Button bok5 = (Button)dialog.findViewById(R.id.ok);
    		bok5.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
					int iv;
	    			try {
	    				// An unreadable balance counts as 0 and goes to the purchase path.
	    				iv = Integer.parseInt(Util.Decrypt(ReadVoucher()));
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    				iv = 0;
	    			}
	    			// A hint needs a balance of at least 10000. The return skips reopening the
	    			// caller. buyvoucherfrom 3 brings dialogs 27 and 28 back here.
	    			if (iv < 10000) {
	    				buyvoucherfrom = 3;
	    				showDialog(27);
	    				Toast t = Toast.makeText(instance, "你的买房代金券余额不足，请选择你要购买的代金券数量", Toast.LENGTH_LONG);
		    			t.setGravity(Gravity.CENTER, 0, 0);
		    			t.show();
		    			return;
	    			}
	    			// The voucher is spent, one hint use is added and hint mode is turned on.
	    			// askhintfrom 0, 1 or 2 then returns to dialog 1, 4 or 25.
	    			Util.ChangeVoucher(-10);
					ChangeHintLeft(1);
					hinton = true;
					SetHint(true);
					if (askhintfrom == 0)//from newgame
						showDialog(1);
					else if (askhintfrom == 1)//from end-game dialog
						showDialog(4);
					else if (askhintfrom == 2)//from quit
						showDialog(25);
				}});
    		Button bcancel = (Button)dialog.findViewById(R.id.cancel);
    		bcancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
					if (askhintfrom == 0)//from newgame
						showDialog(1);
					else if (askhintfrom == 1)//from end-game dialog
						showDialog(4);
					else if (askhintfrom == 2)//from quit
						showDialog(25);
				}});
    		break;
    	}
    	case 33: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg15 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg15.setImageBitmap(null);
			    	Button bok = (Button)dialog.findViewById(R.id.ok);
			    	bok.setBackgroundDrawable(null);
			    	Button bcancel = (Button)dialog.findViewById(R.id.close);
			    	bcancel.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_broadcast);
			ImageView ibg17 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg17.setImageBitmap(readBitmap(instance, R.drawable.bg_xwjs));
    		TextView tcastt = (TextView)dialog.findViewById(R.id.title);
    		tcastt.setTypeface(tface);
    		tcastt.setText(casttitle);
    		TextView tcastc = (TextView)dialog.findViewById(R.id.content);
    		tcastc.setTypeface(tface);
    		tcastc.setText(castcontent);
    		Button bok2 = (Button)dialog.findViewById(R.id.ok);
    		bok2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
					// A null link is treated as empty, and an empty link only closes the dialog.
					if (castlink == null)
						castlink = "";
					if (!castlink.equals("")) {
						Uri uri = Uri.parse(castlink);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}});
    		Button bclose = (Button)dialog.findViewById(R.id.close);
    		bclose.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		break;
    	}
    	case 34: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg18 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg18.setImageBitmap(null);
			    	Button bok = (Button)dialog.findViewById(R.id.ok);
			    	bok.setBackgroundDrawable(null);
			    	Button bcancel = (Button)dialog.findViewById(R.id.cancel);
			    	bcancel.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_askcrazy);
			ImageView ibg19 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg19.setImageBitmap(readBitmap(instance, R.drawable.bg_zjts));
    		TextView tnote5 = (TextView)dialog.findViewById(R.id.note);
    		tnote5.setTypeface(tface);
    		tnote5.setText("    在疯狂模式下， 成功买房能得到更多的买房代金券， 但游戏过程中会弹出很多广告！ " +
    				"确定开启吗？");
    		Button bok6 = (Button)dialog.findViewById(R.id.ok);
    		bok6.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					Util.SetCrazyOn(true);
					dialog.dismiss();
					showDialog(1);
				}});
    		Button bcancel2 = (Button)dialog.findViewById(R.id.cancel);
    		bcancel2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
					showDialog(1);
				}});
    		break;
    	}
    	case 35: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg20 = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg20.setImageBitmap(null);
			    	Button bok = (Button)dialog.findViewById(R.id.ok);
			    	bok.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_hintdialog);
			ImageView ibg21 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg21.setImageBitmap(readBitmap(instance, R.drawable.bg_xwjs));
    		TextView tnote6 = (TextView)dialog.findViewById(R.id.note);
    		tnote6.setTypeface(tface);
    		tnote6.setText("    在疯狂模式中， 成功买房能得到更多买房代金券， 但游戏过程中会有较多广告。详情如下：\n" +
    				"    1、首次购买奖励翻倍；\n" +
    				"    2、非首次购买也能得到首次购买奖励");
    		TextView tnote8 = (TextView)dialog.findViewById(R.id.title);
    		tnote8.setTypeface(tface);
    		tnote8.setText("疯狂模式已开启");
    		Button bquit21 = (Button)dialog.findViewById(R.id.ok);
    		bquit21.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		break;
    	}
		case 1: {//dialog_newgame_ask
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Stops the once-a-second video polling thread started below. extracash is
					// reset so an unconfirmed top-up does not carry over to the next showing.
					stopThread = true;
					extracash = Util.Encrypt("0");//reset
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bsound = (Button)dialog.findViewById(R.id.sound);
			    	bsound.setBackgroundDrawable(null);
			    	Button bvedio = (Button)dialog.findViewById(R.id.vedio);
			    	bvedio.setBackgroundDrawable(null);
			    	Button bstarthint = (Button)dialog.findViewById(R.id.hint);
			    	bstarthint.setBackgroundDrawable(null);
			    	Button bnewgameok = (Button)dialog.findViewById(R.id.ok);
			    	bnewgameok.setBackgroundDrawable(null);
			    	Button bnewgamecancel = (Button)dialog.findViewById(R.id.cancel);
			    	bnewgamecancel.setBackgroundDrawable(null);
			    	Button binccash = (Button)dialog.findViewById(R.id.inccash);
			    	binccash.setBackgroundDrawable(null);
			    	Button bdeccash = (Button)dialog.findViewById(R.id.deccash);
			    	bdeccash.setBackgroundDrawable(null);
			    	Button baddvoucher = (Button)dialog.findViewById(R.id.addvoucher);
			    	baddvoucher.setBackgroundDrawable(null);
			    	if (b_bg_ksyx != null && !b_bg_ksyx.isRecycled()) {
						b_bg_ksyx.recycle();
						b_bg_ksyx = null;
					}
			    	System.gc();
				}});
			// Hint mode is switched off when no hint uses remain, so the button state matches the
			// stored count.
			hinton = ReadHintStatus();
			if (ReadHintLeft() <= 0 && hinton) {
				hinton = false;
				SetHint(false);
			}
    		dialog.setContentView(R.layout.dialog_newgame_ask);
    		ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
    		b_bg_ksyx = readBitmap(instance, R.drawable.bg_ksyx);
    		ibg.setImageBitmap(b_bg_ksyx);
    		final Button bsound = (Button)dialog.findViewById(R.id.sound);
    		if (ReadSound())
    			bsound.setBackgroundResource(R.drawable.btnbg_soundon);
    		else
    			bsound.setBackgroundResource(R.drawable.btnbg_soundoff);
    		bsound.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					if (ReadSound()) {
						TurnonSound(false);
						bsound.setBackgroundResource(R.drawable.btnbg_soundoff);
					} else {
						TurnonSound(true);
				    	PlaySound(s_button);
						bsound.setBackgroundResource(R.drawable.btnbg_soundon);
					}
				}});
    		final Button bvedio = (Button)dialog.findViewById(R.id.vedio);
    		bvedio.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if (OnewaySdk.isPlacementAdPlayable("1")) {
						OnewaySdk.showAdVideo(instance, "1");
					} else {
						Toast t = Toast.makeText(instance, "视频加载未完成，请稍候再试", Toast.LENGTH_SHORT);
		    			t.setGravity(Gravity.CENTER, 0, 0);
		    			t.show();
						Log.d("buddy", "vedio is not ready");
					}
				}});
    		//refresh the video button state every second while the dialog is shown
    		Handler hvedio = new Handler(Looper.getMainLooper()) {
        		public void handleMessage(Message msg) {
        			if (OnewaySdk.isPlacementAdPlayable("1")) {
	    				bvedio.setBackgroundResource(R.drawable.btnbg_video_valid);
	    			} else {
	    				bvedio.setBackgroundResource(R.drawable.btnbg_video_invalid);
	    			}
        		}
        	};
        	// The flag is cleared before the thread starts. Otherwise a thread started after an
        	// earlier dismiss would exit at once.
        	stopThread = false;
        	th_vedio = new Thread() {
        		public void run() {
        			while (!stopThread) {
        				Message msg = hvedio.obtainMessage();
                		hvedio.sendMessage(msg);
                		try {
                			sleep(1000);
                		} catch (Exception e) {
                			e.printStackTrace();
                		}
        			}
        		}
        	};
        	th_vedio.start();
    		Button bstarthint = (Button)dialog.findViewById(R.id.hint);
    		if (Util.ReadHintEnable()) {
	    		bstarthint.setEnabled(true);
	    		bstarthint.setVisibility(View.VISIBLE);
	    		if (hinton)
	    			bstarthint.setBackgroundResource(R.drawable.btnbg_hinton);
	    		else
	    			bstarthint.setBackgroundResource(R.drawable.btnbg_hintoff);
	    		bstarthint.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						PlaySound(s_button);
						if (hinton) {
							hinton = false;
							SetHint(false);
							bstarthint.setBackgroundResource(R.drawable.btnbg_hintoff);
						} else {
							// With no hint uses left, the new-game dialog closes and the hint
							// purchase dialog opens. askhintfrom 0 makes dialog 32 return here.
							int hintleft = ReadHintLeft();
							if (hintleft <= 0) {
								askhintfrom = 0;
								dialog.dismiss();
								showDialog(32);
							} else {
								hinton = true;
								SetHint(true);
								bstarthint.setBackgroundResource(R.drawable.btnbg_hinton);
							}
						}
					}});
    		} else {
    			bstarthint.setEnabled(false);
    			bstarthint.setVisibility(View.INVISIBLE);
    		}
    		Button bcrazy = (Button)dialog.findViewById(R.id.crazy);
    		if (Util.ReadCrazyEnable() && adshouldinit) {
    			bcrazy.setEnabled(true);
    			bcrazy.setVisibility(View.VISIBLE);
    			if (Util.ReadCrazyOn())
	    			bcrazy.setBackgroundResource(R.drawable.btnbg_crazyon);
	    		else
	    			bcrazy.setBackgroundResource(R.drawable.btnbg_crazyoff);
	    		bcrazy.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						PlaySound(s_button);
						if (Util.ReadCrazyOn()) {
							Util.SetCrazyOn(false);
							bcrazy.setBackgroundResource(R.drawable.btnbg_crazyoff);
						} else {
							dialog.dismiss();
							showDialog(34);
						}
					}});
    		} else {
    			bcrazy.setEnabled(false);
    			bcrazy.setVisibility(View.INVISIBLE);
    		}
    		// voucher here is a working copy of the stored balance. Only the OK button saves it
    		// through Util.SaveVoucher. Cancelling discards the transfer, because the next showing
    		// reads the balance again.
    		voucher = ReadVoucher();
    		final TextView tvoucher = (TextView)dialog.findViewById(R.id.voucher);
    		tvoucher.setText(Util.Decrypt(voucher));
    		tvoucher.setTypeface(tface);
    		final TextView tcash = (TextView)dialog.findViewById(R.id.startcash);
    		tcash.setTypeface(tface);
    		try {
    			tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))
    				+ Long.parseLong(Util.Decrypt(extracash))));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// Repeat step for a held increase button. It moves 1000 from voucher to extracash
    		// while voucher is at least 1000 and extracash is below 97000, so the top-up stops at
    		// 97000. For example, voucher 2500 allows two steps: voucher 500, extracash 2000. The
    		// step repeats every 50 ms.
    		rinccash = new Runnable() {
    	    	@Override
    	    	public void run() {
    	    		try {
    	    			if (Integer.parseInt(Util.Decrypt(voucher)) >= 1000 &&
    	    					Long.parseLong(Util.Decrypt(extracash)) < 97000) {
    		    			voucher = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher)) - 1000));
    		    			extracash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash)) + 1000));
    		    			tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))
    	    					+ Long.parseLong(Util.Decrypt(extracash))));
    		    			tvoucher.setText(Util.Decrypt(voucher));
    	    			} else {
    	    				hchangecash.removeCallbacks(rinccash);
    	    			}
    	    		} catch (Exception e) {
    	    			e.printStackTrace();
    	    		}
    	    		hchangecash.postDelayed(rinccash, 50);
    	    	}
    	    };
    	    // Reverse repeat step. It returns 1000 to voucher while extracash still holds at least
    	    // 1000.
    	    rdeccash = new Runnable() {
    	    	@Override
    	    	public void run() {
    	    		try {
    	    			if (Long.parseLong(Util.Decrypt(extracash)) >= 1000) {
    		    			voucher = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher)) + 1000));
    		    			extracash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash)) - 1000));
    		    			tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))
    	    					+ Long.parseLong(Util.Decrypt(extracash))));
    		    			tvoucher.setText(Util.Decrypt(voucher));
    	    			} else {
    	    				hchangecash.removeCallbacks(rdeccash);
    	    			}
    	    		} catch (Exception e) {
    	    			e.printStackTrace();
    	    		}
    	    		hchangecash.postDelayed(rdeccash, 50);
    	    	}
    	    };
    		
    		Button bnewgameok = (Button)dialog.findViewById(R.id.ok);
    		bnewgameok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	PlaySound(s_button);
			    	// The voucher is saved before NewGame() runs. extracash is reset only after
			    	// NewGame(), so anything NewGame reads from it still holds the chosen amount.
			    	Util.SaveVoucher(voucher);
			    	NewGame();
			    	extracash = Util.Encrypt("0");//reset
					dialog.dismiss();
					// A hint use is consumed when a game starts with hints on. Dialogs 31 and 35
					// may both be shown for one start.
					if (hinton) {
						ChangeHintLeft(-1);
						showDialog(31);
					}
					if (Util.ReadCrazyOn()) {
						showDialog(35);
					}
				}});
    		Button bnewgamecancel = (Button)dialog.findViewById(R.id.cancel);
    		bnewgamecancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		Button binccash = (Button)dialog.findViewById(R.id.inccash);
    		binccash.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if (Integer.parseInt(Util.Decrypt(voucher)) >= 1000 &&
	    					Long.parseLong(Util.Decrypt(extracash)) < 97000) {
		    			voucher = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher)) - 1000));
		    			extracash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash)) + 1000));
		    			tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))
	    					+ Long.parseLong(Util.Decrypt(extracash))));
		    			tvoucher.setText(Util.Decrypt(voucher));
	    			}
				}});
    		// A long press starts the repeat after 300 ms. Returning false leaves the press
    		// unconsumed, so a click step can also follow on release.
    		binccash.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					hchangecash.postDelayed(rinccash, 300);
					return false;
				}
			});
    		// ACTION_UP stops the repeat. Returning false keeps the normal click and long-click
    		// handling working.
    		binccash.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						PlaySound(s_addcash);
					if (event.getAction() == MotionEvent.ACTION_UP)
						hchangecash.removeCallbacks(rinccash);
					return false;
				}
			});
    		Button bdeccash = (Button)dialog.findViewById(R.id.deccash);
    		bdeccash.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if (Integer.parseInt(Util.Decrypt(extracash)) >= 1000) {
		    			voucher = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher)) + 1000));
		    			extracash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash)) - 1000));
		    			tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))
	    					+ Long.parseLong(Util.Decrypt(extracash))));
		    			tvoucher.setText(Util.Decrypt(voucher));
	    			}
				}});
    		bdeccash.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					hchangecash.postDelayed(rdeccash, 300);
					return false;
				}
			});
    		bdeccash.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						PlaySound(s_addcash);
					if (event.getAction() == MotionEvent.ACTION_UP)
						hchangecash.removeCallbacks(rdeccash);
					return false;
				}
			});
    		Button baddvoucher = (Button)dialog.findViewById(R.id.addvoucher);
    		baddvoucher.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_addcash);
					buyvoucherfrom = 1;
					showDialog(27);
					dialog.dismiss();
				}});
    		// The alpha pulse runs 13 passes of 200 ms, about 2.6 s. It draws attention to adding
    		// vouchers when the balance is below 5000, otherwise to raising start cash.
    		Animation ani_inc = new AlphaAnimation(1.0f, 0.4f);
    		ani_inc.setDuration(200);
    		ani_inc.setRepeatCount(12);
    		ani_inc.setRepeatMode(Animation.REVERSE);
    		try {
    			if (Integer.parseInt(Util.Decrypt(voucher)) < 5000) {
    				baddvoucher.setAnimation(ani_inc);
    			} else {
    				binccash.setAnimation(ani_inc);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		break;
		}
    	case 2: {
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView iname = (ImageView)dialog.findViewById(R.id.iname);
			    	iname.setImageBitmap(null);
			    	ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bbuycancel = (Button)dialog.findViewById(R.id.cancel);
			    	bbuycancel.setBackgroundDrawable(null);
			    	Button bbuyok = (Button)dialog.findViewById(R.id.ok);
			    	bbuyok.setBackgroundDrawable(null);
			    	System.gc();
				}});
    		dialog.setContentView(R.layout.dialog_buygoods);
    		ImageView ibg0 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg0.setImageBitmap(readBitmap(instance, R.drawable.bg_maimai));
    		long buynbrtoshow = 0;
        	try {
    			// The suggested amount is the most that cash plus deposit can buy, capped by free
    			// warehouse space. For example, cash 30000, deposit 5000 and price 1200 give 29;
    			// with wavailable 20 it shows 20. If parsing fails it shows 0.
    			buynbrtoshow = (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)))
    			 / Integer.parseInt(Util.Decrypt(goodspricem[selgoodsm]));
    			if (buynbrtoshow > Integer.parseInt(Util.Decrypt(wavailable))) {
    				buynbrtoshow = Integer.parseInt(Util.Decrypt(wavailable));
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
    		tnote.setText("你最多可以购买" + buynbrtoshow + "个" + Util.Decrypt(goodsnamem[selgoodsm]));
    		tnote.setTypeface(tface);
    		ImageView iname = (ImageView)dialog.findViewById(R.id.iname);
    		iname.setImageBitmap(readBitmap(instance, goodsimgm[selgoodsm]));
    		final EditText ebuynbr = (EditText)dialog.findViewById(R.id.enbr);
    		ebuynbr.setText(Long.toString(buynbrtoshow));
    		ebuynbr.setTypeface(tface);
    		ebuynbr.setOnFocusChangeListener(new OnFocusChangeListener(){
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1 == true)
						ebuynbr.setText("");
				}});
    		Button bbuycancel = (Button)dialog.findViewById(R.id.cancel);
    		bbuycancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		Button bbuyok = (Button)dialog.findViewById(R.id.ok);
    		bbuyok.setBackgroundResource(R.drawable.btnbg_mair);
    		bbuyok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// The market selection must be 0..4, because the arrays hold five goods.
					if (selgoodsm < 0 || selgoodsm > 4)
						return;
					EditText ebuynbr = (EditText)dialog.findViewById(R.id.enbr);
		    		// Empty and non-positive counts are rejected before any money is checked.
		    		String snbr = Util.Encrypt(String.valueOf(ebuynbr.getText()));
		    		try {
		    			if (Util.Decrypt(snbr).equals("")) {
				    		//for sound
					    	PlaySound(s_error);
				    		TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
			    			tnote.setText("请输入大于0的数字");
			    			return;
		    			}
		    			if (Long.parseLong(Util.Decrypt(snbr)) <= 0) {
		    				//for sound
					    	PlaySound(s_error);
				    		ebuynbr.setText("");
			    			TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
			    			tnote.setText("请输入大于0的数字");
			    			return;
		    			}
		    			
		    			String moneyneed = Util.Encrypt(Long.toString(
		    					Long.parseLong(Util.Decrypt(snbr)) * Long.parseLong(Util.Decrypt(goodspricem[selgoodsm]))));
		    			if (Long.parseLong(Util.Decrypt(moneyneed)) > Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))) {
		    				//for sound
					    	PlaySound(s_error);
		    				String buynbrtoshow = Long.toString(Math.min(
		    						(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))) 
		    							/ Long.parseLong(Util.Decrypt(goodspricem[selgoodsm])),
		    						Long.parseLong(Util.Decrypt(wavailable))));
				    		ebuynbr.setText(buynbrtoshow);
			    			TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
			    			tnote.setText("你的资金不足，  最多只能购买" + buynbrtoshow + "个");
		    				return;
		    			}
		    			if (Long.parseLong(Util.Decrypt(snbr)) > Long.parseLong(Util.Decrypt(wavailable))) {
		    				//for sound
					    	PlaySound(s_error);
				    		ebuynbr.setText(Util.Decrypt(wavailable));
			    			TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
			    			tnote.setText("仓库空间不足， 仓库最多还能存放" + Util.Decrypt(wavailable) + "个货物");
		    				return;
		    			}
		    			// Warehouse slots fill from index 0 with no gaps, and an empty name marks
		    			// the first free slot. The loop therefore stops at a matching name, found,
		    			// or at the first free slot, not found. If it reaches 5, all five slots
		    			// hold other goods.
		    			boolean found = false;
	    				int i;
	    				for (i = 0; i < 5; i++) {
	    					if (goodsnamew[i].equals(""))
	    						break;
	    					if (Util.Decrypt(goodsnamew[i]).equals(Util.Decrypt(goodsnamem[selgoodsm]))) {
	    						found = true;
	    						break;
	    					}
	    				}
	    				if (i >= 5) {
	    					//for sound
					    	PlaySound(s_error);
				    		ebuynbr.setText("0");
			    			TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
			    			tnote.setText("仓库最多只能存放5种货物");
			    			return;
		    			}
	    				if (found) {
	    					//for sound
					    	PlaySound(s_money);
	    					//reduce money first
	    					if (Long.parseLong(Util.Decrypt(cash)) > Long.parseLong(Util.Decrypt(moneyneed))) {
	    						cash = Util.Encrypt(Long.toString
			    								(Long.parseLong(Util.Decrypt(cash)) - Long.parseLong(Util.Decrypt(moneyneed))));
			    			} else {
			    				deposit = Util.Encrypt(Long.toString
			    						(Long.parseLong(Util.Decrypt(deposit)) + Long.parseLong(Util.Decrypt(cash)) - Long.parseLong(Util.Decrypt(moneyneed))));
			    				cash = Util.Encrypt("0");
			    			}
	    					//update warehouse
		    				goodspricew[i] = Util.Encrypt (Integer.toString 
			    	    			((Integer.parseInt(Util.Decrypt(goodsnbrw[i])) * Integer.parseInt(Util.Decrypt(goodspricew[i])) + 
			    	    				Integer.parseInt(Util.Decrypt(moneyneed))) / 
			    	    					(Integer.parseInt(Util.Decrypt(goodsnbrw[i])) + Integer.parseInt(Util.Decrypt(snbr)))));
			    			goodsnbrw[i] = Util.Encrypt (Integer.toString
			    					(Integer.parseInt(Util.Decrypt(goodsnbrw[i])) + Integer.parseInt(Util.Decrypt(snbr))));
			    			//update UI
			    			dialog.dismiss();
			    			RefreshWarehouse();
	    				} else {
	    					//for sound
					    	PlaySound(s_money);
	    					//reduce money first
	    					if (Long.parseLong(Util.Decrypt(cash)) > Long.parseLong(Util.Decrypt(moneyneed))) {
	    						cash = Util.Encrypt(Long.toString
			    								(Long.parseLong(Util.Decrypt(cash)) - Long.parseLong(Util.Decrypt(moneyneed))));
			    			} else {
			    				deposit = Util.Encrypt(Long.toString
			    						(Long.parseLong(Util.Decrypt(deposit)) + Long.parseLong(Util.Decrypt(cash)) - Long.parseLong(Util.Decrypt(moneyneed))));
			    				cash = Util.Encrypt("0");
		    				}
	    					//deposit goods to warehouse
			    			goodsnamew[i] = goodsnamem[selgoodsm];
			    			goodspricew[i] = goodspricem[selgoodsm];
			    			goodsresw[i] = goodsresmforw[selgoodsm];
			    			goodsimgw[i] = goodsimgmforw[selgoodsm];
			    			goodsnbrw[i] = Util.Encrypt(Util.Decrypt(snbr));
			    			//update UI
			    			dialog.dismiss();
			    			RefreshWarehouse();
	    				}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
				}});
    		break;
    	}
    	case 3: {
    		// selgoodsw indexes the warehouse slots 0..4.
    		if (selgoodsw < 0 || selgoodsw > 4) {//selgoodsw as index of goods in warehouse
    			dialog.dismiss();
    		}
    		// Price and count of the slot are parsed first. If either fails, the slot name is
    		// blanked and the dialog is dismissed.
    		try {
    			Long.parseLong(Util.Decrypt(goodspricew[selgoodsw]));
    			Long.parseLong(Util.Decrypt(goodsnbrw[selgoodsw]));
    		} catch (Exception e) {
    			e.printStackTrace();
    			Log.d("buddy", "xiaomi error: goodspricew[selgoodsw]="+goodspricew[selgoodsw]+";goodsnbrw[selgoodsw]="+goodsnbrw[selgoodsw]);
    			goodsnamew[selgoodsw] = "";
    			dialog.dismiss();
    		}
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView iname = (ImageView)dialog.findViewById(R.id.iname);
			    	iname.setImageBitmap(null);
			    	ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bsellcancel = (Button)dialog.findViewById(R.id.cancel);
			    	bsellcancel.setBackgroundDrawable(null);
			    	Button bsellok = (Button)dialog.findViewById(R.id.ok);
			    	bsellok.setBackgroundDrawable(null);
			    	System.gc();
				}});
    		dialog.setContentView(R.layout.dialog_buygoods);
    		ImageView ibg1 = (ImageView)dialog.findViewById(R.id.bg);
    		ibg1.setImageBitmap(readBitmap(instance, R.drawable.bg_maimai));
    		//find the goods in the market
    		boolean flag = false;
    		int pos = 0;
    		// pos ends at 5 when the goods are not in the market. flag guards every later use of
    		// pos.
    		for (pos = 0; pos < 5; pos++) {
    			if (Util.Decrypt(goodsnamem[pos]).equals(Util.Decrypt(goodsnamew[selgoodsw]))) {
    				flag = true;
    				break;
    			}
    		}
    		ImageView iname2 = (ImageView)dialog.findViewById(R.id.iname);
    		iname2.setImageBitmap(readBitmap(instance, goodsimgw[selgoodsw]));
    		
    		TextView tnote2 = (TextView)dialog.findViewById(R.id.tnote);
    		tnote2.setTypeface(tface);
    		EditText esellnbr = (EditText)dialog.findViewById(R.id.enbr);
    		esellnbr.setTypeface(tface);
    		if (!flag) {
    			tnote2.setText("市场中没有这种货物， 你无法出售");
    			esellnbr.setText("0");
    		} else {
    			long pricew = Long.parseLong(Util.Decrypt(goodspricew[selgoodsw]));
	    		long nbr = Long.parseLong(Util.Decrypt(goodsnbrw[selgoodsw]));
	    		// Profit is (market price - average cost) * count. It shows in 亿 (1e8) or 万 (1e4)
	    		// with two decimals, so a profit of 123456 shows as 12.35万. A loss uses the same
	    		// scale on its absolute value.
	    		long profit = (Long.parseLong(Util.Decrypt(goodspricem[pos])) - pricew) * nbr;
	    		String msg;
	    		if (profit >= 0) {
	    			if (profit >= 100000000) {
	    				double dprofit = (double)profit / 100000000;
	    				msg = new DecimalFormat("0.00").format(dprofit).toString();
	    				msg = "卖出可盈利 " + msg + "亿";
	    			} else if (profit >= 10000) {
	    				double dprofit = (double)profit / 10000;
	    				msg = new DecimalFormat("0.00").format(dprofit).toString();
	    				msg = "卖出可盈利 " + msg + "万";
	    			} else {
	    				msg = "卖出可盈利 " + profit;
	    			}
	    		} else {
	    			profit = 0 - profit;
	    			if (profit >= 100000000) {
	    				double dprofit = (double)profit / 100000000;
	    				msg = new DecimalFormat("0.00").format(dprofit).toString();
	    				msg = "卖出会亏损 " + msg + "亿";
	    			} else if (profit >= 10000) {
	    				double dprofit = (double)profit / 10000;
	    				msg = new DecimalFormat("0.00").format(dprofit).toString();
	    				msg = "卖出会亏损 " + msg + "万";
	    			} else {
	    				msg = "卖出会亏损 " + profit;
	    			}
	    		}
	    		tnote2.setText(msg);
	    		esellnbr.setText(Util.Decrypt(goodsnbrw[selgoodsw]));
    		}
    		
    		esellnbr.setOnFocusChangeListener(new OnFocusChangeListener(){
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1 == true)
						esellnbr.setText("");
				}});
    		
    		Button bsellcancel = (Button)dialog.findViewById(R.id.cancel);
    		bsellcancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		// Final copy so the click listener can read whether the goods are on the market.
    		final boolean fflag = flag;
    		Button bsellok = (Button)dialog.findViewById(R.id.ok);
    		bsellok.setBackgroundResource(R.drawable.btnbg_maic);
    		bsellok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					if (selgoodsw < 0 || selgoodsw > 4)
						return;
					String selgoods = goodsnamew[selgoodsw];
					String sprice = "";
					int i;
					for (i = 0; i < 5; i++) {
						if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsnamew[selgoodsw]))) {
							sprice = Util.Encrypt(Util.Decrypt(goodspricem[i]));
							break;
						}
					}
					EditText esellnbr = (EditText)dialog.findViewById(R.id.enbr);
		    		String snbr = Util.Encrypt(String.valueOf(esellnbr.getText()));
		    		try {
		    			TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
		    			if (fflag == false) {
		    				//for sound
					    	PlaySound(s_error);
							tnote.setText("市场中没有这种货物， 你无法出售");
			    			esellnbr.setText("0");
			    			return;
		    			}
		    			if (Util.Decrypt(snbr).equals("")) {
		    				//for sound
					    	PlaySound(s_error);
			    			tnote.setText("请输入大于0的数字");
			    			return;
		    			}
		    			if (Integer.parseInt(Util.Decrypt(snbr)) <= 0) {
		    				//for sound
					    	PlaySound(s_error);
			    			tnote.setText("请输入大于0的数字");
			    			return;
		    			}
		    			if (Integer.parseInt(Util.Decrypt(snbr)) > 
		    				Integer.parseInt(Util.Decrypt(goodsnbrw[selgoodsw]))) {
		    				//for sound
					    	PlaySound(s_error);
							esellnbr.setText(Util.Decrypt(goodsnbrw[selgoodsw]));
			    			tnote.setText("你的库存不足， 请正确填写要出售的数量");
			    			return;
		    			}
		    			//for sound
				    	PlaySound(s_money);
		    			//update warehouse for sold goods
		    			if (Integer.parseInt(Util.Decrypt(snbr)) == Integer.parseInt(Util.Decrypt(goodsnbrw[selgoodsw]))) {
		    				for (i = selgoodsw; i < 4; i++) {
		    					goodsnamew[i] = goodsnamew[i+1];
		    					goodspricew[i] = goodspricew[i+1];
		    					goodsnbrw[i] = goodsnbrw[i+1];
		    					goodsresw[i] = goodsresw[i+1];
		    					goodsimgw[i] = goodsimgw[i+1];
		    				}
		    				goodsnamew[4] = "";
		    				goodspricew[4] = "";
		    				goodsnbrw[4] = "";
		    				selgoodsw = -1;
		    			} else {
		    				goodsnbrw[selgoodsw] = Util.Encrypt(Integer.toString
		    					(Integer.parseInt(Util.Decrypt(goodsnbrw[selgoodsw])) - Integer.parseInt(Util.Decrypt(snbr))));
		    			}
		    			// Sale income is count * current market price and always goes to cash.
		    			cash = Util.Encrypt(Long.toString
		    				(Long.parseLong(Util.Decrypt(cash)) + (Long.parseLong(Util.Decrypt(snbr)) * Long.parseLong(Util.Decrypt(sprice)))));
			    	} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    		dialog.dismiss();
		    		//decrease reputation
		    		try {
			    		// Selling either of these two goods lowers reputation by 1 and shows the
			    		// note in dialog 22.
			    		if (Util.Decrypt(selgoods).equals("高档香烟")) {
			    			reputation = Util.Encrypt(Integer.toString
				    	    			(Integer.parseInt(Util.Decrypt(reputation)) - 1));
			    			event = "    销售香烟毒害群众健康， 我的名声变差了！";
			    			showDialog(22);
			    		} else if (Util.Decrypt(selgoods).equals("七星手机")) {
			    			reputation = Util.Encrypt(Integer.toString
				    	    			(Integer.parseInt(Util.Decrypt(reputation)) - 1));
			    			event = "    销售七星手机危害公共安全， 我的名声变差了！";
			    			showDialog(22);
			    		}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    		RefreshWarehouse();
				}});
    		break;
    	}
    	// End-game prompt. OK ends the current game and shows an ad, cancel keeps playing.
    	case 4: {
    		dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bsound_end = (Button)dialog.findViewById(R.id.sound);
			    	bsound_end.setBackgroundDrawable(null);
			    	Button brestartok = (Button)dialog.findViewById(R.id.ok);
			    	brestartok.setBackgroundDrawable(null);
			    	Button brestartcancel = (Button)dialog.findViewById(R.id.cancel);
			    	brestartcancel.setBackgroundDrawable(null);
			    	Button bmoregames = (Button)dialog.findViewById(R.id.moregame);
			    	bmoregames.setBackgroundDrawable(null);
			    	if (b_bg_jsyx != null && !b_bg_jsyx.isRecycled()) {
			    		b_bg_jsyx.recycle();
			    		b_bg_jsyx = null;
			    	}
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_ask);
			ImageView ibg0 = (ImageView)dialog.findViewById(R.id.bg);
			b_bg_jsyx = readBitmap(instance, R.drawable.bg_jsyx);
    		ibg0.setImageBitmap(b_bg_jsyx);
			final Button bsound_end = (Button)dialog.findViewById(R.id.sound);
    		if (ReadSound())
    			bsound_end.setBackgroundResource(R.drawable.btnbg_soundon);
    		else
    			bsound_end.setBackgroundResource(R.drawable.btnbg_soundoff);
    		bsound_end.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					if (ReadSound()) {
						TurnonSound(false);
						bsound_end.setBackgroundResource(R.drawable.btnbg_soundoff);
					} else {
						TurnonSound(true);
				    	PlaySound(s_button);
						bsound_end.setBackgroundResource(R.drawable.btnbg_soundon);
					}
				}});
    		Button brestartok = (Button)dialog.findViewById(R.id.ok);
    		brestartok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
			    	dialog.dismiss();
			    	GameOver();
			    	ShowAd();
				}});
    		Button brestartcancel = (Button)dialog.findViewById(R.id.cancel);
    		brestartcancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		Button bmoregames = (Button)dialog.findViewById(R.id.moregame);
    		bmoregames.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					String url = Util.ReadMoreGameURL();
					if (url != null && url.length() > 0) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
							instance.startActivity(intent);
							ReportClick();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}});
    		break;
    	}
    	case 5: {
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bsavemoney = (Button)dialog.findViewById(R.id.bsavemoney);
			    	bsavemoney.setBackgroundDrawable(null);
			    	Button bgetmoney = (Button)dialog.findViewById(R.id.bgetmoney);
			    	bgetmoney.setBackgroundDrawable(null);
			    	Button bexit = (Button)dialog.findViewById(R.id.bexit);
			    	bexit.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_bank);
			ImageView iconbank = (ImageView)dialog.findViewById(R.id.bg);
    		iconbank.setImageBitmap(readBitmap(instance, R.drawable.bg_yinhang));
    		Button bsavemoney = (Button)dialog.findViewById(R.id.bsavemoney);
    		bsavemoney.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
					// The encrypted cash is kept before it is zeroed, so the whole amount moves to
					// deposit.
					String cashbak = cash;
					cash = Util.Encrypt("0");
					deposit = Util.Encrypt(Long.toString
							(Long.parseLong(Util.Decrypt(deposit)) + Long.parseLong(Util.Decrypt(cashbak))));
					RefreshStatus();
				}});
    		Button bgetmoney = (Button)dialog.findViewById(R.id.bgetmoney);
    		bgetmoney.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
					// Same pattern in reverse: all of deposit moves to cash.
					String depositbak = deposit;
					deposit = Util.Encrypt("0");
					cash = Util.Encrypt(Long.toString
							(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(depositbak))));
					RefreshStatus();
				}});
    		Button bexit = (Button)dialog.findViewById(R.id.bexit);
    		bexit.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
		    		dialog.dismiss();
				}});
    		break;
    	}
    	// A visit costs (100 - health) * 5000. Health 60 costs 200000. OK stays disabled at full
    	// health or when cash + deposit cannot cover it.
    	case 8: {//hospital
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			    	ibg.setImageBitmap(null);
			    	Button bhospitalok = (Button)dialog.findViewById(R.id.ok);
			    	bhospitalok.setBackgroundDrawable(null);
			    	Button bhospitalcancel = (Button)dialog.findViewById(R.id.cancel);
			    	bhospitalcancel.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_hospital_ask);
			ImageView ibghospital = (ImageView)dialog.findViewById(R.id.bg);
    		ibghospital.setImageBitmap(readBitmap(instance, R.drawable.bg_yiyuan));
    		String moneyneedforh = Util.Encrypt(Integer.toString((100 - Integer.parseInt(Util.Decrypt(health))) * 5000));
    		TextView thospitalnote = (TextView)dialog.findViewById(R.id.tnote);
    		thospitalnote.setTypeface(tface);
    		Button bhospitalok = (Button)dialog.findViewById(R.id.ok);
    		try {
	    		if (Integer.parseInt(Util.Decrypt(health)) == 100) {
	    			thospitalnote.setText("    身体好好的来医院干啥， 赶紧干正事儿去吧。");
	    			bhospitalok.setEnabled(false);
	    		} else if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))
	    				< Long.parseLong(Util.Decrypt(moneyneedforh))) {
	    			thospitalnote.setText("    看病需要花费" + Util.Decrypt(moneyneedforh) + "元， 你没有足够的钱看病！");
	    			bhospitalok.setEnabled(false);
	    		} else {
	    			thospitalnote.setText("    看病需要花费" + Util.Decrypt(moneyneedforh) + "元， 确定要看病吗？");
	    			bhospitalok.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							//for sound
					    	PlaySound(s_money);
							// The cost is recomputed on click. It is paid from cash when cash
							// strictly exceeds it, otherwise cash goes to 0 and deposit pays the
							// rest. Health is then set to 100.
							String moneyneed = Util.Encrypt(Integer.toString((100 - Integer.parseInt(Util.Decrypt(health))) * 5000));
							if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))
				    				< Long.parseLong(Util.Decrypt(moneyneed))) {
								dialog.dismiss();
							} else {
								if (Long.parseLong(Util.Decrypt(cash)) > Long.parseLong(Util.Decrypt(moneyneed))) {
	    							cash = Util.Encrypt(Long.toString (Long.parseLong(Util.Decrypt(cash)) 
	    									- Long.parseLong(Util.Decrypt(moneyneed))));
	    							health = Util.Encrypt("100");
	    							dialog.dismiss();
	    							RefreshStatus();
	    						} else {
	    							deposit = Util.Encrypt(Long.toString (Long.parseLong(Util.Decrypt(deposit)) 
	    									+ Long.parseLong(Util.Decrypt(cash))
	    									- Long.parseLong(Util.Decrypt(moneyneed))));
	    							cash = Util.Encrypt("0");
	    							health = Util.Encrypt("100");
	    							dialog.dismiss();
	    							RefreshStatus();
	    						}
							}
						}});
	    		}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		Button bhospitalcancel = (Button)dialog.findViewById(R.id.cancel);
    		bhospitalcancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		break;
    	}
    	case 11: {//agent: rent warehouse space
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView iagent = (ImageView)dialog.findViewById(R.id.bg);
			    	iagent.setImageBitmap(null);
			    	Button bagentok = (Button)dialog.findViewById(R.id.ok);
			    	bagentok.setBackgroundDrawable(null);
			    	Button bagentcancel = (Button)dialog.findViewById(R.id.cancel);
			    	bagentcancel.setBackgroundDrawable(null);
			    	System.gc();
				}});
			dialog.setContentView(R.layout.dialog_agent);
			ImageView iconagent = (ImageView)dialog.findViewById(R.id.bg);
    		iconagent.setImageBitmap(readBitmap(instance, R.drawable.bg_zhongjie));
    		int iwavailable = 0, maxprice=0;
    		long lcash = 0, ldeposit = 0;
    		try {
    			for (int i = 0; i < 5; i++) {
    				int price = Integer.parseInt(Util.Decrypt(goodspricem[i]));
    				if (price > maxprice)
    					maxprice = price;
    			}
    			lcash = Long.parseLong(Util.Decrypt(cash));
    			ldeposit = Long.parseLong(Util.Decrypt(deposit));
    			iwavailable = Integer.parseInt(Util.Decrypt(wavailable));
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// Suggested rent: money left after filling the current free space at the highest
    		// market price, divided by the cost of one more unit. That cost is 10000 rent plus one
    		// item at that price. For example, cash 500000, deposit 0, maxprice 20000 and 10 free
    		// give (500000 - 200000) / 30000 = 10. A negative result shows 0.
    		long bestnbr = (lcash + ldeposit - maxprice * iwavailable) / (maxprice + 10000);
    		if (bestnbr < 0)
    			bestnbr = 0;
    		final EditText eagentnbr = (EditText)dialog.findViewById(R.id.enbr);
    		TextView tnote = (TextView)dialog.findViewById(R.id.note);
    		// Each unit costs 10000, that is 1 万元, so the amount shown in 万 equals the unit count.
    		// The watcher below relies on this by echoing the typed text.
    		tnote.setText("共需要花费" + bestnbr + "万元");
    		eagentnbr.setText(Long.toString(bestnbr));
    		eagentnbr.setTypeface(tface);
    		eagentnbr.setOnFocusChangeListener(new OnFocusChangeListener(){
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1 == true)
						eagentnbr.setText("");
				}});
    		eagentnbr.addTextChangedListener(new TextWatcher(){
				@Override
				public void afterTextChanged(Editable arg0) {
					String nbr = eagentnbr.getText().toString();
					TextView tnote = (TextView)dialog.findViewById(R.id.note);
					tnote.setText("共需要花费" + nbr + "万元");
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}});
    		TextView tnote2 = (TextView)dialog.findViewById(R.id.note);
    		tnote2.setTypeface(tface);
    		Button bagentok = (Button)dialog.findViewById(R.id.ok);
    		bagentok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					EditText eagentnbr = (EditText)dialog.findViewById(R.id.enbr);
		    		String snbr = String.valueOf(eagentnbr.getText());
		    		try {
		    			rentnbr = Integer.parseInt(snbr);
		    			if (rentnbr <= 0) {
		    				//for sound
					    	PlaySound(s_error);
			    			TextView tnote = (TextView)dialog.findViewById(R.id.note);
			    			tnote.setText("请输入大于0的数字");
			    			return;
		    			}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    			return;
		    		}
		    		try {
		    			// The 10000L literal makes the product long, so large unit counts are not
		    			// multiplied in int.
		    			if (rentnbr * 10000L > Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))) {
			    			//for sound
					    	PlaySound(s_error);
		    				return;
		    			} else {
		    				//for sound
					    	PlaySound(s_money);
		    				// Rent is paid the same way as goods: from cash when cash strictly
		    				// exceeds it, otherwise cash goes to 0 and deposit pays the rest. Both
		    				// capacity and free space grow by the units rented.
		    				if (Long.parseLong(Util.Decrypt(cash)) > rentnbr * 10000L) {
		    					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) - rentnbr * 10000L));
		    					wcapacity = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wcapacity)) + rentnbr));
		    					wavailable = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wavailable)) + rentnbr));
		    				} else {
		    					deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit)) +
		    							Long.parseLong(Util.Decrypt(cash)) - rentnbr * 10000L));
		    					cash = Util.Encrypt("0");
		    					wcapacity = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wcapacity)) + rentnbr));
		    					wavailable = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wavailable)) + rentnbr));
		    				}
		    				dialog.dismiss();
		    				RefreshWarehouse();
		    			}
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
				}});
    		Button bagentcancel = (Button)dialog.findViewById(R.id.cancel);
    		bagentcancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
					dialog.dismiss();
				}});
    		break;
    	}
		}
    }

	/**
	 * Throws any Throwable unchecked, because the cast to T is not checked at run time. It never
	 * returns, and the return type lets callers write "throw rethrow$(e)".
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
