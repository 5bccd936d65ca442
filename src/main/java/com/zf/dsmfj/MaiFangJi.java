package com.zf.dsmfj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;
import mobi.oneway.sdk.OnewaySdkListener;
import mobi.oneway.sdk.OnewayVideoFinishType;

/**
 * Main game activity: it loads the sounds and the splash screen, applies the server settings from
 * hgetdailygift, and frees its large background bitmaps while stopped.
 */
public class MaiFangJi extends Activity {

	private int s_addcash, s_button, s_changeplace, s_dead, s_error, s_eventbad, s_eventgood, s_eventhealth, s_money, s_selgoods, s_timeup;
	private SoundPool sp;

	private Handler hgetdailygift;

	private MaiFangJi instance;

	private String casttitle, castcontent, castlink;

	private Typeface tface;

	// 0新游戏，1接着游戏，2毕业
	private int gamestatus;

	// 房屋列表
	private String[] housename;
	private String[] houseinfo;
	private int[] houseimgres;
	private String[] housepriceo;
	private String[] housepricec;
	private String[] housefirstbuygift;
	private String[] housesuccmsg;
	private int[] houseimgressucc;
	private int housenbr;
	private int rentnbr;

	// 选中的房屋id
	private int selhouse;

	private String[] goodsname;

	private int[] goodsimgm, goodsresm;
	private String[] goodsnamem, goodspricem;
	private int[] goodsimgmforw, goodsresmforw;
	private int[] goodsimgform, goodsresform;
	private int selgoodsm, selgoodsw;

	private int[] goodsimgw, goodsresw;
	private String[] goodsnamew, goodspricew;
	private int[] goodsimgforw, goodsresforw;
	private String[] goodspriceavg, goodsnbrw;

	private String datelimit, wcapacity, wavailable, wused, deposit;

	private String moretimecount;

	private Thread th_vedio;
	private boolean stopThread;
	private String curdate;

	private String health, reputation, cash, voucher, event, defaultcash, extracash;
	private Runnable rinccash, rdeccash;
	private Handler hchangecash, hsickevent, hevent;

	private int buyvoucherfrom;
	private int askhintfrom;

	private boolean reputationinfectset;
	private boolean[] reputationinfect;

	// 信号量
	private boolean hinton;

	// 声音
	private boolean soundon;

	private String note_buyv;

	private int lognbrtoshow;
	private String[] record_date;
	private String[] record_succnbr;

	// 背景图片
	private Bitmap b_bg_gmdjq, b_bg_jsyx, b_bg_ksyx, b_bg_mandw, b_bg_mrjl, b_bg_mrjl_jt, b_bg_status1, b_bg_status2, b_bg_tcyx;
	private Bitmap b_startpage1, b_startpage3;

	// 广告
	private boolean adshowing, adinited, adshouldinit;
	private InterstitialAD iad;
	private int badadmax;
	private int badadleft;

	/**
	 * Frees the three status backgrounds while the activity is hidden; onRestart reloads any that
	 * are null.
	 */
	@Override
	public void onStop() {
		super.onStop();
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_mandw);
			// Detach the bitmap from its view before recycling it, or the view would try to draw a
			// recycled bitmap.
			ibg.setImageBitmap(null);
			if (b_bg_mandw != null && !b_bg_mandw.isRecycled()) {
				b_bg_mandw.recycle();
				// Null marks the bitmap for reloading in onRestart.
				b_bg_mandw = null;
			}
		}
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_status1);
			ibg.setImageBitmap(null);
			if (b_bg_status1 != null && !b_bg_status1.isRecycled()) {
				b_bg_status1.recycle();
				b_bg_status1 = null;
			}
		}
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_status2);
			ibg.setImageBitmap(null);
			if (b_bg_status2 != null && !b_bg_status2.isRecycled()) {
				b_bg_status2.recycle();
				b_bg_status2 = null;
			}
		}
		System.gc();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		System.gc();
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_mandw);
			// Reload only what onStop freed; a bitmap that is still held is reused.
			if (b_bg_mandw == null) {
				b_bg_mandw = readBitmap(instance, R.drawable.bg_mandw);
			}
			ibg.setImageBitmap(b_bg_mandw);
		}
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_status1);
			if (b_bg_status1 == null) {
				b_bg_status1 = readBitmap(instance, R.drawable.bg_status1);
			}
			ibg.setImageBitmap(b_bg_status1);
		}
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_status2);
			if (b_bg_status2 == null) {
				b_bg_status2 = readBitmap(instance, R.drawable.bg_status2);
			}
			ibg.setImageBitmap(b_bg_status2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");

		// At most two sounds play at once; a third playing sound stops an older one.
		sp = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
		s_addcash = sp.load(instance, R.raw.addcash, 1);
		s_button = sp.load(instance, R.raw.button, 1);
		s_changeplace = sp.load(instance, R.raw.changeplace, 1);
		s_dead = sp.load(instance, R.raw.dead, 1);
		s_error = sp.load(instance, R.raw.error, 1);
		s_eventbad = sp.load(instance, R.raw.eventbad, 1);
		s_eventgood = sp.load(instance, R.raw.eventgood, 1);
		s_eventhealth = sp.load(instance, R.raw.eventhealth, 1);
		s_money = sp.load(instance, R.raw.money, 1);
		s_selgoods = sp.load(instance, R.raw.selgoods, 1);
		s_timeup = sp.load(instance, R.raw.timeup, 1);

		adshouldinit = false;
		adinited = false;

		// Bound to the main looper, so the dialog, toast and ad calls below run on the UI thread.
		hgetdailygift = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String servertime = b.getString("servertime");
				String donateurl = b.getString("url");
				final String videogift = b.getString("videogift");
				String ad = b.getString("ad");
				String moregameurl = b.getString("moregameurl");
				String badadnbr = b.getString("badadnbr");
				
				String sharemsg = b.getString("sharemsg");
				String judgelevel = b.getString("judgelevel");
				String hintenable = b.getString("hintenable");
				
				
				GetGift(servertime);
				SaveShareUrl(donateurl);
				// 广告设置信息接收
				if (ad == null)
					ad = "";
				if (Util.Decrypt(ad).equals("adon"))
					adshouldinit = true;
				else
					adshouldinit = false;
				// Each message with ads on and no loaded ad builds a new interstitial and calls
				// OnewaySdk.init again.
				if (adshouldinit && !adinited) {
					Log.d("buddy", "初始化广告");
					iad = new InterstitialAD(instance, "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID");
					iad.setADListener(new InterstitialADListener() {
						public void onADClosed() {
							// Closing the ad clears the flag, so the next settings message loads a
							// fresh one.
							adinited = false;
							Log.d("buddy", "广告被关闭");
						}

						public void onADClicked() {
							Log.d("buddy", "广告被点击");
						}

						public void onADExposure() {
							Log.d("buddy", "广告被展示");
						}

						public void onADLeftApplication() {
						}

						public void onADOpened() {
						}

						public void onADReceive() {
							Log.d("buddy", "成功载入广告");
							// Only a received ad counts as loaded; onNoAD leaves the flag false.
							adinited = true;
						}

						public void onNoAD(int arg0) {
							Log.d("buddy", "载入广告失败，错误代码" + arg0);
						}

					});
					iad.loadAD();
					OnewaySdk.init(instance, "YOUR_ONEWAY_PUBLISH_ID", new OnewaySdkListener() {

						public void onAdFinish(String arg0, OnewayVideoFinishType arg1) {
							// Used when videogift is missing or does not parse as an integer.
							int ivideogift = 10000;
							try {
								ivideogift = Integer.parseInt(Util.Decrypt(videogift));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// The voucher grows by a thousandth of the gift, so the default 10000
							// adds 10.
							Util.ChangeVoucher(ivideogift / 1000);
							Toast t = Toast.makeText(instance, "买房代金券已增加" + Util.Decrypt(videogift), Toast.LENGTH_LONG);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
						}

						public void onAdReady(String arg0) {
						}

						public void onAdStart(String arg0) {
						}

						public void onSdkError(OnewaySdkError arg0, String arg1) {
						}
					});
					
				}
				try{
					badadmax = Integer.parseInt(Util.Decrypt(badadnbr));
				}catch(Exception ex){
					ex.printStackTrace();
					// If the count fails to parse, the limit is 0.
					badadmax = 0;
				}
				SaveShareMsg(Util.Decrypt(sharemsg));
				SaveJudgeLevel(Util.Decrypt(judgelevel));
				// A null title counts as empty, and only a non-empty title opens dialog 33.
				if (casttitle == null)
					casttitle = "";
				if (casttitle.length() > 0)
					showDialog(33);
				Util.SaveShareGiftShouldGive(Util.Decrypt(b.getString("sharegiftshouldgive")));
				Util.SaveJudgeGiftShouldGive(Util.Decrypt(b.getString("judgegiftshouldgive")));
				if(Util.Decrypt(hintenable).equals("1"))
					Util.SetHintEnable(true);
				else
					Util.SetHintEnable(false);
				Util.SaveNormalShareGiftLeft(Util.Decrypt(b.getString("normalsharegiftleft")));
				Util.SaveNormalShareGift(Util.Decrypt(b.getString("normalsharegift")));
				// Turning crazy mode off on the server also switches it off for the player, not
				// only its availability.
				if(Util.Decrypt(b.getString("crazyenable")).equals("1"))
					Util.SetCrazyEnable(true);
				else{
					// Only the exact decrypted value "1" enables crazy mode.
					Util.SetCrazyEnable(false);
					Util.SetCrazyOn(false);
				}
				Util.SaveVideoGift(Util.Decrypt(videogift));
				Util.SaveMoreGameURL(Util.Decrypt(moregameurl));
			}
		};
		System.gc();
		{
			// Opacity stays at 1 throughout, so this animation only works as a 3-second splash
			// timer.
			AlphaAnimation animation = new AlphaAnimation(1f, 1f);
			animation.setDuration(3000);

			final RelativeLayout rstartpage = (RelativeLayout) findViewById(R.id.rstartpage);
			final ImageView istart1 = (ImageView) findViewById(R.id.start1);
			b_startpage1 = readBitmap(instance, R.drawable.startpage1);
			istart1.setImageBitmap(b_startpage1);
			final ImageView istart3 = (ImageView) findViewById(R.id.start3);
			b_startpage3 = readBitmap(instance, R.drawable.startpage3);
			istart3.setImageBitmap(b_startpage3);
			rstartpage.setAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {
					rstartpage.setVisibility(View.VISIBLE);
				}

				public void onAnimationEnd(Animation animation) {
					// The splash bitmaps are never shown again, so they are detached and recycled
					// before the game starts.
					rstartpage.setVisibility(View.GONE);
					istart1.setImageBitmap(null);
					istart3.setImageBitmap(null);
					if (b_startpage1 != null && !b_startpage1.isRecycled()) {
						b_startpage1.recycle();
						b_startpage1 = null;
					}
					if (b_startpage3 != null && !b_startpage3.isRecycled()) {
						b_startpage3.recycle();
						b_startpage3 = null;
					}
					System.gc();

					GetDailyGift();
					InitGame();
					DefButton();
					// Without the help flag, the story screen opens with request code 1.
					if (!ReadHelpFlag()) {
						Intent i = new Intent();
						i.setClass(instance, GameStory.class);
						startActivityForResult(i, 1);
					}
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
	}

	
}
