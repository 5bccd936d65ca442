/*
 * Runs a week-by-week trading game on one Android screen: the player buys goods into a five-slot
 * warehouse, sells them at the next market, banks cash and tries to afford a house before the week
 * limit runs out. onCreate plays a three-second splash, starts a socket thread whose reply reaches
 * the main thread through hgetdailygift, then builds the game tables in InitGame and wires the
 * buttons in DefButton. Each market button calls NewWeek, which advances the week, grows prices,
 * rerolls the market and then chains price events, random events and sickness checks through
 * dialogs and the hevent and hsickevent handlers. Numbered dialogs built in onPrepareDialog carry
 * the buy, sell, bank, hospital, rental, voucher and end-of-game flows, and the house purchase
 * itself runs in the HouseSeller activity, whose result returns through onActivityResult. Small
 * files under the app's data directory keep sound, hint, voucher and login-streak state between
 * runs.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;
import mobi.oneway.sdk.OnewaySdkListener;
import mobi.oneway.sdk.OnewayVideoFinishType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Main game activity: it loads the sounds and the splash screen, applies the server settings from
 * hgetdailygift, and frees its large background bitmaps while stopped.
 * <p>
 * Game screen whose state lives in parallel arrays indexed by house or goods slot. Money, health,
 * dates, capacity and goods values are kept as strings passed through Util.Encrypt; they are
 * decoded with Util.Decrypt and parsed before any arithmetic or comparison.
 */
public class MaiFangJi extends Activity {

	//Sound
	private int s_addcash, s_button, s_changeplace, s_dead, s_error, s_eventbad, s_eventgood, s_eventhealth, s_money, s_selgoods, s_timeup;

	/**
	 * Main-looper handler that receives the server reply bundle posted by GetDailyGift's socket
	 * thread. GetDailyGift only posts when this field is non-null, so it must be created in
	 * onCreate before the splash ends and the request starts.
	 */
	private Handler hgetdailygift;

	/**
	 * Set to this in onCreate; anonymous listeners, handlers and threads use it as the Context for
	 * bitmaps, intents and toasts.
	 */
	private MaiFangJi instance;

	/**
	 * Broadcast text decoded by GetDailyGift's thread and written here before it posts its
	 * message; when casttitle is non-empty the handler shows dialog 33, which displays title and
	 * content and opens castlink on OK.
	 */
	private String casttitle, castcontent, castlink;

	// 0新游戏，1接着游戏，2毕业
	// 游戏状态
	// 开局： 0
	private int gamestatus;

	// 房屋列表
	// 房屋名称
	private String[] housename;
	/**
	 * Warehouse units the player last confirmed in dialog 11; each unit costs 10000 and adds one
	 * to both wcapacity and wavailable.
	 */
	private int rentnbr;

	// 选中的房屋id
	// 已选择购买房屋
	// 0,1,2...
	//Instant Data
	private int selhouse;

	/**
	 * Per market slot (five of them), the icon and button background of the goods rolled by
	 * NewWeek, copied from the eight-entry goodsimgform and goodsresform tables at the same goods
	 * index.
	 */
	private int[] goodsimgm, goodsresm;
	/**
	 * Warehouse-style background and icon for the goods in each market slot; dialog 2 copies them
	 * into goodsresw and goodsimgw when the goods enters a new warehouse slot.
	 */
	private int[] goodsimgmforw, goodsresmforw;
	/**
	 * Eight-entry market icon table, indexed like goodsname.
	 */
	private int[] goodsimgform;

	/**
	 * Icon and background per warehouse slot; when a slot sells out, the sell dialog shifts these
	 * down together with the name, price and count arrays.
	 */
	private int[] goodsimgw, goodsresw;
	/**
	 * Eight-entry warehouse icon table, indexed like goodsname.
	 */
	private int[] goodsimgforw;
	/**
	 * Encoded unit count per warehouse slot; the slot counts as used only while its name in
	 * goodsnamew is non-empty.
	 */
	private String[] goodsnbrw;

	/**
	 * Encoded number of time extensions left; NewGame sets it to 5 and each accepted extension in
	 * dialog 26 lowers it by one and adds five weeks to datelimit.
	 */
	private String moretimecount;

	/**
	 * Polling thread started by dialog 1 that posts to a handler once a second so the video button
	 * shows whether a video is ready; it loops until stopThread becomes true.
	 */
	private Thread th_vedio;
	/**
	 * Set false just before th_vedio starts and true in dialog 1's dismiss listener, which ends
	 * the polling loop.
	 */
	private boolean stopThread;

	/**
	 * Repeating runnables behind holding the plus and minus buttons in dialog 1; each step moves
	 * 1000 between voucher and extracash and reposts itself on hchangecash every 50 ms until the
	 * finger is lifted.
	 */
	private Runnable rinccash, rdeccash;
	//Cache handler
	private Handler hsickevent, hevent;

	/**
	 * Passed to HouseSeller, replaced by the value it returns, and cleared at the end of every
	 * NewWeek.
	 */
	private boolean reputationinfectset;

	// 信号量
	private boolean hinton;

	// 声音
	/*记录卖房机是否开启声音*/
	private boolean soundon;

	/**
	 * Message shown by dialog 28 after a voucher gift, set just before that dialog opens.
	 */
	private String note_buyv;

	/**
	 * Streak position from 0 to 9 that GetGift sets before showing dialog 24, which marks the
	 * matching day image.
	 */
	private int lognbrtoshow;

	// 背景图片
	private Bitmap b_bg_gmdjq, b_bg_jsyx, b_bg_ksyx, b_bg_mandw, b_bg_mrjl, b_bg_mrjl_jt, b_bg_status1, b_bg_status2, b_bg_tcyx;
	/**
	 * Splash images loaded in onCreate; recycled and nulled when the splash animation ends.
	 */
	private Bitmap b_startpage1, b_startpage3;

	// 广告
	/*标记广告是否已初始化*/
	private boolean adshowing, adinited, adshouldinit;
	/**
	 * Ads allowed per game, decoded from the server reply; a parse failure gives 0, which means no
	 * market-move ads outside crazy mode.
	 */
	private int badadmax;
	/**
	 * Copied from badadmax in NewGame and lowered by one each time a market move shows an ad
	 * outside crazy mode.
	 */
	private int badadleft;

	// 房屋数量
	//Game Data
	private int housenbr;

	// 房屋介绍
	private String[] houseinfo;

	// 房屋原始价格
	private String[] housepriceo;

	// 房屋当前价格
	//使用Encrypt(Decrypt())加密存取
	//记录当前周各种房子价格的字符串数组
	private String[] housepricec;

	// 购买成功文字信息
	private String[] housesuccmsg;

	// 房屋成功购买记录、 成功次数
	private String[] record_date;

	/**
	 * Encoded success count per house, set to 0 for every house in InitGame.
	 */
	private String[] record_succnbr;

	// 房屋图片、 购买成功展示图片
	private int[] houseimgres;

	/**
	 * Success image per house, sent to ShowRecord and HouseSeller.
	 */
	private int[] houseimgressucc;

	// 商品名称
	private String[] goodsname;

	// 商品均价
	private String[] goodspriceavg;

	// 商品图标
	private int[] goodsresform;

	/**
	 * Eight-entry warehouse background table, indexed like goodsname.
	 */
	private int[] goodsresforw;

	// 市场商品
	private String[] goodsnamem;

	/**
	 * Encoded price per market slot; NewWeek sets it to the goods' average price times a random
	 * factor between 2/3 and 4/3, and GeneratePriceEvent may triple or halve one of them.
	 */
	private String[] goodspricem;

	// 仓库商品
	private String[] goodsnamew;

	/**
	 * Encoded purchase price per warehouse slot; buying more of a goods already held recomputes it
	 * as the count-weighted mean of old and new units.
	 */
	private String[] goodspricew;

	// 信誉影响标记
	private boolean[] reputationinfect;

	// 初次购买奖励
	private String[] housefirstbuygift;

	// 年历当前时间
	//使用Encrypt(Decrypt())加密存取
	private String curdate;

	// 游戏时间剩余年限
	//使用Encrypt(Decrypt())加密存取
	private String datelimit;

	// 现金
	//使用Encrypt(Decrypt())加密存取
	private String cash;

	// 存款
	//使用Encrypt(Decrypt())加密存取
	private String deposit;

	// 健康
	private String health;

	// 信誉
	//使用Encrypt(Decrypt())加密存取
	private String reputation;

	// 衍生变量
	// ---- 额外现金
	private String extracash;

	// ---- 维持现金
	private String defaultcash;

	// ---- 仓库容量
	//使用Encrypt(Decrypt())加密存取
	private String wcapacity;

	// ---- 仓库容量余额
	private String wavailable;

	// ---- 仓库容量消费
	//使用Encrypt(Decrypt())加密存取
	private String wused;

	// 随机事件
	private String event;

	// 现金变化主线程
	private Handler hchangecash;

	// 私货凭证
	/*记录卖方几代金券数量*/
	private String voucher;

	/**
	 * Market slot chosen for dialog 2, or -1 after NewWeek re-enables the chosen slot and clears
	 * the choice.
	 */
	private int selgoodsm;

	/**
	 * Warehouse slot chosen for dialog 3, or -1 after that slot sells out or a new week starts.
	 */
	private int selgoodsw;

	/**
	 * Loaded once from the assets in onCreate and applied to every text view the refresh methods
	 * and dialogs touch.
	 */
	private Typeface tface; //设置字体

	/**
	 * Created in onCreate with at most two streams and released in onDestroy; the s_ fields hold
	 * the sample IDs its load calls returned.
	 */
	private SoundPool sp;/*声音池*/

	//Ad
	private InterstitialAD iad;/*插页广告*/

	/**
	 * Which dialog dialog 32 reopens after OK or cancel: 0 for the new-game dialog 1, 1 for the
	 * end-game dialog 4, 2 for the quit dialog 25.
	 */
	private int askhintfrom;

	/**
	 * Which dialog closing dialog 27 or dismissing dialog 28 reopens: 1 for dialog 1, 2 for dialog
	 * 26, 3 for dialog 32; any other value reopens none.
	 */
	private int buyvoucherfrom;

	/**
	 * Frees the three background bitmaps that stay on screen during play while another activity
	 * covers this one. Each view is cleared before its bitmap is recycled so it never draws a
	 * recycled bitmap, and the fields are nulled so onRestart, RefreshMarket and RefreshStatus
	 * know to reload them.
	 */
	@Override
	public void onStop() {
		super.onStop();
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_mandw);
			ibg.setImageBitmap(null);
			if (b_bg_mandw != null && !b_bg_mandw.isRecycled()) {
				b_bg_mandw.recycle();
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

	/**
	 * Reloads any background bitmap onStop freed, so coming back from HouseSeller, ShowRecord or
	 * Help redraws the screen before onActivityResult's refresh calls run.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		System.gc();
		{
			ImageView ibg = (ImageView) findViewById(R.id.bg_mandw);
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

	/**
	 * Sets up the screen, sounds and the server-reply handler, then runs a three-second splash;
	 * game setup waits for the splash's end so it runs after the splash bitmaps are freed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");

		// At most two sounds play at once; each load returns a sample ID that PlaySound later
		// passes back to the pool.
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

		// No ads until a server reply says so; the handler below sets adshouldinit from the
		// decoded ad flag.
		adshouldinit = false;
		adinited = false;

		// Runs on the main thread because it shows dialogs and writes fields the UI reads. Every
		// bundle value arrives as the server sent it; most are passed through Util.Decrypt here,
		// servertime is decoded inside GetGift and the share url is stored unchanged.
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
				
				// GetGift compares the server date with the stored login date and may grant a
				// voucher and show dialog 24.
				GetGift(servertime);
				SaveShareUrl(donateurl);
				// 广告设置信息接收
				if (ad == null)
					ad = "";
				// Only the decoded value adon turns ads on; a missing field was replaced by an
				// empty string above so the call does not receive null.
				if (Util.Decrypt(ad).equals("adon"))
					adshouldinit = true;
				else
					adshouldinit = false;
				// The interstitial and video ad SDKs are set up only when ads are wanted and no
				// interstitial is loaded yet. onADReceive marks the interstitial ready for ShowAd,
				// and onADClosed clears the flag so the next market move loads a new one.
				if (adshouldinit && !adinited) {
					Log.d("buddy", "初始化广告");
					iad = new InterstitialAD(instance, "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID");
					iad.setADListener(new InterstitialADListener() {
						public void onADClosed() {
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
							adinited = true;
						}

						public void onNoAD(int arg0) {
							Log.d("buddy", "载入广告失败，错误代码" + arg0);
						}

					});
					// Starts loading the first interstitial; ShowAd only calls show once
					// onADReceive has set adinited.
					iad.loadAD();
					// The video SDK's finish callback is the only place a video reward is paid;
					// the video buttons in dialogs 1 and 27 only start playback.
					OnewaySdk.init(instance, "YOUR_ONEWAY_PUBLISH_ID", new OnewaySdkListener() {

						// Pays the video reward: the decoded videogift value is divided by 1000 to
						// get AddVoucher units, and a parse failure falls back to 10000, which is
						// 10 units. For example a videogift of 20000 adds 20 units, shown in the
						// toast as 20000.
						public void onAdFinish(String arg0, OnewayVideoFinishType arg1) {
							int ivideogift = 10000;
							try {
								ivideogift = Integer.parseInt(Util.Decrypt(videogift));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							AddVoucher(ivideogift / 1000);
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
				// Per-game ad budget; NewGame copies it into badadleft.
				try{
					badadmax = Integer.parseInt(Util.Decrypt(badadnbr));
				}catch(Exception ex){
					ex.printStackTrace();
					badadmax = 0;
				}
				SaveShareMsg(Util.Decrypt(sharemsg));
				SaveJudgeLevel(Util.Decrypt(judgelevel));
				if (casttitle == null)
					casttitle = "";
				// The socket thread wrote casttitle before posting this message, so it is current
				// here; a non-empty title shows the broadcast dialog 33.
				if (casttitle.length() > 0)
					showDialog(33);
				// The remaining values are decoded and stored through Util for use by other
				// screens and later dialogs.
				Util.SaveShareGiftShouldGive(Util.Decrypt(b.getString("sharegiftshouldgive")));
				Util.SaveJudgeGiftShouldGive(Util.Decrypt(b.getString("judgegiftshouldgive")));
				// Only the decoded value 1 enables the hint button in dialog 1.
				if(Util.Decrypt(hintenable).equals("1"))
					Util.SetHintEnable(true);
				else
					Util.SetHintEnable(false);
				Util.SaveNormalShareGiftLeft(Util.Decrypt(b.getString("normalsharegiftleft")));
				Util.SaveNormalShareGift(Util.Decrypt(b.getString("normalsharegift")));
				// Any value other than 1 both disables crazy mode and switches it off, so the
				// market moves and ShowAd stop using the crazy-mode ad rate.
				if(Util.Decrypt(b.getString("crazyenable")).equals("1"))
					Util.SetCrazyEnable(true);
				else{
					Util.SetCrazyEnable(false);
					Util.SetCrazyOn(false);
				}
				Util.SaveVideoGift(Util.Decrypt(videogift));
				Util.SaveMoreGameURL(Util.Decrypt(moregameurl));
			}
		};
		System.gc();
		{
			// An alpha animation from 1 to 1 changes nothing visible; it serves as a three-second
			// timer whose end callback removes the splash and starts the game.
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

				// Order matters here: the splash views are cleared before their bitmaps are
				// recycled, then the server request starts, InitGame builds the tables and sets
				// gamestatus, and only then DefButton wires the buttons, since it reads
				// gamestatus.
				public void onAnimationEnd(Animation animation) {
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
					// First run only: without the data6 file the story screen opens with request
					// code 1, and onActivityResult then opens the help screen.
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

	// 初始化游戏
	private void InitGame() {
		// Every per-house table gets ten entries and all of them share the same index, so adding a
		// house needs an entry in each array below and a larger housenbr.
		housenbr = 10;
		housename = new String[housenbr];
		houseinfo = new String[housenbr];
		houseimgres = new int[housenbr];
		houseimgressucc = new int[housenbr];
		housepriceo = new String[housenbr];
		housesuccmsg = new String[housenbr];
		housefirstbuygift = new String[housenbr];
		record_date = new String[housenbr];
		record_succnbr = new String[housenbr];
		housepricec = new String[housenbr];
		reputationinfect = new boolean[housenbr];

		// 初始化房屋名字
		housename[0] = Util.Encrypt("单身公寓");
		housename[1] = Util.Encrypt("二手旧房");
		housename[2] = Util.Encrypt("高档小区");
		housename[3] = Util.Encrypt("跃层大房");
		housename[4] = Util.Encrypt("四联排屋");
		housename[5] = Util.Encrypt("一线江景豪宅");
		housename[6] = Util.Encrypt("内环高端大宅");
		housename[7] = Util.Encrypt("单体泳池别墅");
		housename[8] = Util.Encrypt("热带小岛别墅");
		housename[9] = Util.Encrypt("火星移民基地");

		// 初始化房屋原有价格
		housepriceo[0] = Util.Encrypt("400000");
		housepriceo[1] = Util.Encrypt("1200000");
		housepriceo[2] = Util.Encrypt("2400000");
		housepriceo[3] = Util.Encrypt("4000000");
		housepriceo[4] = Util.Encrypt("6000000");

		housepriceo[5] = Util.Encrypt("10000000");
		housepriceo[6] = Util.Encrypt("20000000");
		housepriceo[7] = Util.Encrypt("50000000");
		housepriceo[8] = Util.Encrypt("100000000");
		housepriceo[9] = Util.Encrypt("300000000");

		// 购买房屋成功提示
		housesuccmsg[0] = Util
				.Encrypt("    一年的努力， 我终于在这个城市有了一个家， 虽然很小， 但是很温馨！");
		housesuccmsg[1] = Util
				.Encrypt("    一年的咸菜馒头没有白费， 我的努力换来了一套二手旧房， 在这个城市有了安家落脚的地方！");
		housesuccmsg[2] = Util
				.Encrypt("    通过一年的努力， 我终于在一个高档小区买上了房子， 解决了婚房问题， 美好的生活就在眼前！");
		housesuccmsg[3] = Util
				.Encrypt("    一年非人的生活， 付出超乎常人的努力， 我买到了一套跃层的大房子， 成功跻身小土豪行列！");
		housesuccmsg[4] = Util
				.Encrypt("    我的智慧和努力得到了回报， 用一年时间在这个城市买到了一套3层的大房子， 完成了几乎不可能完成的任务， 无愧小超人头衔！");

		housesuccmsg[5] = Util
				.Encrypt("    一年的奋斗， 我从一名草根青年晋级成为城市精英， 进入了这个城市的成功人士小圈子中！");
		housesuccmsg[6] = Util
				.Encrypt("    白手起家， 一年时间跻身富豪行列， 我的成功经历， 成为了充满梦想的年轻人津津乐道的榜样。");
		housesuccmsg[7] = Util
				.Encrypt("    从草根青年到超级富豪， 我只用了一年时间， 我的成功在别人眼中显得非常神秘和遥不可及。");

		housesuccmsg[8] = Util
				.Encrypt("    一年时间， 我创造出了从未有人创造过的神话， 金钱对我来说已经像空气一样取之不尽， 我躺在自家的沙滩上， 晒着太阳， 思考人生的意义究竟何在。");
		housesuccmsg[9] = Util
				.Encrypt("    能力越大的人， 注定要承担更大的责任， 我决定成为人类的先驱， 移民火星， 成为一名火星人。 再见， 地球。 再见， 人类。");

		// 初始化房屋图片
		houseimgres[0] = R.drawable.house1;
		houseimgres[1] = R.drawable.house2;
		houseimgres[2] = R.drawable.house3;
		houseimgres[3] = R.drawable.house4;
		houseimgres[4] = R.drawable.house5;
		houseimgres[5] = R.drawable.house6;
		houseimgres[6] = R.drawable.house7;
		houseimgres[7] = R.drawable.house8;
		houseimgres[8] = R.drawable.house9;
		houseimgres[9] = R.drawable.house10;

		houseimgressucc[0] = R.drawable.success1;
		houseimgressucc[1] = R.drawable.success2;
		houseimgressucc[2] = R.drawable.success3;
		houseimgressucc[3] = R.drawable.success4;
		houseimgressucc[4] = R.drawable.success5;
		houseimgressucc[5] = R.drawable.success6;
		houseimgressucc[6] = R.drawable.success7;
		houseimgressucc[7] = R.drawable.success8;
		houseimgressucc[8] = R.drawable.success9;
		houseimgressucc[9] = R.drawable.success10;

		// 初始化房屋介绍
		houseinfo[0] = Util
				.Encrypt("    30平米的单身公寓， 2个人住也非常温馨。");
		houseinfo[1] = Util
				.Encrypt("    90年代建造的80平米三房旧楼， 虽然是老房子， 但非常实用。");
		houseinfo[2] = Util
				.Encrypt("    环境优雅的新建高档小区， 是城市白领的聚集地。");
		houseinfo[3] = Util
				.Encrypt("    180平米的跃层楼顶大房， 非常地宽敞好用。");
		houseinfo[4] = Util
				.Encrypt("    280平米的三层排屋， 还带一个小院， 三代人同住也非常舒适。");
		houseinfo[5] = Util
				.Encrypt("    风景优美、 位置稀缺， 属于城市精英的一线江景豪宅。");
		houseinfo[6] = Util
				.Encrypt("    位于核心城区， 设计奢华、 闹中取静的高端豪华大宅。");
		houseinfo[7] = Util
				.Encrypt("    森林环绕、 环境雅致， 带泳池和花园的超级别墅。");
		houseinfo[8] = Util
				.Encrypt("    建造在小岛上的度假别墅， 属于你的私人小岛和私家海滩。");
		houseinfo[9] = Util
				.Encrypt("    为地球毁灭而准备的， 建造在火星上的移民基地。");

		// 初始化房屋首次购买奖励
		housefirstbuygift[0] = Util.Encrypt("1");
		housefirstbuygift[1] = Util.Encrypt("3");
		housefirstbuygift[2] = Util.Encrypt("5");
		housefirstbuygift[3] = Util.Encrypt("7");
		housefirstbuygift[4] = Util.Encrypt("9");
		housefirstbuygift[5] = Util.Encrypt("11");
		housefirstbuygift[6] = Util.Encrypt("13");
		housefirstbuygift[7] = Util.Encrypt("15");
		housefirstbuygift[8] = Util.Encrypt("20");
		housefirstbuygift[9] = Util.Encrypt("50");

		// 房屋购买集合
		for (int i = 0; i < housenbr; i++) {
			// Every house starts never bought, with a success count of 0 and an empty current
			// price; NewGame copies the original prices into housepricec before play starts.
			record_date[i] = Util.Encrypt("从未成功");
			record_succnbr[i] = Util.Encrypt("0");
			housepricec[i] = "";
			reputationinfect[i] = true;
		}
		// gamestatus 0 makes DefButton wire the start button to the new-game dialog 1.
		selhouse = 0;
		gamestatus = 0; // 初始化

		// 初始化商品名称
		goodsname = new String[8];
		// Eight goods ordered by average price; goodsname, goodspriceavg and the four resource
		// tables below share this index, and NewWeek picks every market slot from these eight.
		goodsname[0] = Util.Encrypt("转基因豆");
		goodsname[1] = Util.Encrypt("饲料肉鸡");
		goodsname[2] = Util.Encrypt("高档香烟");
		goodsname[3] = Util.Encrypt("进口奶粉");
		goodsname[4] = Util.Encrypt("防毒面具");
		goodsname[5] = Util.Encrypt("黄金首饰");
		goodsname[6] = Util.Encrypt("七星手机");
		goodsname[7] = Util.Encrypt("国产汽车");

		// 初始化商品单价
		goodspriceavg = new String[8];
		// Base prices that NewWeek's random factor scales; ShowHint also compares current prices
		// against these averages.
		goodspriceavg[0] = Util.Encrypt("90");
		goodspriceavg[1] = Util.Encrypt("170");
		goodspriceavg[2] = Util.Encrypt("380");
		goodspriceavg[3] = Util.Encrypt("720");
		goodspriceavg[4] = Util.Encrypt("1500");
		goodspriceavg[5] = Util.Encrypt("3000");
		goodspriceavg[6] = Util.Encrypt("7000");
		goodspriceavg[7] = Util.Encrypt("19000");

		// 初始化商品背景图标
		goodsresform = new int[8];
		goodsresform[0] = R.drawable.btnbg_zjyd_m;
		goodsresform[1] = R.drawable.btnbg_slrj_m;
		goodsresform[2] = R.drawable.btnbg_dgy_m;
		goodsresform[3] = R.drawable.btnbg_jknf_m;
		goodsresform[4] = R.drawable.btnbg_fdmj_m;
		goodsresform[5] = R.drawable.btnbg_hjss_m;
		goodsresform[6] = R.drawable.btnbg_spsj_m;
		goodsresform[7] = R.drawable.btnbg_gcqc_m;

		goodsresforw = new int[8];
		goodsresforw[0] = R.drawable.btnbg_zjyd_w;
		goodsresforw[1] = R.drawable.btnbg_slrj_w;
		goodsresforw[2] = R.drawable.btnbg_dgy_w;
		goodsresforw[3] = R.drawable.btnbg_jknf_w;
		goodsresforw[4] = R.drawable.btnbg_fdmj_w;
		goodsresforw[5] = R.drawable.btnbg_hjss_w;
		goodsresforw[6] = R.drawable.btnbg_spsj_w;
		goodsresforw[7] = R.drawable.btnbg_gcqc_w;

		// 初始化商品图标
		goodsimgform = new int[8];
		goodsimgform[0] = R.drawable.btn_zjyd_m;
		goodsimgform[1] = R.drawable.btn_slrj_m;
		goodsimgform[2] = R.drawable.btn_dgy_m;
		goodsimgform[3] = R.drawable.btn_jknf_m;
		goodsimgform[4] = R.drawable.btn_fdmj_m;
		goodsimgform[5] = R.drawable.btn_hjss_m;
		goodsimgform[6] = R.drawable.btn_spsj_m;
		goodsimgform[7] = R.drawable.btn_gcqc_m;

		goodsimgforw = new int[8];
		goodsimgforw[0] = R.drawable.btn_zjyd_w;
		goodsimgforw[1] = R.drawable.btn_slrj_w;
		goodsimgforw[2] = R.drawable.btn_dgy_w;
		goodsimgforw[3] = R.drawable.btn_jknf_w;
		goodsimgforw[4] = R.drawable.btn_fdmj_w;
		goodsimgforw[5] = R.drawable.btn_hjss_w;
		goodsimgforw[6] = R.drawable.btn_spsj_w;
		goodsimgforw[7] = R.drawable.btn_gcqc_w;

		// 初始化市场商品
		goodsnamem = new String[5];
		// Five market slots and five warehouse slots, each held as a set of parallel arrays; an
		// empty name string marks an unused warehouse slot.
		goodspricem = new String[5];
		goodsresm = new int[5];
		goodsresmforw = new int[5];
		goodsimgm = new int[5];
		goodsimgmforw = new int[5];

		// 初始化仓库商品
		goodsnamew = new String[5];
		goodspricew = new String[5];
		goodsnbrw = new String[5];
		goodsresw = new int[5];
		goodsimgw = new int[5];
		for (int i = 0; i < 5; i++) {
			goodsnamem[i] = "";
			goodspricem[i] = "";
		}
		for (int i = 0; i < 5; i++) {
			goodsnamew[i] = "";
			goodspricew[i] = "";
			goodsnbrw[i] = "";
		}

		// 初始化基础数据
		cash = Util.Encrypt("0");
		// Pre-game values: defaultcash 3000 is the starting cash before any bought extra,
		// datelimit is 52 weeks and the warehouse holds 100 units.
		deposit = Util.Encrypt("0");
		health = Util.Encrypt("100");
		reputation = Util.Encrypt("100");
		extracash = Util.Encrypt("0");
		defaultcash = Util.Encrypt("3000");
		curdate = "";
		datelimit = Util.Encrypt("52");
		wcapacity = Util.Encrypt("100");
		wavailable = Util.Encrypt("100");
		wused = Util.Encrypt("0");
		event = "";
		voucher = Util.Encrypt("0");

		// refresh market
		RefreshMarket();

		// refresh ware house
		RefreshWarehouse();

		// Hides the game widgets and disables the market and service buttons until NewGame shows
		// them.
		InitGame_SetInvisible();

		// Created on the main thread, so rinccash and rdeccash run there and may update views.
		hchangecash = new Handler();

		soundon = ReadSound();
	}

	/**
	 * Pre-game screen state: market and warehouse slots, the house price and the status figures
	 * are hidden, and market and service buttons are disabled, so nothing can be traded before
	 * NewGame.
	 */
	private void InitGame_SetInvisible(){
		//市场物品
		Button BMSlot1 = (Button)findViewById(R.id.bmslot1);
	    Button BMSlot2 = (Button)findViewById(R.id.bmslot2);
	    Button BMSlot3 = (Button)findViewById(R.id.bmslot3);
	    Button BMSlot4 = (Button)findViewById(R.id.bmslot4);
	    Button BMSlot5 = (Button)findViewById(R.id.bmslot5);
	    BMSlot1.setVisibility(View.INVISIBLE);
		BMSlot2.setVisibility(View.INVISIBLE);
		BMSlot3.setVisibility(View.INVISIBLE);
		BMSlot4.setVisibility(View.INVISIBLE);
		BMSlot5.setVisibility(View.INVISIBLE);
	    
	    TextView TMSlotPrice1 = (TextView)findViewById(R.id.tmslotprice1);
	    TextView TMSlotPrice2 = (TextView)findViewById(R.id.tmslotprice2);
	    TextView TMSlotPrice3 = (TextView)findViewById(R.id.tmslotprice3);
	    TextView TMSlotPrice4 = (TextView)findViewById(R.id.tmslotprice4);
	    TextView TMSlotPrice5 = (TextView)findViewById(R.id.tmslotprice5);
	    TMSlotPrice1.setVisibility(View.INVISIBLE);
	    TMSlotPrice2.setVisibility(View.INVISIBLE);
	    TMSlotPrice3.setVisibility(View.INVISIBLE);
	    TMSlotPrice4.setVisibility(View.INVISIBLE);
	    TMSlotPrice5.setVisibility(View.INVISIBLE);
	    
	    //仓库物品
	    Button BWSlot1 = (Button)findViewById(R.id.bwslot1);
	    Button BWSlot2 = (Button)findViewById(R.id.bwslot2);
	    Button BWSlot3 = (Button)findViewById(R.id.bwslot3);
	    Button BWSlot4 = (Button)findViewById(R.id.bwslot4);
	    Button BWSlot5 = (Button)findViewById(R.id.bwslot5);
	    BWSlot1.setVisibility(View.INVISIBLE);
		BWSlot2.setVisibility(View.INVISIBLE);
		BWSlot3.setVisibility(View.INVISIBLE);
		BWSlot4.setVisibility(View.INVISIBLE);
		BWSlot5.setVisibility(View.INVISIBLE);
	    TextView TWSlotPrice1 = (TextView)findViewById(R.id.twslotprice1);
	    TextView TWSlotPrice2 = (TextView)findViewById(R.id.twslotprice2);
	    TextView TWSlotPrice3 = (TextView)findViewById(R.id.twslotprice3);
	    TextView TWSlotPrice4 = (TextView)findViewById(R.id.twslotprice4);
	    TextView TWSlotPrice5 = (TextView)findViewById(R.id.twslotprice5);
	    TWSlotPrice1.setVisibility(View.INVISIBLE);
	    TWSlotPrice2.setVisibility(View.INVISIBLE);
	    TWSlotPrice3.setVisibility(View.INVISIBLE);
	    TWSlotPrice4.setVisibility(View.INVISIBLE);
	    TWSlotPrice5.setVisibility(View.INVISIBLE);
	    TextView TWSlotNbr1 = (TextView)findViewById(R.id.twslotnbr1);
	    TextView TWSlotNbr2 = (TextView)findViewById(R.id.twslotnbr2);
	    TextView TWSlotNbr3 = (TextView)findViewById(R.id.twslotnbr3);
	    TextView TWSlotNbr4 = (TextView)findViewById(R.id.twslotnbr4);
	    TextView TWSlotNbr5 = (TextView)findViewById(R.id.twslotnbr5);
	    TWSlotNbr1.setVisibility(View.INVISIBLE);
	    TWSlotNbr2.setVisibility(View.INVISIBLE);
	    TWSlotNbr3.setVisibility(View.INVISIBLE);
	    TWSlotNbr4.setVisibility(View.INVISIBLE);
	    TWSlotNbr5.setVisibility(View.INVISIBLE);
	    
	    //房屋
	    TextView THousePrice = (TextView)findViewById(R.id.houseprice);
	    THousePrice.setVisibility(View.INVISIBLE);
	    
	    //状态栏
	    TextView TDate = (TextView)findViewById(R.id.date);
		TDate.setVisibility(View.INVISIBLE);
		TextView TCash_ex = (TextView)findViewById(R.id.cash);
		TCash_ex.setVisibility(View.INVISIBLE);
		TextView TDeposit = (TextView)findViewById(R.id.deposit);
		TDeposit.setVisibility(View.INVISIBLE);
		TextView THealth = (TextView)findViewById(R.id.health);
		THealth.setVisibility(View.INVISIBLE);
		TextView TReputation_ex = (TextView)findViewById(R.id.reputation);
		TReputation_ex.setVisibility(View.INVISIBLE);
		
		//市场
		Button BMarket1 = (Button)findViewById(R.id.market1);
		Button BMarket2 = (Button)findViewById(R.id.market2);
		Button BMarket3 = (Button)findViewById(R.id.market3);
		BMarket1.setEnabled(false);
		BMarket2.setEnabled(false);
		BMarket3.setEnabled(false);
		
		//功能
		Button BBank = (Button)findViewById(R.id.bank);
	    Button BHospital = (Button)findViewById(R.id.hospital);
		Button BHouseSeller = (Button)findViewById(R.id.houseseller);
		Button BAgent = (Button)findViewById(R.id.agent);
		BBank.setEnabled(false);
		BHospital.setEnabled(false);
		BHouseSeller.setEnabled(false);
		BAgent.setEnabled(false);
	}
	
	/**
	 * Advances one week and drives the weekly sequence: end-of-game check, price growth, a new
	 * market, screen refresh, then at most one of a price-event dialog, a random-event dialog or
	 * an immediate sickness check.
	 */
	private void NewWeek(){
		//Add a Week
		try{
			// If curdate cannot be parsed it is set just past datelimit, so the check below ends
			// the game.
			curdate = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(curdate))+1));
		}catch(Exception e){
			e.printStackTrace();
			//出错时取上限
			curdate = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(datelimit))+1));
		}
		
		//Check Is Game Over
		try{
			// Weeks run from 1 to datelimit and passing datelimit ends the game. With datelimit
			// 52, the move that would reach week 53 shows dialog 17 instead of a new market.
			if(Integer.parseInt(Util.Decrypt(curdate))>Integer.parseInt(Util.Decrypt(datelimit))){
				// Dialog 17 ends the game as it is prepared, so GameOver is not called here too.
				event = "    我的豪情壮志最终没有成为现实， "+"一年时间过去了， "+"我没能买到属于自己的房子。 "+"回到冰冷的出租屋， "+"我收拾东西打算回老家去了。";
				showDialog(17);
				
				PlaySound(s_timeup);
				
				return;
			}
		}catch(Exception e){
			// If either value is unreadable the game ends at once without the time-up dialog.
			e.printStackTrace();
			
			GameOver();
			return;
		}
		
		//Renew Previous Turn Data	
		if(!(Util.Decrypt(curdate).equals("1"))){
			//房价
			try{
				// Weekly growth, skipped on week 1 so the game opens at the original prices. Every
				// house price grows 1% truncated to whole units, e.g. 400000 becomes 404000, and
				// deposit earns 0.5% in integer math, e.g. 10000 becomes 10050. A parse failure
				// stops the remaining updates for this week.
				for(int i=0; i<housenbr; i++)
					housepricec[i] = Util.Encrypt(Long.toString((long)(Long.parseLong(Util.Decrypt(housepricec[i]))*1.0100)));
				deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit))*1005/1000));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//Refresh Market(Store Goods)
		{
			// Rerolls all five market slots with distinct goods: each draw picks one of the eight
			// goods with equal 1/8 chance, and a draw already taken by an earlier slot this week
			// is redrawn. Eight goods for five slots means a free goods always remains, so the
			// loop ends.
			for(int i=0; i<5; i++){
				boolean f;
				int k=-1;
				do{
					f = false;
					double d = Math.random();
					if(d<0.125){
						k=0;
					}else if(d<0.250){
						k=1;
					}else if(d<0.375){
						k=2;
					}else if(d<0.500){
						k=3;
					}else if(d<0.625){
						k=4;
					}else if(d<0.750){
						k=5;
					}else if(d<0.875){
						k=6;
					}else if(d<=1){
						k=7;
					}
					//同一周内市场商品不重复
					for(int j=0; j<i; j++)
						if(Util.Decrypt(goodsnamem[j]).equals(Util.Decrypt(goodsname[k]))){
							f = true;
							break;
						}
				}while(f);
				
				// Copies the chosen goods' name, average price and the four resource IDs into the
				// slot.
				goodsnamem[i] = Util.Encrypt(Util.Decrypt(goodsname[k]));
				goodspricem[i] = Util.Encrypt(Util.Decrypt(goodspriceavg[k]));
				goodsresm[i] = goodsresform[k];
				goodsresmforw[i] = goodsresforw[k];
				goodsimgm[i] = goodsimgform[k];
				goodsimgmforw[i] = goodsimgforw[k];
				
				//Refresh Goods Price
				double ufix = Math.random();
				double d = Math.random()/3;
				if(ufix>0.5) d = 1+d;
				else d = 1-d;
				goodspricem[i] = Util.Encrypt(Integer.toString((int)(Integer.parseInt(Util.Decrypt(goodspricem[i]))*d)));
			}
		}
	
		// The new slots and prices are drawn before any event dialog opens.
		RefreshMarket();
		
		//刷新状态
		RefreshStatus();
		
		//刷新仓库容量
		TextView TWarehouseInfo = (TextView)findViewById(R.id.twarehouseinfo);
		TWarehouseInfo.setText("("+Util.Decrypt(wused)+"/"+Util.Decrypt(wcapacity)+")");
		
		// The slot chosen earlier is enabled again and the choice reset to -1, so dialogs 2 and 3
		// start the week without a selection.
		Button[] BMSlots = {   
			(Button)findViewById(R.id.bmslot1),
			(Button)findViewById(R.id.bmslot2),
			(Button)findViewById(R.id.bmslot3),
			(Button)findViewById(R.id.bmslot4),
			(Button)findViewById(R.id.bmslot5)
	    };
		if(selgoodsm!=-1){
		    BMSlots[selgoodsm].setEnabled(true);
		    selgoodsm = -1;
		}
		Button[] BWSlots = {   
			(Button)findViewById(R.id.bwslot1),
			(Button)findViewById(R.id.bwslot2),
			(Button)findViewById(R.id.bwslot3),
			(Button)findViewById(R.id.bwslot4),
			(Button)findViewById(R.id.bwslot5)
	    };
		if(selgoodsw!=-1){
		    BWSlots[selgoodsw].setEnabled(true);
		    selgoodsw = -1;
		}
		
		//Generate Event
		if(!(Util.Decrypt(curdate).equals("1"))){
			// At most one event dialog per week: a price event first, else a random event, else
			// the sickness check runs at once. The dismiss listeners of dialogs 14 and 15 continue
			// the chain, 14 firing hevent and 15 firing hsickevent, so every path reaches the
			// sickness check. Week 1 skips this; NewGame shows its opening text in dialog 15
			// instead.
			if((event = GeneratePriceEvent())!=null){
				showDialog(14);
			}else if((event = GenerateEvent())!=null){
				showDialog(15);
			}else{
				if(hsickevent!=null){
					Message msg = hsickevent.obtainMessage();
					hsickevent.sendMessage(msg);
				}
			}
		}
		
		//刷新养病标志
		reputationinfectset = false;
	}
	
	/**
	 * Wires every main-screen button. The start button depends on gamestatus: during a game it
	 * opens the end-game dialog 4, otherwise the new-game dialog 1; NewGame and GameOver rewire it
	 * when the state changes.
	 */
	private void DefButton(){
		//开始
		final Button BStart = (Button)findViewById(R.id.start);
		if(gamestatus==1){
			BStart.setBackgroundResource(R.drawable.btnbg_jsyx);
			BStart.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	PlaySound(s_button);
		        	
		        	showDialog(4);
				}
			});
		}else{
			BStart.setBackgroundResource(R.drawable.btnbg_ksyx);
			BStart.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View arg0) {
			    	PlaySound(s_button);
			    	
			        showDialog(1);
				}
			});
		}
		
		//市场
		final Button BMarket1 = (Button)findViewById(R.id.market1);
		final Button BMarket2 = (Button)findViewById(R.id.market2);
		final Button BMarket3 = (Button)findViewById(R.id.market3);
		// A market button moves to that market: it disables itself so advancing a week requires
		// picking another market, runs NewWeek, then may show an ad. Crazy mode shows one with
		// chance 1/4; otherwise a 1-in-20 roll (rd equal to 7) shows one while badadleft is
		// positive. An interstitial that is not ready is loaded again here.
		BMarket1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_changeplace);
				
				BMarket1.setEnabled(false);
				BMarket2.setEnabled(true);
				BMarket3.setEnabled(true);
				NewWeek();
				
				if(Util.ReadCrazyOn()){
					int rd = (int)(Math.random()*4);
					if(rd==0)
						ShowAd();
				}else{
					int rd = (int)(Math.random()*20);
					if(badadleft>0&&rd==7){
						ShowAd();
						badadleft--;
					}
				}
				
				if(adshouldinit&&!adinited)
					iad.loadAD();
			}
		});
		// Same flow as the first market button, for market 2.
		BMarket2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_changeplace);
				
				BMarket1.setEnabled(true);
				BMarket2.setEnabled(false);
				BMarket3.setEnabled(true);
				NewWeek();
				
				if(Util.ReadCrazyOn()){
					int rd = (int)(Math.random()*4);
					if(rd==0)
						ShowAd();
				}else{
					int rd = (int)(Math.random()*20);
					if(badadleft>0&&rd==7){
						ShowAd();
						badadleft--;
					}
				}
				
				if(adshouldinit&&!adinited)
					iad.loadAD();
			}
		});
		// Same flow as the first market button, for market 3.
		BMarket3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_changeplace);
				
				BMarket1.setEnabled(true);
				BMarket2.setEnabled(true);
				BMarket3.setEnabled(false);
				NewWeek();
				
				if(Util.ReadCrazyOn()){
					int rd = (int)(Math.random()*4);
					if(rd==0)
						ShowAd();
				}else{
					int rd = (int)(Math.random()*20);
					if(badadleft>0&&rd==7){
						ShowAd();
						badadleft--;
					}
				}
				
				if(adshouldinit&&!adinited)
					iad.loadAD();
			}
		});
		
		//市场物品
		Button[] BMSlots = {   
			(Button)findViewById(R.id.bmslot1),
			(Button)findViewById(R.id.bmslot2),
			(Button)findViewById(R.id.bmslot3),
			(Button)findViewById(R.id.bmslot4),
			(Button)findViewById(R.id.bmslot5)
	    };
		// Each market slot button stores its index in selgoodsm before opening the buy dialog 2,
		// which reads it when prepared.
		BMSlots[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsm = 0;
				showDialog(2);
			}
		});
		BMSlots[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsm = 1;
				showDialog(2);
			}
		});
		BMSlots[2].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsm = 2;
				showDialog(2);
			}
		});
		BMSlots[3].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsm = 3;
				showDialog(2);
			}
		});
		BMSlots[4].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsm = 4;
				showDialog(2);
			}
		});
		
		//仓库物品
		Button[] BWSlots = {   
			(Button)findViewById(R.id.bwslot1),
			(Button)findViewById(R.id.bwslot2),
			(Button)findViewById(R.id.bwslot3),
			(Button)findViewById(R.id.bwslot4),
			(Button)findViewById(R.id.bwslot5)
	    };
		// Each warehouse slot button stores its index in selgoodsw before opening the sell dialog
		// 3.
		BWSlots[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsw = 0;
				showDialog(3);
			}
		});
		BWSlots[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsw = 1;
				showDialog(3);
			}
		});
		BWSlots[2].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsw = 2;
				showDialog(3);
			}
		});
		BWSlots[3].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsw = 3;
				showDialog(3);
			}
		});
		BWSlots[4].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				selgoodsw = 4;
				showDialog(3);
			}
		});
		
		//功能
		Button BBank = (Button)findViewById(R.id.bank);
		// Dialog ids used by the service buttons: 5 bank, 8 hospital, 11 warehouse rental.
		BBank.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				
				showDialog(5);
			}
		});
		
		Button BHospital = (Button)findViewById(R.id.hospital);
	    BHospital.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				
				showDialog(8);
			}
		});
		
		Button BAgent = (Button)findViewById(R.id.agent);
    	BAgent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				
				showDialog(11);
			}
		});
		
		Button BRecord = (Button)findViewById(R.id.record);
		// The record screen gets the house names, success images and success texts as extras and
		// returns nothing, so startActivity is enough.
		BRecord.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				
				System.gc();
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.putExtra("housenbr", housenbr);
				intent.putExtra("soundon", soundon);
				b.putStringArray("housename", housename);
				b.putIntArray("houseimgressucc", houseimgressucc);
				b.putStringArray("housesuccmsg", housesuccmsg);
				intent.putExtras(b);
				intent.setClass(instance, ShowRecord.class);
				startActivity(intent);
			}
		});
		
		Button BHouseSeller = (Button)findViewById(R.id.houseseller);
	    // The house seller gets the encoded money and reputation values plus the house tables and
	    // returns with request code 0; onActivityResult copies cash, deposit, selhouse,
	    // reputationinfect and gamestatus back.
	    BHouseSeller.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				
				System.gc();
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.putExtra("housenbr", housenbr);
				intent.putExtra("selhouse", selhouse);
				intent.putExtra("cash", cash);
				intent.putExtra("deposit", deposit);
				intent.putExtra("reputation", reputation);
				intent.putExtra("reputationinfectset", reputationinfectset);
				intent.putExtra("gamestatus", gamestatus);
				intent.putExtra("soundon", soundon);
				b.putStringArray("housename", housename);
				b.putStringArray("housepricec", housepricec);
				b.putStringArray("houseinfo", houseinfo);
				b.putIntArray("houseimgres", houseimgres);
				b.putIntArray("houseimgressucc", houseimgressucc);
				b.putStringArray("housesuccmsg", housesuccmsg);
				b.putBooleanArray("reputationinfect", reputationinfect);
				b.putStringArray("housefirstbuygift", housefirstbuygift);
				intent.putExtras(b);
				intent.setClass(instance, HouseSeller.class);
				startActivityForResult(intent, 0);
			}
		});
		
		Button BHelp = (Button)findViewById(R.id.help);
	    BHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				
				System.gc();
				Intent intent = new Intent();
				intent.setClass(instance, Help.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Starts a game after dialog 1's OK: clears market and warehouse names, copies original house
	 * prices into current prices, sets cash to defaultcash plus the extracash bought with
	 * vouchers, resets status and the week counter, shows the game widgets, installs the event
	 * handlers and runs the first NewWeek.
	 */
	private void NewGame() {
		int icount=0;
		
		// Only names and prices are cleared; old counts and resources stay in the arrays but are
		// not read, because every reader checks for an empty name first.
		for (icount=0;icount<5;icount++) {
			goodsnamem[icount]="";
			goodspricem[icount]="";
			goodsnamew[icount]="";
			goodspricew[icount]="";
		}
		
		for (icount=0;icount<housenbr;icount++)
			housepricec[icount]= Util.Encrypt(Util.Decrypt(housepriceo[icount]));
		
		// If either value fails to parse, cash falls back to 3000. For example defaultcash 3000
		// plus extracash 20000 starts the game with 23000.
		try {
			cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))+Long.parseLong(Util.Decrypt(extracash))));
		} catch( Exception e) {
			cash=Util.Encrypt("3000");
			e.printStackTrace();
		}
		
		deposit=Util.Encrypt("0");
		health=Util.Encrypt("100");
		reputation=Util.Encrypt("100");
		// Week 0; the NewWeek call below moves it to week 1, which skips price growth and weekly
		// events.
		curdate=Util.Encrypt("0");

		datelimit=Util.Encrypt("52");
		wcapacity=Util.Encrypt("100");
		wavailable=Util.Encrypt("100");
		wused=Util.Encrypt("0");

        RelativeLayout rgameover=(RelativeLayout) findViewById(R.id.rgameover);
        // Hides the game-over panel without removing it from the layout.
        rgameover.setVisibility(View.INVISIBLE);
        
        Button bmoregames = (Button) findViewById(R.id.moregame);
        bmoregames.setBackgroundDrawable(null);
		ImageView  ibg=(ImageView)findViewById(R.id.bg);
		ibg.setImageBitmap(null);
		System.gc();

        Button  bmslot1 = (Button) findViewById(R.id.bmslot1);
        Button  bmslot2 = (Button) findViewById(R.id.bmslot2);
        Button  bmslot3 = (Button) findViewById(R.id.bmslot3);
        Button  bmslot4 = (Button) findViewById(R.id.bmslot4);
        Button  bmslot5 = (Button) findViewById(R.id.bmslot5);
        bmslot1.setVisibility(android.view.View.VISIBLE);
        bmslot2.setVisibility(android.view.View.VISIBLE);
        bmslot3.setVisibility(android.view.View.VISIBLE);
        bmslot4.setVisibility(android.view.View.VISIBLE);
        bmslot5.setVisibility(android.view.View.VISIBLE);
        bmslot1.setEnabled(true);
        bmslot2.setEnabled(true);
        bmslot3.setEnabled(true);
        bmslot4.setEnabled(true);
        bmslot5.setEnabled(true);

        TextView tmslotprice1=(TextView)findViewById(R.id.tmslotprice1);
        TextView tmslotprice2=(TextView)findViewById(R.id.tmslotprice2);
        TextView tmslotprice3=(TextView)findViewById(R.id.tmslotprice3);
        TextView tmslotprice4=(TextView)findViewById(R.id.tmslotprice4);
        TextView tmslotprice5=(TextView)findViewById(R.id.tmslotprice5);
        tmslotprice1.setVisibility(android.view.View.VISIBLE);
        tmslotprice2.setVisibility(android.view.View.VISIBLE);
        tmslotprice3.setVisibility(android.view.View.VISIBLE);
        tmslotprice4.setVisibility(android.view.View.VISIBLE);
        tmslotprice5.setVisibility(android.view.View.VISIBLE);
        
        Button  bwslot1 = (Button) findViewById(R.id.bwslot1);
        Button  bwslot2 = (Button) findViewById(R.id.bwslot2);
        Button  bwslot3 = (Button) findViewById(R.id.bwslot3);
        Button  bwslot4 = (Button) findViewById(R.id.bwslot4);
        Button  bwslot5 = (Button) findViewById(R.id.bwslot5);
        // Warehouse slots start hidden but enabled; RefreshWarehouse shows a slot once it holds
        // goods.
        bwslot1.setVisibility(android.view.View.INVISIBLE);
        bwslot2.setVisibility(android.view.View.INVISIBLE);
        bwslot3.setVisibility(android.view.View.INVISIBLE);
        bwslot4.setVisibility(android.view.View.INVISIBLE);
        bwslot5.setVisibility(android.view.View.INVISIBLE);
        bwslot1.setEnabled(true);
        bwslot2.setEnabled(true);
        bwslot3.setEnabled(true);
        bwslot4.setEnabled(true);
        bwslot5.setEnabled(true);
        
        TextView twslotprice1=(TextView)findViewById(R.id.twslotprice1);
        TextView twslotprice2=(TextView)findViewById(R.id.twslotprice2);
        TextView twslotprice3=(TextView)findViewById(R.id.twslotprice3);
        TextView twslotprice4=(TextView)findViewById(R.id.twslotprice4);
        TextView twslotprice5=(TextView)findViewById(R.id.twslotprice5);
        twslotprice1.setVisibility(android.view.View.INVISIBLE);
        twslotprice2.setVisibility(android.view.View.INVISIBLE);
        twslotprice3.setVisibility(android.view.View.INVISIBLE);
        twslotprice4.setVisibility(android.view.View.INVISIBLE);
        twslotprice5.setVisibility(android.view.View.INVISIBLE);
        
        TextView twslotnbr1=(TextView)findViewById(R.id.twslotnbr1);
        TextView twslotnbr2=(TextView)findViewById(R.id.twslotnbr2);
        TextView twslotnbr3=(TextView)findViewById(R.id.twslotnbr3);
        TextView twslotnbr4=(TextView)findViewById(R.id.twslotnbr4);
        TextView twslotnbr5=(TextView)findViewById(R.id.twslotnbr5);
        twslotnbr1.setVisibility(android.view.View.INVISIBLE);
        twslotnbr2.setVisibility(android.view.View.INVISIBLE);
        twslotnbr3.setVisibility(android.view.View.INVISIBLE);
        twslotnbr4.setVisibility(android.view.View.INVISIBLE);
        twslotnbr5.setVisibility(android.view.View.INVISIBLE);
        
        TextView thouseprice=(TextView)findViewById(R.id.houseprice);
        thouseprice.setVisibility(android.view.View.VISIBLE);
        
        TextView tdate=(TextView)findViewById(R.id.date);
        tdate.setVisibility(android.view.View.VISIBLE);
        
        TextView tcash=(TextView)findViewById(R.id.cash);
        tcash.setVisibility(android.view.View.VISIBLE);
        
        TextView tdeposit=(TextView)findViewById(R.id.deposit);
        tdeposit.setVisibility(android.view.View.VISIBLE);
        
        TextView thealth=(TextView)findViewById(R.id.health);
        thealth.setVisibility(android.view.View.VISIBLE);

        TextView treputation=(TextView)findViewById(R.id.reputation);
        treputation.setVisibility(android.view.View.VISIBLE);
        
        Button  bmarket1 = (Button) findViewById(R.id.market1);
        Button  bmarket2 = (Button) findViewById(R.id.market2);
        Button  bmarket3 = (Button) findViewById(R.id.market3);
        bmarket1.setEnabled(true);
        bmarket2.setEnabled(true);
        bmarket3.setEnabled(true);
        
        Button  bbank = (Button) findViewById(R.id.bank);
        Button  bhospital = (Button) findViewById(R.id.hospital);
        Button  bhouseseller = (Button) findViewById(R.id.houseseller);
        Button bagent = (Button) findViewById(R.id.agent);
        bbank.setEnabled(true);
        bhospital.setEnabled(true);
        bhouseseller.setEnabled(true);
        bagent.setEnabled(true);
        
        Button  bstart = (Button) findViewById(R.id.start);
       	bstart.setBackgroundResource(R.drawable.btnbg_jsyx);
       	bstart.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						PlaySound(s_button);
						showDialog(4);
					}
				}
       	);
        moretimecount = Util.Encrypt("5");
        // a random event is shown first; without one, the sickness check runs
        hevent = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                event=GenerateEvent();
                if (event!=null)
                	showDialog(15);
                else if (hsickevent!=null) {
            		Message msg1 = hsickevent.obtainMessage();
            		hsickevent.sendMessage(msg1);
                }
            }
        };
        // Sickness check that ends each week's event chain: result 1 shows the blackout dialog 16,
        // 2 ends the game through dialog 17, and otherwise in the last week with extensions left
        // it offers dialog 26 to add time. Dialog 16's dismiss makes the same last-week check.
        hsickevent= new Handler(Looper.getMainLooper()) {
        	public void handleMessage(Message msg) {
        		int sick = GenerateSick();
        		if (sick==1)
                	showDialog(16);
        		else if (sick==2) {
        			event="    一个漆黑寒冷的夜晚， 我再次晕倒在街头。 长期的咸菜馒头和揪心的房价摧毁了我的健康， 让我再也没能醒过来。。。"; 
                	showDialog(17);
        		} else {
        			try {
        				if (Integer.parseInt(Util.Decrypt(curdate))==Integer.parseInt(Util.Decrypt(datelimit)))
        					if (Integer.parseInt(Util.Decrypt(moretimecount))>0)
        			        	showDialog(26);
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        		}
        	}
        };
        // NewWeek runs while gamestatus is still 0, so ShowHint does nothing during this first
        // refresh; gamestatus becomes 1 right after.
        NewWeek();
        gamestatus=1;
		// The opening story goes through dialog 15, whose dismiss fires hsickevent, so week 1 also
		// gets a sickness check.
		event="    我来到这个城市已经四年了， 合租、 加班、 月光的日子让我十分疲惫， ";
		event=event+"买房的梦想遥不可及， 回老家还是继续坚持？ 我决定用一年时间做最后一次努力！";
		showDialog(15);
		adshowing=false;
		// Each game gets a fresh ad budget from the last server reply.
		badadleft=badadmax;
		int iextracash;
		try {
			iextracash=Integer.parseInt(Util.Decrypt(extracash));
		} catch (Exception e) {
			e.printStackTrace();
			iextracash=0;
		}
		// Usage counters kept through Util.ReadUsage and SaveUsage: games started with bought cash
		// and games started in crazy mode. A counter that fails to parse restarts from 0 before
		// the increment; GetDailyGift sends these counters to the server.
		if (iextracash>0) {
			String s=Util.ReadUsage("addcash");
			int iaddcash=0;
			try {
				iaddcash=Integer.parseInt(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			iaddcash++;
			Util.SaveUsage("addcash",String.valueOf(iaddcash));
		}
		if (Util.ReadCrazyOn()) {
			String s=Util.ReadUsage("crazy");
			int icrazy=0;
			try {
				icrazy=Integer.parseInt(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			icrazy++;
			Util.SaveUsage("crazy",String.valueOf(icrazy));
		}
	}

	/**
	 * Ends the current game: disables goods, markets and services, rewires the start button to the
	 * new-game dialog, sets gamestatus to 2 and adds one to the gametotal usage counter. No widget
	 * is hidden, so the final figures stay on screen.
	 */
	private void GameOver() {
		
        Button  bmslot1 = (Button) findViewById(R.id.bmslot1);
        Button  bmslot2 = (Button) findViewById(R.id.bmslot2);
        Button  bmslot3 = (Button) findViewById(R.id.bmslot3);
        Button  bmslot4 = (Button) findViewById(R.id.bmslot4);
        Button  bmslot5 = (Button) findViewById(R.id.bmslot5);
        bmslot1.setEnabled(false);
        bmslot2.setEnabled(false);
        bmslot3.setEnabled(false);
        bmslot4.setEnabled(false);
        bmslot5.setEnabled(false);
        Button  bwslot1 = (Button) findViewById(R.id.bwslot1);
        Button  bwslot2 = (Button) findViewById(R.id.bwslot2);
        Button  bwslot3 = (Button) findViewById(R.id.bwslot3);
        Button  bwslot4 = (Button) findViewById(R.id.bwslot4);
        Button  bwslot5 = (Button) findViewById(R.id.bwslot5);
        bwslot1.setEnabled(false);
        bwslot2.setEnabled(false);
        bwslot3.setEnabled(false);
        bwslot4.setEnabled(false);
        bwslot5.setEnabled(false);
        Button  bmarket1 = (Button) findViewById(R.id.market1);
        Button  bmarket2 = (Button) findViewById(R.id.market2);
        Button  bmarket3 = (Button) findViewById(R.id.market3);
        bmarket1.setEnabled(false);
        bmarket2.setEnabled(false);
        bmarket3.setEnabled(false);
        Button  bbank = (Button) findViewById(R.id.bank);
        Button  bhospital = (Button) findViewById(R.id.hospital);
        Button  bhouseseller = (Button) findViewById(R.id.houseseller);
        Button  bagent = (Button) findViewById(R.id.agent);
        bbank.setEnabled(false);
        bhospital.setEnabled(false);
        bhouseseller.setEnabled(false);
        bagent.setEnabled(false);
        Button  bstart = (Button) findViewById(R.id.start);
       	bstart.setBackgroundResource(R.drawable.btnbg_ksyx);
       	bstart.setOnClickListener(
  				new View.OnClickListener() {
  					public void onClick(View v) {
  						PlaySound(s_button);
  						showDialog(1);
  					}
  				}
       	);
		gamestatus=2;
		String s=Util.ReadUsage("gametotal");
		int igametotal=0;
		try {
			igametotal=Integer.parseInt(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		igametotal++;
		Util.SaveUsage("gametotal",String.valueOf(igametotal));
	}

	/**
	 * Runs the server exchange on a new thread, as Android forbids network I/O on the main thread.
	 * It sends request code 13, the encoded device ID, a channel tag, the app version code and
	 * fifteen usage counters, one per line, then reads seventeen reply lines in a fixed order. The
	 * write and read order is the protocol, so a new field changes both sides. Results reach the
	 * main thread only through hgetdailygift; on any exception nothing is posted and no server
	 * setting is applied.
	 */
	private void GetDailyGift() {
		new Thread() {
			public void run() {
				Socket s = null;
				BufferedReader in = null;
				PrintWriter out = null;

				try {
					s = new Socket("server.example", 51717);
					// Each read waits at most ten seconds before an exception ends the exchange.
					s.setSoTimeout(10000);

					out = new PrintWriter(
							new BufferedWriter(new OutputStreamWriter(
									s.getOutputStream(),
									"utf8")), true);
					in = new BufferedReader(
							new InputStreamReader(s.getInputStream(),
									"utf8"));

					// Request code 13 selects this exchange; ReportClick sends 8.
					out.println("13");
					//imei
					String imei=((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
					out.println(Util.Encrypt(imei));
					out.println(Util.Encrypt("taptap"));
					//version
					PackageInfo pi=instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
					out.println(Util.Encrypt(pi.versionCode+""));
					
					// A counter never saved is sent as 0, except gamebest, which is sent as -1.
					String gametotal=Util.ReadUsage("gametotal");
					if(gametotal.equals(""))
						gametotal="0";
					out.println(Util.Encrypt(gametotal));
					String gamebest=Util.ReadUsage("gamebest");
					if(gamebest.equals(""))
						gamebest="-1";
					out.println(Util.Encrypt(gamebest));
					String gamesucc=Util.ReadUsage("gamesucc");
					if(gamesucc.equals(""))
						gamesucc="0";
					out.println(Util.Encrypt(gamesucc));
					String way1buy=Util.ReadUsage("way1buy");
					if(way1buy.equals(""))
						way1buy="0";
					out.println(Util.Encrypt(way1buy));
					String way2buy=Util.ReadUsage("way2buy");
					if(way2buy.equals(""))
						way2buy="0";
					out.println(Util.Encrypt(way2buy));
					String way3buy=Util.ReadUsage("way3buy");
					if(way3buy.equals(""))
						way3buy="0";
					out.println(Util.Encrypt(way3buy));
					String way1click=Util.ReadUsage("way1click");
					if(way1click.equals(""))
						way1click="0";
					out.println(Util.Encrypt(way1click));
					String way2click=Util.ReadUsage("way2click");
					if(way2click.equals(""))
						way2click="0";
					out.println(Util.Encrypt(way2click));
					String way3click=Util.ReadUsage("way3click");
					if(way3click.equals(""))
						way3click="0";
					out.println(Util.Encrypt(way3click));
					String addcash=Util.ReadUsage("addcash");
					if(addcash.equals(""))
						addcash="0";
					out.println(Util.Encrypt(addcash));
					String moretime=Util.ReadUsage("moretime");
					if(moretime.equals(""))
						moretime="0";
					out.println(Util.Encrypt(moretime));
					String share=Util.ReadUsage("share");
					if(share.equals(""))
						share="0";
					out.println(Util.Encrypt(share));
					String crazy=Util.ReadUsage("crazy");
					if(crazy.equals(""))
						crazy="0";
					out.println(Util.Encrypt(crazy));
					String buynbr=Util.ReadUsage("buynbr");
					if(buynbr.equals(""))
						buynbr="0";
					out.println(Util.Encrypt(buynbr));
					String buymoney=Util.ReadUsage("buymoney");
					if(buymoney.equals(""))
						buymoney="0";
					out.println(Util.Encrypt(buymoney));

					String servertime=in.readLine();
					String url=in.readLine();
					String ad=in.readLine();
					String badadnbr=in.readLine();
					String sharemsg=in.readLine();
					String judgelevel=in.readLine();
					// The three broadcast lines are decoded here on the worker thread and stored
					// in fields that the handler reads after the message arrives.
					casttitle=Util.Decrypt(in.readLine());
					castcontent=Util.Decrypt(in.readLine());
					castlink=Util.Decrypt(in.readLine());
					String sharegiftshouldgive=in.readLine();
					String judgegiftshouldgive=in.readLine();
					String hintenable=in.readLine();
					String normalsharegiftleft=in.readLine();
					String normalsharegift=in.readLine();
					String crazyenable=in.readLine();
					String videogift=in.readLine();
					String moregameurl=in.readLine();

					if(hgetdailygift != null){
						Message msg = hgetdailygift.obtainMessage();
						Bundle b = new Bundle();
						b.putString("servertime", servertime);
						b.putString("url", url);
						b.putString("ad", ad);
						b.putString("badadnbr", badadnbr);
						b.putString("sharemsg", sharemsg);
						b.putString("judgelevel", judgelevel);
						b.putString("sharegiftshouldgive", sharegiftshouldgive);
						b.putString("judgegiftshouldgive", judgegiftshouldgive);
						b.putString("hintenable", hintenable);
						b.putString("normalsharegiftleft", normalsharegiftleft);
						b.putString("normalsharegift", normalsharegift);
						b.putString("crazyenable", crazyenable);
						b.putString("videogift", videogift);
						b.putString("moregameurl", moregameurl);
						msg.setData(b);
						hgetdailygift.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				finally{
					if(in != null){
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(out != null)
						out.close();
					if(s !=  null){
						try {
							s.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				Log.d("buddy","eeeeeeeeeeeeeeee");
			}
		}.start();
	}

	// Grants the daily login voucher when the server date is the day after the last recorded login.
	private void GetGift(String servertime) {
		// The data5 file holds two lines: the server time of the last gift as received, and the
		// encoded login streak.
		String lastdate="";
		String lognbr="";
		String curdate="";
		File fpath = new File("/data/data/com.zf.dsmfj/");
		File f = new File("/data/data/com.zf.dsmfj/data5");
		FileReader fr = null;
		BufferedReader br = null;

		if (!fpath.exists())
			fpath.mkdir();
		// the file holds the last login date and the login streak count
		if (f.exists()) {
			try {
				fr = new FileReader(f);
				br = new BufferedReader(fr);
				lastdate = br.readLine();
				lognbr=br.readLine();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fr != null) {
					try {
						fr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Unreadable stored values count as 0; a stored date of 0 is the start of 1970, so a first
		// run lands in the wrong-day branch with a streak of 0.
		long llastdate = 0;
		int ilognbr = 0;
		long lcurdate = 0;
		try{
			llastdate = Long.parseLong(Util.Decrypt(lastdate));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			ilognbr = Integer.parseInt(Util.Decrypt(lognbr));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			lcurdate = Long.parseLong(Util.Decrypt(servertime));
		}catch(Exception e){
			e.printStackTrace();
			// Without the server's time there is no day to compare: no gift, nothing stored.
			return;
		}
		// Days are compared as yyyy-MM-dd strings in the device's default time zone, so the time
		// of day does not matter.
		Date dlastdate=new Date(llastdate);
		Date dcurdate=new Date(lcurdate);

		Calendar c=Calendar.getInstance();
		c.setTime(dlastdate);
		c.add(Calendar.DATE, 1);
		Date ddayafterlastdate=c.getTime();
		SimpleDateFormat dformat=new SimpleDateFormat("yyyy-MM-dd");

		Log.d("buddy", "lastdate="+dformat.format(dlastdate)+";curdate="+dformat.format(dcurdate));

		// Same day: no gift and the file is left as it is. Next day: the gift is (streak + 1) * 10
		// units, the calendar marks the old streak, and the stored streak grows and wraps from 10
		// to 0, e.g. a stored 3 gives 40 units and stores 4. Any other gap resets the streak to 0
		// and gives 10 units.
		if(dformat.format(dlastdate).equals(dformat.format(dcurdate))){
			Log.d("buddy","same day");
		}else{
			if(dformat.format(ddayafterlastdate).equals(dformat.format(dcurdate))){
				Log.d("buddy", "right day");
				AddVoucher((ilognbr+1)*10);
				lognbrtoshow=ilognbr;
				ilognbr++;
				if(ilognbr >= 10)
					ilognbr = 0;
				lognbr = Util.Encrypt(Integer.toString(ilognbr));
				showDialog(24);
			}else{
				Log.d("buddy", "wrong day");
				ilognbr = 0;
				lognbrtoshow=ilognbr;
				lognbr = Util.Encrypt(Integer.toString(ilognbr));
				AddVoucher(10);
				showDialog(24);
			}
    		// The new date and streak replace the file content; the server time is written as
    		// received, the same form the reader above decodes.
    		FileWriter fw = null;
    		BufferedWriter bw = null;
    		try {
    			if (!f.exists()) {
    				f.createNewFile();
    			}
    			fw = new FileWriter(f);
    			bw = new BufferedWriter(fw);
    			bw.write(servertime);
    			bw.newLine();
    			bw.write(lognbr);
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (bw != null) {
    				try {
    					bw.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    			if (fw != null) {
    				try {
    					fw.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	}
	}

	/**
	 * Sends request code 8 and the encoded device ID on a new thread to record a click on a
	 * more-games button; no reply is read.
	 */
	private void ReportClick() {
		new Thread() {
			public void run() {
				Socket s = null;
				BufferedReader in = null;
				PrintWriter out = null;

				try {
					s = new Socket("server.example", 51717);
					s.setSoTimeout(10000);

					out = new PrintWriter(
							new BufferedWriter(new OutputStreamWriter(
									s.getOutputStream(),
									"utf8")), true);
					in = new BufferedReader(
							new InputStreamReader(s.getInputStream(),
									"utf8"));
					
					out.println("8");
					TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
					String imei=Util.Encrypt(tm.getDeviceId());
					out.println(imei);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(in != null){
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(out != null)
						out.close();
					if(s != null){
						try {
							s.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Writes the share link from the server reply, as received, over the data9 file, creating the
	 * directory and file if needed; null or empty input leaves the file untouched.
	 */
	private void SaveShareUrl(String url) {
		//分享链接保存到data9文件
		if(url==null||url.equals("")) return;
		File fpath = new File("/data/data/com.zf.dsmfj/");
		File f = new File("/data/data/com.zf.dsmfj/data9");
		FileWriter fw = null;
		BufferedWriter bw = null;	
    	if(fpath.exists()==false) fpath.mkdir();
		try{					 	
		    if(f.exists()==false) f.createNewFile();
		    fw = new FileWriter(f);
		    bw = new BufferedWriter(fw);
		    bw.write(url);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(bw!=null){
				try{
					bw.close();
				}catch(IOException e){e.printStackTrace();}			
			}
			if(fw!=null){
				try{
					fw.close();
				}catch(IOException e){e.printStackTrace();}				
			}			
		}			 			
	}
	
	/**
	 * Redraws the five warehouse slots from the parallel arrays, then sets wused to the sum of
	 * counts up to the first empty slot and wavailable to capacity minus that sum. E.g. capacity
	 * 100 with slots holding 30 and 20 gives wused 50 and wavailable 50; a parse failure leaves
	 * both unchanged.
	 */
	private void RefreshWarehouse() {
		TextView ttwarehouse = (TextView)findViewById(R.id.twarehouse);
		ttwarehouse.setTypeface(tface);
		TextView ttwarehouseinfo = (TextView)findViewById(R.id.twarehouseinfo);
		ttwarehouseinfo.setTypeface(tface);
		TextView ttwgoods = (TextView)findViewById(R.id.twgoods);
		ttwgoods.setTypeface(tface);
		TextView ttwprice = (TextView)findViewById(R.id.twprice);
		ttwprice.setTypeface(tface);
		TextView ttwnumber = (TextView)findViewById(R.id.twnumber);
		ttwnumber.setTypeface(tface);		
		
		Button[] bwslot = new Button[5];
		bwslot[0] = (Button)findViewById(R.id.bwslot1);
		bwslot[1] = (Button)findViewById(R.id.bwslot2);
		bwslot[2] = (Button)findViewById(R.id.bwslot3);
		bwslot[3] = (Button)findViewById(R.id.bwslot4);
		bwslot[4] = (Button)findViewById(R.id.bwslot5);
		TextView[] twslotprice = new TextView[5], twslotnbr = new TextView[5];
		twslotprice[0] = (TextView)findViewById(R.id.twslotprice1);
		twslotprice[0].setTypeface(tface);
		twslotprice[1] = (TextView)findViewById(R.id.twslotprice2);
		twslotprice[1].setTypeface(tface);
		twslotprice[2] = (TextView)findViewById(R.id.twslotprice3);
		twslotprice[2].setTypeface(tface);
		twslotprice[3] = (TextView)findViewById(R.id.twslotprice4);
		twslotprice[3].setTypeface(tface);
		twslotprice[4] = (TextView)findViewById(R.id.twslotprice5);
		twslotprice[4].setTypeface(tface);
		twslotnbr[0] = (TextView)findViewById(R.id.twslotnbr1);
		twslotnbr[0].setTypeface(tface);
		twslotnbr[1] = (TextView)findViewById(R.id.twslotnbr2);
		twslotnbr[1].setTypeface(tface);
		twslotnbr[2] = (TextView)findViewById(R.id.twslotnbr3);
		twslotnbr[2].setTypeface(tface);
		twslotnbr[3] = (TextView)findViewById(R.id.twslotnbr4);
		twslotnbr[3].setTypeface(tface);
		twslotnbr[4] = (TextView)findViewById(R.id.twslotnbr5);
		twslotnbr[4].setTypeface(tface);
		
		// Occupied slots are kept packed from index 0, since the sell code shifts later slots
		// down, which lets the sum stop at the first empty name.
		for(int i = 0; i < 5; i++)
		{
			if(goodsnamew[i].equals(""))
			{
				bwslot[i].setVisibility(View.INVISIBLE);
				bwslot[i].setEnabled(false);
				twslotprice[i].setVisibility(View.INVISIBLE);
				twslotnbr[i].setVisibility(View.INVISIBLE);
			}
			else
			{
				bwslot[i].setVisibility(View.VISIBLE);
				bwslot[i].setEnabled(true);
				bwslot[i].setBackgroundColor(0x00ffffff);
				bwslot[i].setBackgroundResource(goodsresw[i]);
				twslotprice[i].setVisibility(View.VISIBLE);
				twslotprice[i].setText(Util.Decrypt(goodspricew[i]));
				twslotnbr[i].setVisibility(View.VISIBLE);
				twslotnbr[i].setText(Util.Decrypt(goodsnbrw[i]));
			}
		}		
		//更新经营情况
		RefreshStatus();
		
		int n = 0;
		try
		{
			for(int i = 0; i < 5; i++)
			{
				if(goodsnamew[i].equals("")) break;
				else n += Integer.parseInt(Util.Decrypt(goodsnbrw[i]));
			}
			wused = Util.Encrypt(Integer.toString(n));
			wavailable = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wcapacity)) - n));
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		TextView twarehouseinfo = (TextView)findViewById(R.id.twarehouseinfo);
		twarehouseinfo.setText("("+Util.Decrypt(wused)+"/"+Util.Decrypt(wcapacity)+")");	
		// ShowHint runs again here so the hint uses the new wavailable; the RefreshStatus call
		// above ran it with the old value.
		ShowHint();
		}
	
	/**
	 * Redraws cash, deposit, health and reputation, reloading the status backgrounds if onStop
	 * freed them. Health below 95 is drawn in the warning colour, the same threshold below which
	 * GenerateSick can kill.
	 */
	private void RefreshStatus() {
		ImageView ibg1 = (ImageView)findViewById(R.id.bg_status1);
        if(b_bg_status1 == null) b_bg_status1 = readBitmap(instance, R.drawable.bg_status1);
        ibg1.setImageBitmap(b_bg_status1);
        ImageView ibg2 = (ImageView)findViewById(R.id.bg_status2);
        if(b_bg_status2 == null) b_bg_status2 = readBitmap(instance, R.drawable.bg_status2);
        ibg2.setImageBitmap(b_bg_status2);
        
        TextView ttcash = (TextView)findViewById(R.id.tcash);
		ttcash.setTypeface(tface);
		TextView tcash = (TextView)findViewById(R.id.cash);
		tcash.setText(Util.Decrypt(cash));
		tcash.setTypeface(tface);
		TextView ttdeposit = (TextView)findViewById(R.id.tdeposit);
		ttdeposit.setTypeface(tface);
		TextView tdeposit = (TextView)findViewById(R.id.deposit);
		tdeposit.setText(Util.Decrypt(deposit));
		tdeposit.setTypeface(tface);
		TextView tthealth = (TextView)findViewById(R.id.thealth);
		tthealth.setTypeface(tface);
		TextView thealth = (TextView)findViewById(R.id.health);
		thealth.setText(Util.Decrypt(health));
		thealth.setTypeface(tface);
		try
		{
			int ihealth = Integer.parseInt(Util.Decrypt(health));
			if(ihealth < 95) thealth.setTextColor(0xff72280d);
			else thealth.setTextColor(0xffffffff);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		TextView ttreputation = (TextView)findViewById(R.id.treputation);
		ttreputation.setTypeface(tface);
		TextView treputation = (TextView)findViewById(R.id.reputation);
		treputation.setText(Util.Decrypt(reputation));
		treputation.setTypeface(tface);
		ShowHint();
	}
	
	/**
	 * Redraws the current house price, the week counter and the five market slots, reloading the
	 * background if onStop freed it.
	 */
	private void RefreshMarket() {
    	ImageView ibg = (ImageView)findViewById(R.id.bg_mandw);
        if(b_bg_mandw == null) b_bg_mandw = readBitmap(instance, R.drawable.bg_mandw);
        ibg.setImageBitmap(b_bg_mandw);
        
        TextView thouseprice = (TextView)findViewById(R.id.thouseprice);
		thouseprice.setTypeface(tface);
		TextView thp = (TextView)findViewById(R.id.houseprice);
		// FormatPrice shortens the encoded price for the label, e.g. 1200000 becomes 120万.
		thp.setText(FormatPrice(housepricec[selhouse]));
		thp.setTypeface(tface);
		
		TextView ttdate = (TextView)findViewById(R.id.tdate);
		ttdate.setTypeface(tface);
		TextView tdate = (TextView)findViewById(R.id.date);
		tdate.setText(Util.Decrypt(curdate) + "/" + Util.Decrypt(datelimit) + "周");
		tdate.setTypeface(tface);
		try
		{
			int icurdate = Integer.parseInt(Util.Decrypt(curdate));
			// The week turns to the warning colour after week 47, the last five weeks of the
			// default 52-week limit.
			if(icurdate > 47) tdate.setTextColor(0xff72280d);
			else tdate.setTextColor(0xffffffff);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		TextView ttmarket = (TextView)findViewById(R.id.tmarket);
		ttmarket.setTypeface(tface);
		TextView ttmgoods = (TextView)findViewById(R.id.tmgoods);
		ttmgoods.setTypeface(tface);
		TextView ttmprice = (TextView)findViewById(R.id.tmprice);
		ttmprice.setTypeface(tface);
		
		Button bmslot1 = (Button)findViewById(R.id.bmslot1);		
		Button bmslot2 = (Button)findViewById(R.id.bmslot2);
		Button bmslot3 = (Button)findViewById(R.id.bmslot3);
		Button bmslot4 = (Button)findViewById(R.id.bmslot4);
		Button bmslot5 = (Button)findViewById(R.id.bmslot5);
		bmslot1.setBackgroundColor(0x00ffffff);
		bmslot1.setBackgroundResource(goodsresm[0]);
		bmslot2.setBackgroundColor(0x00ffffff);
		bmslot2.setBackgroundResource(goodsresm[1]);
		bmslot3.setBackgroundColor(0x00ffffff);
		bmslot3.setBackgroundResource(goodsresm[2]);
		bmslot4.setBackgroundColor(0x00ffffff);
		bmslot4.setBackgroundResource(goodsresm[3]);
		bmslot5.setBackgroundColor(0x00ffffff);
		bmslot5.setBackgroundResource(goodsresm[4]);
		TextView tmslotprice1 = (TextView)findViewById(R.id.tmslotprice1);
		TextView tmslotprice2 = (TextView)findViewById(R.id.tmslotprice2);
		TextView tmslotprice3 = (TextView)findViewById(R.id.tmslotprice3);
		TextView tmslotprice4 = (TextView)findViewById(R.id.tmslotprice4);
		TextView tmslotprice5 = (TextView)findViewById(R.id.tmslotprice5);
		tmslotprice1.setText(Util.Decrypt(goodspricem[0]));
		tmslotprice1.setTypeface(tface);
		tmslotprice2.setText(Util.Decrypt(goodspricem[1]));
		tmslotprice2.setTypeface(tface);
		tmslotprice3.setText(Util.Decrypt(goodspricem[2]));
		tmslotprice3.setTypeface(tface);
		tmslotprice4.setText(Util.Decrypt(goodspricem[3]));
		tmslotprice4.setTypeface(tface);
		tmslotprice5.setText(Util.Decrypt(goodspricem[4]));
		tmslotprice5.setTypeface(tface);
		ShowHint();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 expects a non-null result Intent carrying the updated cash, deposit, house
		// selection and refusals.
		if(requestCode == 0)
	    {	    	
	    	//设置资产等状态
	    	cash = data.getStringExtra("cash");
			deposit = data.getStringExtra("deposit");
			selhouse = data.getIntExtra("selhouse", 0);
			reputationinfectset = data.getBooleanExtra("reputationinfectset", false);
			reputationinfect = data.getBooleanArrayExtra("reputationinfect");
			// A missing gamestatus counts as 2, which ends the game; only 1 keeps the game
			// running.
			gamestatus = data.getIntExtra("gamestatus", 2);			
			if(gamestatus != 1) {
				GameOver();
				ShowAd();
			}
			
			//更新主画面内容
			RefreshStatus();
			RefreshMarket();
		
			// Result code 1 grants the judge gift amount from the server settings through
			// Util.ChangeVoucher, and the note shows that amount divided by 10 with the 万 unit.
			if(resultCode == 1) {
				//购买代金券
				Util.ChangeVoucher(Util.ReadJudgeGiftShouldGive());
				note_buyv = "买房代金券已增加"+Integer.toString(Util.ReadJudgeGiftShouldGive()/10)+"万";
				// This gift comes from no voucher dialog, so closing dialog 28 reopens none.
				buyvoucherfrom = 0;
				showDialog(28);
			}
		}
		else if(requestCode == 1) {
			// Request 1 is the story screen opened on first run; the help screen follows it.
			Intent i = new Intent();
			i.setClass(instance, Help.class);
		    startActivity(i);
		}
	}	
	
	/**
	 * Returns a news text after changing prices, or null. With chance 1/10 all house prices move
	 * together, down 5% or up 10% with equal chance; otherwise one random market slot is tripled
	 * or halved with equal chance and the text is chosen by that slot's goods. Every market slot
	 * holds one of the eight goods, so the second branch yields a text unless a parse fails, and
	 * GenerateEvent then runs through hevent after dialog 14.
	 */
	private String GeneratePriceEvent() {
		String event = null;
		double r = Math.random();
		try {
			if (r < 0.1) {
				if (Math.random() < 0.5) {
					for (int i = 0; i < housenbr; i++) {
						housepricec[i] = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util
								.Decrypt(housepricec[i])) * 0.95)));
					}
					event = "    小道消息疯传：“房产税即将出台！”购房者纷纷持币观望， 房价下跌5%。";
				} else {
					for (int i = 0; i < housenbr; i++) {
						housepricec[i] = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util
								.Decrypt(housepricec[i])) * 1.1)));
					}
					event = "    专家说：“中国房地产市场在2100年以前不会出现泡沫！ 房价将持续上涨， 房价上涨10%。”";
				}
			} else {
				// r is reused: first as the slot index 0 to 4, then as the up-or-down roll for
				// that slot, e.g. a price of 200 becomes 600 or 100.
				r = (int) (Math.random() * 5);
				for (int i = 0; i < 5; i++) {
					if (r == i) {
						r = Math.random();
						if (r < 0.5) {
							goodspricem[i] = Util.Encrypt(Integer.toString(Integer.parseInt(Util
									.Decrypt(goodspricem[i])) * 3));
						} else {
							goodspricem[i] = Util.Encrypt(Integer.toString((int) (Double.parseDouble(Util
									.Decrypt(goodspricem[i])) * 0.5)));
						}

						if (Util.Decrypt(goodsnamem[i]).equals(
								Util.Decrypt(goodsname[0]))) {
							if (r < 0.5) {
								event = "    某调查表明， 发达国家人民一直在吃转基因食品， 转基因豆卖火了。";
							} else {
								event = "    网上小道消息疯传， 都说吃了转基因食品会变成妖怪！ 没人敢买转基因豆了。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[1]))) {
							if (r < 0.5) {
								event = "    最新研究表明： 鸡肉是优质蛋白的最佳来源， 饲料肉鸡供不应求。";
							} else {
								event = "    H7N9禽流感病例再次出现， 全城灭杀活禽， 没人敢吃饲料肉鸡了。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[2]))) {
							if (r < 0.5) {
								event = "    百年一遇吉日将至， 扎堆结婚潮出现， 喜烟需求推动高档香烟价格上涨。";
							} else {
								event = "    统计数据表明： 吸烟者中的一半将最终死于这种恶习， 而其中的一半将死于中年. 吸烟人群纷纷戒烟。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[3]))) {
							if (r < 0.5) {
								event = "    香港颁布奶粉限购令， 携带超重奶粉将面临2年监禁， 进口奶粉价格一路飙涨。";
							} else {
								event = "    进口奶粉被检测出有毒物质， 进口奶粉价格下跌。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[4]))) {
							if (r < 0.5) {
								event = "    重度雾霾连续7天笼罩不散， 防毒面具卖脱销了！";
							} else {
								event = "    雾霾治理初现成效， 蓝天白云风景如画， 防毒面具无人问津。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[5]))) {
							if (r < 0.5) {
								event = "    中国大妈掀起抢金热潮， 黄金首饰价格飙涨！";
							} else {
								event = "    欧美经济持续好转， 国际金价一路下跌， 黄金首饰价格走低。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[6]))) {
							if (r < 0.5) {
								event = "    七星手机又出新款， 号称可用百年不爆炸， 无知少年纷纷抢购！";
							} else {
								event = "    七星手机接连爆炸威力惊人， 方圆10米无人敢近， 七星手机销售惨淡。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[7]))) {
							if (r < 0.5) {
								event = "    汽车经销商说：“工厂产能不足， 提车必须加价！”";
							} else {
								event = "    各地陆续推出购车摇号政策， 机动车销量下滑。";
							}
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return event;
	}

	/**
	 * Rolls one random event, applies it at once and returns its text, or null. A player with an
	 * empty warehouse and under 500 in cash plus deposit always gets 3000. Otherwise r in 0 to 999
	 * falls into fixed bands: 14-wide bands for losses and health hits, 5-wide bands for the
	 * larger gains and one value, 202, for the 1000000 gift, so r of 203 or more, about 80% of
	 * rolls, gives no event.
	 */
	private String GenerateEvent() {
		String event = null;
		boolean nogoods = true;
		for (int i = 0; i < 5; i++) {
			if (!goodsnamew[i].equals("")) {
				nogoods = false;
				break;
			}
		}

		try {
			if (nogoods
					&& (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) < 500)) {
				PlaySound(s_eventgood);
				cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 3000));
				event = "    我身无分文流落街头， 走投无路之际， 一个好心人看我可怜， 给了我3000块！";
				return event;
			} else {
				int r = (int) (Math.random() * 1000);
				if (r < 14) {
					PlaySound(s_eventbad);
					// Percentage losses go through double and truncate, e.g. cash 12345 times 0.95
					// gives 11727.
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.95)));
					event = "    我喜欢大街上卖唱小伙的歌， 忍不住掏了些钱给他。 现金减少5%！";
					return event;
				} else if (r < 28) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 1));
					event = "    飞涨的房价让我揪心。 健康减1！";
					return event;
				} else if (r < 42) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.9)));
					event = "    吃多了咸菜馒头的我没经住大鱼大肉的诱惑， 忍不住去门口的小菜馆大吃了一顿， 现金减少10%！";
					return event;
				} else if (r < 56) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 3));
					event = "    为了多卖一点货， 赶路太急遭遇车祸。 健康减少3！";
					return event;
				} else if (r < 70) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 2));
					event = "    商场打折我去抢购， 人太多挤得我喘不过气来。 健康减少2！";
					return event;
				} else if (r < 84) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 2));
					event = "    走路玩手机没看路， 掉路边沟里了， 摔得我头破血流。 健康减少2！";
					return event;
				} else if (r < 98) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.85)));
					event = "    不小心落入传销陷阱， 幸好我找机会逃了出来， 现金减少15%！";
					return event;
				} else if (r < 112) {
					PlaySound(s_eventbad);
					deposit = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(deposit)) * 0.99)));
					event = "    银行： 小额账户要收管理费！ 存款减少1%！";
					return event;
				} else if (r < 126) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.8)));
					event = "    开发商倒闭， 我的集资款全打了水漂。 现金减少20%！";
					return event;
				} else if (r < 140) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 1));
					event = "    为了攒钱每天只能吃咸菜馒头。 健康减1！";
					return event;
				} else if (r < 154) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 1));
					event = "    我走在人行道上， 天上掉下一个花盆把我砸晕了。 健康减少1！";
					return event;
				} else if (r < 159) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 50000));
					event = "    最近股市大涨， 我被套的股票赚钱啦。 现金增加5万！";
					return event;
				} else if (r < 164) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 100000));
					event = "    买彩票中了10万块！ 发啦！";
					return event;
				} else if (r < 169) {
					PlaySound(s_eventbad);
					deposit = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(deposit)) * 0.5)));
					event = "    遭遇金融危机， 百年银行倒闭！ 存款减少50%！";
					return event;
				} else if (r < 183) {
					PlaySound(s_eventgood);
					deposit = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(deposit)) * 1.05)));
					event = "    我用闲钱买了余额宝，  存款增加5%！";
					return event;
				} else if (r < 197) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.9)));
					event = "    正骑着车呢， 一位大妈突然往我身上摔了过来。 现金减少10%！";
					return event;
				} else if (r < 202) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 10000));
					event = "    我因为经常扶老奶奶过马路， 赢得了社区好青年称号， 现金增加1万！";
					return event;
				} else if (r < 203) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 1000000));
					event = "    坐飞机遇到歹徒劫机， 我果断出手制止， 公司奖励我见义勇为， 现金增加100万！";
					return event;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return event;
	}

	/**
	 * Returns 0 for healthy, 1 for a blackout and 2 for death from one roll r in 0 to 99. Death
	 * needs health below 95 and r below 95 - health; a blackout needs r below 100 - health. E.g.
	 * at health 90, r 0 to 4 kills and r 5 to 9 blacks out, 5% each. At health 100 neither can
	 * happen, and a parse failure returns 0.
	 */
	private int GenerateSick() {
		int i = 0; // 0-normal,1-sick,2-dead
		int r = (int) (Math.random() * 100);
		try {
			int ihealth = Integer.parseInt(Util.Decrypt(health));
			if (ihealth < 95 && (r < 95 - ihealth)) {
				PlaySound(s_dead);
				i = 2;
			} else if (r < 100 - ihealth) {
				PlaySound(s_eventhealth);
				i = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Shortens an encoded whole-unit price for display: nine or more digits become 亿 with up to
	 * two decimals after truncating to whole millions, five to eight digits become whole 万, and
	 * shorter values are shown unchanged. E.g. 123456789 gives 1.23亿 and 1200000 gives 120万; a
	 * parse failure returns an empty string.
	 */
	private String FormatPrice(String priceo) {
		String pricen = "";
		DecimalFormat df = new DecimalFormat(".##");
		try {
			if (Util.Decrypt(priceo).length() >= 9) {
				double newd = (double) ((Long.parseLong(Util.Decrypt(priceo)) / 1000000) * 1000000) / 100000000;
				pricen = df.format(newd) + "亿";
			} else {
				if (Util.Decrypt(priceo).length() >= 5) {
					pricen = Long.toString(Long.parseLong(Util.Decrypt(priceo)) / 10000) + "万";
				} else {
					pricen = Util.Decrypt(priceo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pricen;
	}

	/**
	 * True only when the data6 file exists; onCreate opens the story screen when it does not, and
	 * nothing here creates the file.
	 */
	private boolean ReadHelpFlag() {
		File ffile = null;
		File fpath = new File("/data/data/com.zf.dsmfj/");
		ffile = new File("/data/data/com.zf.dsmfj/data6");
		return fpath.exists() && ffile.exists();
	}

    // A gift that comes while dialog 1 is open goes into its working copy too, which its OK saves.
    private void AddVoucher(int units)
    {
      // Util.ChangeVoucher receives the unit count, while the in-memory voucher, kept in full
      // value like ReadVoucher's result, grows by units * 1000, e.g. 20 units adds 20000.
      Util.ChangeVoucher(units);
      voucher=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher))+units*1000));
    }
    private String ReadVoucher()/*读取代金券数量（文件data1）*/
    {
      // Reads the first line of data1 and decodes it: a decoded line of five characters or fewer
      // counts as 0, otherwise the first five characters are skipped and the rest is a unit count
      // multiplied by 1000. E.g. a tail of 25 returns 25000, encoded. A missing directory or file
      // is created before this check.
      FileReader fr=null;
      BufferedReader br=null;
      File fpath=new File("/data/data/com.zf.dsmfj/");
      File f=new File("/data/data/com.zf.dsmfj/data1");
      String str="";
      String svoucher="";
      int leg=0;
      try
      {
        if(!fpath.exists()){fpath.mkdir();f.createNewFile();}
        else if(!f.exists()){f.createNewFile();}
        else
        {
          fr=new FileReader(f);
          br=new BufferedReader(fr);
          str=br.readLine();
        }
      }catch(Exception e){e.printStackTrace();}
      finally
      {
        try{if(br!=null){br.close();}}catch(IOException e){e.printStackTrace();}
    	try{if(fr!=null){fr.close();}}catch(IOException e){e.printStackTrace();}
      }
      if(str==null){str="";}
      leg=Util.Decrypt(str).length();
      if(leg<=5){svoucher=Util.Encrypt("0");}/*解密后长度不足时代金券数量为0*/
      else
      {
        try
        {
          svoucher=Util.Decrypt(str).substring(5, leg);
          svoucher=Integer.toString(Integer.parseInt(svoucher)*1000);/*代金券数量*1000*/
          svoucher=Util.Encrypt(svoucher);
        }catch(Exception e){e.printStackTrace();svoucher=str;}/*出错时返回原始读取内容*/
      }
      return svoucher;
    }
    
    private void ShowAd()/*显示插页广告*/
    {
      // Shows the interstitial only once one has loaded, and only when Util allows ads or crazy
      // mode is on.
      if((Util.ReadShowAd()||Util.ReadCrazyOn())&&adinited){Log.d("buddy","显示广告");iad.show();}	
    }  

    private boolean ReadSound()/*读取当前是否为静音状态（文件data4，有则无声，无则有声）*/
    {
      boolean state=false;
      File fpath=new File("/data/data/com.zf.dsmfj/");
      File f=new File("/data/data/com.zf.dsmfj/data4");
      if((!fpath.exists())||(!f.exists()))state=true;
      return state;//state为true则放声音
    }

    private void TurnonSound(boolean onoff)/*音乐开关*/
    {
       File fpath=new File("/data/data/com.zf.dsmfj/");
       File f=new File("/data/data/com.zf.dsmfj/data4");
       if(!fpath.exists()){fpath.mkdir();}
       // The data4 file's presence means muted: turning sound on deletes it, turning it off
       // creates it. A request that matches the current file state changes nothing, soundon
       // included.
       if(onoff&&f.exists())//onoff=true打开声音
       {
         f.delete();
         soundon=true;
       }
       else if((!onoff)&&(!f.exists()))//onoff=false关闭声音
       {
          try{f.createNewFile();soundon=false;}catch(IOException e){e.printStackTrace();}
       }
    }

    /**
     * Decodes a raw resource as RGB_565, which takes half the memory of ARGB_8888, with purgeable
     * input; if opening the resource throws, the blank drawable is used instead. Returns null when
     * decoding throws.
     */
    private static Bitmap readBitmap(Context context,int resid)/*将资源转换为位图*/
    {
      BitmapFactory.Options opt=new BitmapFactory.Options();
      opt.inPreferredConfig=Bitmap.Config.RGB_565;
      opt.inPurgeable=true;
      opt.inInputShareable=true;
      InputStream is=null;
      try{is=context.getResources().openRawResource(resid);}catch(Exception e){e.printStackTrace();is=context.getResources().openRawResource(R.drawable.blank);}
      Bitmap pic=null;
      try{pic=BitmapFactory.decodeStream(is,null,opt);}catch(Exception e){e.printStackTrace();}
      try{is.close();}catch(IOException e){e.printStackTrace();}
      return pic;
    }
    private void PlaySound(int soundtype)/*播放声音*/
    {
    	// Full volume on both channels, priority 0, no loop, normal rate.
    	if(soundon){sp.play(soundtype,1, 1, 0, 0, 1);}
    }
    
    private boolean ReadHintStatus()/*读取新手提示状态（文件data12中），返回真假*/
    {
      boolean statush=false;
      FileReader fr=null;
      BufferedReader br=null;
      File fpath=new File("/data/data/com.zf.dsmfj/");
      File f=new File("/data/data/com.zf.dsmfj/data12");
      String strh="";
      // data12 holds two lines: the hint flag, where only hinton means on, then the number of hint
      // games left. A missing directory or file reads as off.
      if(fpath.exists())
      {
        try
        {
          fr=new FileReader(f);
          br=new BufferedReader(fr);
          strh=br.readLine();
          if(strh==null){return statush;}
          if(strh.equals("hinton"))statush=true;
        }catch(Exception e){e.printStackTrace();}
        finally
        {
          if(br!=null){try{br.close();}catch(IOException e){e.printStackTrace();}}
          if(fr!=null){try{fr.close();}catch(IOException e){e.printStackTrace();}}
        }
      }

      return statush;
    }

    private int ReadHintLeft()/*返回文件data12中的hintleft的值*/
    {
      int hintleft=0;
      FileReader fr=null;
      BufferedReader br=null;
      File fpath=new File("/data/data/com.zf.dsmfj/");
      File f=new File("/data/data/com.zf.dsmfj/data12");
      String strh="";
      if(fpath.exists())
      {
        try
        {
          fr=new FileReader(f);
          br=new BufferedReader(fr);
          // Skips the flag line; a missing, empty or unparseable count line gives 0.
          br.readLine();
          strh=br.readLine();
          if(strh==null){return hintleft;}
          if(strh.equals("")){return hintleft;}
          hintleft=Integer.parseInt(strh);
        }catch(Exception e){e.printStackTrace();}
        finally
        {
          if(br!=null){try{br.close();}catch(IOException e){e.printStackTrace();}}
          if(fr!=null){try{fr.close();}catch(IOException e){e.printStackTrace();}}
        }
      }
      return hintleft;
    }

    /**
     * Rewrites data12 with the new flag and the existing count line, creating the file if needed;
     * a missing count is written as 0. The flag is written as hinton for on and intoff otherwise,
     * and readers only test for hinton.
     */
    private void SetHint(boolean hinton)/*设置新手提示开关*/
    {
      FileReader fr=null;
      BufferedReader br=null;
      FileWriter fw=null;
      BufferedWriter bw=null;
      File fpath=new File("/data/data/com.zf.dsmfj/");
      File f=new File("/data/data/com.zf.dsmfj/data12");
      String sflag="";
      String sleft="0";
      try
      {
        if(!fpath.exists()){fpath.mkdir();}
        if(!f.exists()){f.createNewFile();}
        fr=new FileReader(f);
        br=new BufferedReader(fr);
        sflag=br.readLine();
        sleft=br.readLine();
      }catch(Exception e){e.printStackTrace();}
      finally
      {
        if(br!=null){try{br.close();}catch(IOException e){e.printStackTrace();}}
        if(fr!=null){try{fr.close();}catch(IOException e){e.printStackTrace();}}
      }
      if(sleft==null){sleft="0";}
      try
      {
        fw=new FileWriter(f);
        bw=new BufferedWriter(fw);
        if(hinton)
        {
          bw.write("hinton");
          bw.newLine();
          bw.write(sleft);

        }
        else
        {
          bw.write("intoff");
          bw.newLine();
          bw.write(sleft);
        }
      }catch(Exception e){e.printStackTrace();}
      finally
      {
        if(bw!=null){try{bw.close();}catch(IOException e){e.printStackTrace();}}
        if(fw!=null){try{fw.close();}catch(IOException e){e.printStackTrace();}}
      }
    }

    /**
     * Adds lefthint to the count on line two of data12 while keeping the flag line, e.g. a count
     * of 2 with -1 becomes 1. An unparseable count is replaced by 0 instead of adding.
     */
    private void ChangeHintLeft(int lefthint)/*变革hintleft(+=lefthint)*/
    {
      FileReader fr=null;
      BufferedReader br=null;
      FileWriter fw=null;
      BufferedWriter bw=null;
      File fpath=new File("/data/data/com.zf.dsmfj/");
      File f=new File("/data/data/com.zf.dsmfj/data12");
      String sflag="";
      String sleft="0";
      try
      {
        if(!fpath.exists()){fpath.mkdir();}
        if(!f.exists()){f.createNewFile();}
        fr=new FileReader(f);
        br=new BufferedReader(fr);
        sflag=br.readLine();//null取""
        sleft=br.readLine();
      }catch(Exception e){e.printStackTrace();}
      finally
      {
        if(br!=null){try{br.close();}catch(IOException e){e.printStackTrace();}}
        if(fr!=null){try{fr.close();}catch(IOException e){e.printStackTrace();}}
      }
      if(sflag==null){sflag="";}
      if(sleft==null){sleft="0";}
      if(sleft.equals("")){sleft="0";}
      try{sleft=String.valueOf(Integer.parseInt(sleft)+lefthint);}catch(Exception e){e.printStackTrace();sleft="0";}
      try
      {
        fw=new FileWriter(f);
        bw=new BufferedWriter(fw);
        bw.write(sflag);
        bw.newLine();
        bw.write(sleft);
      }catch(Exception e){e.printStackTrace();}
      finally
      {
        if(bw!=null){try{bw.close();}catch(IOException e){e.printStackTrace();}}
        if(fw!=null){try{fw.close();}catch(IOException e){e.printStackTrace();}}
      }
    }

	/**
	 * Overwrites data13 with the encoded share message from the server reply, encoding empty text
	 * when the message is null.
	 */
	private void SaveShareMsg(String msg) {
		File root = new File("/data/data/com.zf.dsmfj/");// 判断目录是否存在，如果不存在就创建
		File f = new File("/data/data/com.zf.dsmfj/data13");
		BufferedWriter bw = null;
		FileWriter fw = null;
		if (!root.exists())
			root.mkdir();
		try {
			if (!f.exists())
				f.createNewFile();
			fw = new FileWriter(f);
			bw = new BufferedWriter(fw);
			bw.write(Util.Encrypt(msg != null ? msg : ""));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Overwrites data14 with the encoded judge level from the server reply, encoding empty text
	 * when it is null.
	 */
	private void SaveJudgeLevel(String str) {
		File root = new File("/data/data/com.zf.dsmfj/");// 判断目录是否存在，如果不存在就创建
		File f = new File("/data/data/com.zf.dsmfj/data14");
		BufferedWriter bw = null;
		FileWriter fw = null;
		if (!root.exists())
			root.mkdir();
		try {
			if (!f.exists())
				f.createNewFile();

			fw = new FileWriter(f);
			bw = new BufferedWriter(fw);
			bw.write(Util.Encrypt(str != null ? str : ""));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clears every hint animation, then during a game with hints on makes one button blink, chosen
	 * by the first rule that applies: sell a warehouse goods priced at this market over 20% above
	 * its purchase price and over 80% of its average; else the house seller when cash plus deposit
	 * covers house 0; else the hospital when health is under 95 and money covers (100 - health) *
	 * 5000; else the market goods cheapest relative to its average, below 80% of it; else a random
	 * enabled market button.
	 */
	private void ShowHint() {
		try {
			Button bwslot1 = (Button) findViewById(R.id.bwslot1);
			Button bwslot2 = (Button) findViewById(R.id.bwslot2);
			Button bwslot3 = (Button) findViewById(R.id.bwslot3);
			Button bwslot4 = (Button) findViewById(R.id.bwslot4);
			Button bwslot5 = (Button) findViewById(R.id.bwslot5);
			bwslot1.clearAnimation();
			bwslot2.clearAnimation();
			bwslot3.clearAnimation();
			bwslot4.clearAnimation();
			bwslot5.clearAnimation();
			Button bhouseseller = (Button) findViewById(R.id.houseseller);
			bhouseseller.clearAnimation();
			Button bhospital = (Button) findViewById(R.id.hospital);
			bhospital.clearAnimation();
			Button bmslot1 = (Button) findViewById(R.id.bmslot1);
			Button bmslot2 = (Button) findViewById(R.id.bmslot2);
			Button bmslot3 = (Button) findViewById(R.id.bmslot3);
			Button bmslot4 = (Button) findViewById(R.id.bmslot4);
			Button bmslot5 = (Button) findViewById(R.id.bmslot5);
			bmslot1.clearAnimation();
			bmslot2.clearAnimation();
			bmslot3.clearAnimation();
			bmslot4.clearAnimation();
			bmslot5.clearAnimation();
			Button bmarket1 = (Button) findViewById(R.id.market1);
			Button bmarket2 = (Button) findViewById(R.id.market2);
			Button bmarket3 = (Button) findViewById(R.id.market3);
			bmarket1.clearAnimation();
			bmarket2.clearAnimation();
			bmarket3.clearAnimation();
			if (hinton && gamestatus == 1) {
				Animation ani = new AlphaAnimation(1, 0.2f);
				ani.setDuration(300);
				// Repeats forever and reverses, so the button fades in and out.
				ani.setRepeatCount(Animation.INFINITE);
				ani.setRepeatMode(Animation.REVERSE);
				// 出售手中的货物
				int i = 0;
				long lcash = Long.parseLong(Util.Decrypt(cash));
				long ldeposit = Long.parseLong(Util.Decrypt(deposit));
				float mprice = 0;
				float wprice = 0;
				float avgprice = 0;
				// Walks warehouse slots up to the first empty name; a slot counts only when the
				// same goods is on sale here. E.g. bought at 100, market 130, average 140: (130 -
				// 100) / 100 = 0.3 exceeds 0.2 and 130 exceeds 112, so that slot blinks.
				while (i < 5
						&& !Util.Decrypt(goodsnamew[i]).equals("")) {
					int j = 0;
					for (; j < 5; j++) {
						if (Util.Decrypt(goodsnamem[j]).equals(
								Util.Decrypt(goodsnamew[i])))
							break;
					}
					if (j < 5) {
						for (int k = 0; k < 8; k++) {
							if (Util.Decrypt(goodsnamew[i]).equals(
									Util.Decrypt(goodsname[k]))) {
								avgprice = Float.parseFloat(Util
										.Decrypt(goodspriceavg[k]));
								break;
							}
						}
						mprice = Float.parseFloat(Util.Decrypt(goodspricem[j]));
						wprice = Float.parseFloat(Util.Decrypt(goodspricew[i]));
						if ((mprice - wprice) / wprice > 0.2
								&& mprice > avgprice * 0.8f) {
							if (i == 0) {
								bwslot1.setAnimation(ani);
								bwslot1.startAnimation(ani);
							} else if (i == 1) {
								bwslot2.setAnimation(ani);
								bwslot2.startAnimation(ani);
							} else if (i == 2) {
								bwslot3.setAnimation(ani);
								bwslot3.startAnimation(ani);
							} else if (i == 3) {
								bwslot4.setAnimation(ani);
								bwslot4.startAnimation(ani);
							} else if (i == 4) {
								bwslot5.setAnimation(ani);
								bwslot5.startAnimation(ani);
							}
							return;
						}
					}
					i++;
				}
				// 买房、医院
				long hprice = Long.parseLong(Util.Decrypt(housepricec[0]));
				if (lcash + ldeposit >= hprice) {
					bhouseseller.setAnimation(ani);
					bhouseseller.startAnimation(ani);
					return;
				} else {
					int ihealth = Integer
							.parseInt(Util.Decrypt(health));
					if (ihealth < 95 && lcash + ldeposit >= (100 - ihealth)
							* 50 * 100) {
						bhospital.setAnimation(ani);
						bhospital.startAnimation(ani);
						return;
					}
				}
				// 购入货物
				int iwavailable = Integer.parseInt(Util.Decrypt(wavailable));
				if (iwavailable > 0) {
					float ratio = 10;
					int price = 0;
					int p = -1;
					for (int k = 0; k < 5; k++) {
						mprice = Float.parseFloat(Util.Decrypt(goodspricem[k]));
						for (int t = 0; t < 8; t++) {
							if (Util.Decrypt(goodsnamem[k]).equals(
									Util.Decrypt(goodsname[t]))) {
								avgprice = Float.parseFloat(Util
										.Decrypt(goodspriceavg[t]));
								break;
							}
						}
						if (mprice / avgprice < ratio
								&& mprice / avgprice < 0.8) {
							ratio = mprice / avgprice;
							price = (int) mprice;
							p = k;
						}
					}
					if (p > -1 && lcash + ldeposit > price) {
						if (p == 0) {
							bmslot1.setAnimation(ani);
							bmslot1.startAnimation(ani);
							return;
						} else if (p == 1) {
							bmslot2.setAnimation(ani);
							bmslot2.startAnimation(ani);
							return;
						} else if (p == 2) {
							bmslot3.setAnimation(ani);
							bmslot3.startAnimation(ani);
							return;
						} else if (p == 3) {
							bmslot4.setAnimation(ani);
							bmslot4.startAnimation(ani);
							return;
						} else if (p == 4) {
							bmslot5.setAnimation(ani);
							bmslot5.startAnimation(ani);
							return;
						}
					}
				}
				// 默认选项
				int r;
				// During a game at most one market button is disabled, since a market move
				// disables only the button pressed and NewGame enables all three, so this loop
				// finds an enabled one.
				while (true) {
					r = (int) (Math.random() * 3);
					if (r == 0 && bmarket1.isEnabled()) {
						bmarket1.setAnimation(ani);
						bmarket1.startAnimation(ani);
						return;
					}
					if (r == 1 && bmarket2.isEnabled()) {
						bmarket2.setAnimation(ani);
						bmarket2.startAnimation(ani);
						return;
					}
					if (r == 2 && bmarket3.isEnabled()) {
						bmarket3.setAnimation(ani);
						bmarket3.startAnimation(ani);
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Frees the sound pool's native resources.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sp.release();
	}

	/**
	 * Back opens the quit dialog 25 instead of closing the activity unless adshowing is set, and
	 * the key is consumed either way; other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!adshowing) {
				showDialog(25);
			}
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Every dialog id gets the same bare, title-less dialog; content and listeners are set in
	 * onPrepareDialog, which the framework calls on each showDialog, so every showing rebuilds its
	 * view from current state. Back is swallowed, so dialogs close only through their buttons or,
	 * where allowed, a touch outside.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new Dialog(this, R.style.NobgDialog);// 建立一个对话框对象
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 始终隐藏软键盘
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 屏蔽返回键
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1,
					KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_BACK)
					return true;
				return false;
			}
		});
		return dialog;
	}

	/**
	 * Builds the content of each numbered dialog at every showing. Most cases load a background
	 * with readBitmap and clear it in the dismiss listener to free memory, and several dismiss
	 * listeners continue the weekly chain or reopen the dialog the player came from.
	 */
	@Override
    protected void onPrepareDialog(int dialogid, final Dialog dialog) {
    	switch (dialogid){
    	// Price news; its dismiss redraws the market for the changed prices and then fires hevent,
    	// which runs GenerateEvent.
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
    	// Random event or story text; its dismiss redraws both panels, since the event may have
    	// changed money or health, then fires the sickness check.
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
    	case 16: {
    		dialog.setCanceledOnTouchOutside(true);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
					ibg.setImageBitmap(null);
			    	System.gc();
			    	RefreshStatus();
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
    			// Payment happens while the dialog is prepared. When cash exceeds (100 - health) *
    			// 10000, that amount is paid and health returns to 100. Otherwise cash rounded
    			// down to 10000s is spent: with none, health drops by 1, else health rises one
    			// point per full 10000. E.g. health 80 and cash 150000: the 200000 cost is not
    			// covered, so 150000 is spent and health becomes 95.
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
    	// Game end showing the text in event. GameOver runs here during preparation, so every path
    	// that shows this dialog ends the game; the dismiss then shows the game-over panel with
    	// the same text and a more-games button, and may show an ad.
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
									// The link opens in one named browser activity; if it is not
									// installed, startActivity throws and the catch skips the
									// click report.
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
    	// Shows the reputation-loss text set by the sell dialog 3.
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
    	// Daily gift calendar: the arrow bitmap marks day lognbrtoshow + 1 of ten. All ten images
    	// are cleared first because the same dialog object is reused between showings.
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
    	// Quit dialog: sound toggle, OK that finishes the activity, cancel, and a more-games link.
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
					// The toggle reads the file state rather than soundon, and the click sound
					// plays only after sound is turned on so it is heard.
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
    	// Extra time in the last week: it costs 50000 in voucher value, adds five weeks to
    	// datelimit and uses one of moretimecount. With too little voucher the player goes to
    	// dialog 27 with buyvoucherfrom 2, so closing the purchase dialog returns here.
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
	    	// While a finger is down the rbg layer is hidden, and the click that follows shows it
	    	// again.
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
			Animation ani_moretime = new AlphaAnimation(1.0f, 0.6f);
        	ani_moretime.setDuration(300);
        	ani_moretime.setRepeatCount(Animation.INFINITE);
        	ani_moretime.setRepeatMode(Animation.REVERSE);
    		Button bmoretime_ok = (Button)dialog.findViewById(R.id.ok);
    		bmoretime_ok.setAnimation(ani_moretime);
    		bmoretime_ok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	//for sound
			    	PlaySound(s_button);
	    			String v = ReadVoucher();
	    			// ReadVoucher returns full value, so 50000 matches the 50-unit charge passed
	    			// to ChangeVoucher.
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
    	// Voucher purchase: each pack button starts the payment activity with its pack type, and
    	// the video button plays a rewarded video when ads are on. Each showing adds one to the
    	// click counter named after the entry point in buyvoucherfrom.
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
			if (adshouldinit) {
				inote.setImageBitmap(readBitmap(instance, R.drawable.btn_buyvoucher_note));
			} else {
				inote.setImageBitmap(readBitmap(instance, R.drawable.btn_buyvoucher_note1));
			}
			Animation ani_moretime2 = new AlphaAnimation(1.0f, 0.6f);
			ani_moretime2.setDuration(300);
			ani_moretime2.setRepeatCount(Animation.INFINITE);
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
						// The reward is paid in the video SDK's finish callback set up in
						// onCreate, not here.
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
				// Without ads the video button stays visible but shows the text 更多套餐 instead of
				// the video offer.
				tvideonote.setVisibility(View.INVISIBLE);
				bvideo.setVisibility(View.VISIBLE);
				bvideo.setBackgroundDrawable(null);
				bvideo.setTypeface(tface);
				bvideo.setText("更多套餐");
			}
    		break;
    	}
    	// Confirms a voucher gift with note_buyv; dismissing it returns to the dialog named by
    	// buyvoucherfrom.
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
    	// A closing notice whose only button finishes the activity.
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
    	// Confirms that hint mode is on for the new game; shown by dialog 1's OK.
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
    	// Buying hint mode: OK costs 10000 in voucher value, 10 units, adds one hint game, turns
    	// hints on and returns to the dialog named by askhintfrom. With too little voucher it goes
    	// to dialog 27 with buyvoucherfrom 3, so the purchase returns here.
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
	    				iv = Integer.parseInt(Util.Decrypt(ReadVoucher()));
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    				iv = 0;
	    			}
	    			if (iv < 10000) {
	    				buyvoucherfrom = 3;
	    				showDialog(27);
	    				Toast t = Toast.makeText(instance, "你的买房代金券余额不足，请选择你要购买的代金券数量", Toast.LENGTH_LONG);
		    			t.setGravity(Gravity.CENTER, 0, 0);
		    			t.show();
		    			return;
	    			}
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
    	// Server broadcast: OK opens castlink when it is non-empty.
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
    	// Crazy mode confirmation; either button returns to dialog 1, which shows the new state
    	// when it is prepared again.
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
    	// Confirms that crazy mode is on for the new game; shown by dialog 1's OK.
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
		// New-game dialog. The voucher balance is held in memory while the player trades it for
		// starting cash: plus moves 1000 of voucher into extracash, minus moves it back. OK saves
		// the changed voucher, runs NewGame and resets extracash; any dismiss also resets
		// extracash and stops the video polling thread, so cancelling discards both changes.
		case 1: {//dialog_newgame_ask
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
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
			// Hint mode turns off by itself when no hint games are left.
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
        	// stopThread is reset before each start; the dismiss listener sets it true and the
        	// loop exits within about a second.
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
    		// Reloaded from the file at each showing, so changes from a cancelled showing are
    		// dropped.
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
    		rinccash = new Runnable() {
    	    	@Override
    	    	public void run() {
    	    		try {
    	    			// Caps extracash so that it never passes 97000, making the starting cash
    	    			// at most 3000 + 97000 = 100000 with the default defaultcash; it also
    	    			// needs at least 1000 of voucher.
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
    		
    		// The voucher is saved before NewGame so the amount spent is stored; NewGame reads
    		// extracash, which is reset only afterwards. A hint game uses up one hint, then the
    		// hint and crazy notices follow.
    		Button bnewgameok = (Button)dialog.findViewById(R.id.ok);
    		bnewgameok.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
			    	PlaySound(s_button);
			    	Util.SaveVoucher(voucher);
			    	NewGame();
			    	extracash = Util.Encrypt("0");//reset
					dialog.dismiss();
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
    		// A long press starts the repeat after 300 ms, and lifting the finger removes it.
    		// Returning false keeps the normal click and touch handling.
    		binccash.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					hchangecash.postDelayed(rinccash, 300);
					return false;
				}
			});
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
    		// Marks buyvoucherfrom 1 so closing the purchase dialog returns here.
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
    		// Blinks for twelve repeats: the add-voucher button when the balance is under 5000,
    		// otherwise the plus button.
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
    	// Buy dialog for market slot selgoodsm. The suggested count is the most cash plus deposit
    	// can pay, capped by free warehouse space, e.g. 10000 at price 300 gives 33, cut to 20 if
    	// only 20 units are free.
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
					// OK checks in order: non-empty, positive, affordable, fits the free space,
					// and a matching or empty warehouse slot exists; each failure plays the error
					// sound and returns with the dialog still open.
					if (selgoodsm < 0 || selgoodsm > 4)
						return;
					EditText ebuynbr = (EditText)dialog.findViewById(R.id.enbr);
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
		    			boolean found = false;
	    				int i;
	    				// Finds the slot already holding the same goods or else the first empty
	    				// slot; i reaching 5 means five other goods fill the warehouse.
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
	    				// Payment takes cash first; if cash does not exceed the cost, cash goes to
	    				// 0 and the rest comes out of deposit. E.g. cash 500, deposit 2000 and a
	    				// cost of 1200 leave cash 0 and deposit 1300.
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
		    				goodspricew[i] = Util.Encrypt (Long.toString 
			    	    			((Long.parseLong(Util.Decrypt(goodsnbrw[i])) * Long.parseLong(Util.Decrypt(goodspricew[i])) + 
			    	    				Long.parseLong(Util.Decrypt(moneyneed))) / 
			    	    					(Long.parseLong(Util.Decrypt(goodsnbrw[i])) + Long.parseLong(Util.Decrypt(snbr)))));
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
    	// Sell dialog for warehouse slot selgoodsw. Selling needs the same goods on sale at this
    	// market and uses that market price; the preview shows profit or loss against the purchase
    	// price in plain units, or in 万 or 亿 with two decimals.
    	case 3: {
    		if (selgoodsw < 0 || selgoodsw > 4) {//selgoodsw as index of goods in warehouse
    			dialog.dismiss();
    		}
    		// A slot whose price or count cannot be parsed is emptied by blanking its name, and
    		// the dialog is closed.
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
	    		// E.g. 20 held at 100 with a market price of 130 gives a profit of 600.
	    		long profit = (Long.parseLong(Util.Decrypt(goodspricem[pos])) - pricew) * nbr;
	    		String msg;
	    		if (profit >= 0) {
	    			if (profit >= 100000000) {
	    				double dprofit = (double)profit / 100000000;
	    				msg = new DecimalFormat("0.00").format(dprofit);
	    				msg = "卖出可盈利 " + msg + "亿";
	    			} else if (profit >= 10000) {
	    				double dprofit = (double)profit / 10000;
	    				msg = new DecimalFormat("0.00").format(dprofit);
	    				msg = "卖出可盈利 " + msg + "万";
	    			} else {
	    				msg = "卖出可盈利 " + profit;
	    			}
	    		} else {
	    			profit = 0 - profit;
	    			if (profit >= 100000000) {
	    				double dprofit = (double)profit / 100000000;
	    				msg = new DecimalFormat("0.00").format(dprofit);
	    				msg = "卖出会亏损 " + msg + "亿";
	    			} else if (profit >= 10000) {
	    				double dprofit = (double)profit / 10000;
	    				msg = new DecimalFormat("0.00").format(dprofit);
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
		    				// Selling everything removes the slot by shifting later slots down one
		    				// place and clearing the last, keeping occupied slots packed from
		    				// index 0 as RefreshWarehouse and the buy dialog expect.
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
		    			// Cash grows by the count sold times the market price found above.
		    			cash = Util.Encrypt(Long.toString
		    				(Long.parseLong(Util.Decrypt(cash)) + (Long.parseLong(Util.Decrypt(snbr)) * Long.parseLong(Util.Decrypt(sprice)))));
			    	} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    		dialog.dismiss();
		    		//decrease reputation
		    		try {
			    		// Selling cigarettes or the phone goods costs 1 reputation and shows
			    		// dialog 22. The check uses selgoods, read before the shift above could
			    		// overwrite the slot.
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
    	// End-game confirmation during a game: OK calls GameOver and may show an ad; the dialog
    	// also offers the sound toggle and a more-games link.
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
    	// Bank: deposit moves all cash into deposit and withdraw moves all deposit into cash;
    	// there are no partial amounts.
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
    	// Hospital: full recovery costs 5000 per missing health point, e.g. health 85 costs 75000.
    	// OK recomputes the cost and pays from cash first, then deposit.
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
	    		// At full health or with too little money the OK button is disabled and gets no
	    		// new listener.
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
    	// Warehouse rental at 10000 per unit. The suggested count keeps enough money to fill the
    	// current free space with the dearest market goods and spends the rest on units costing
    	// 10000 plus that price each, e.g. money 500000, top price 2000 and 50 free units give
    	// (500000 - 100000) / 12000 = 33.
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
    		long bestnbr = (lcash + ldeposit - (long) maxprice * iwavailable) / (maxprice + 10000);
    		if (bestnbr < 0)
    			bestnbr = 0;
    		final EditText eagentnbr = (EditText)dialog.findViewById(R.id.enbr);
    		TextView tnote = (TextView)dialog.findViewById(R.id.note);
    		tnote.setText("共需要花费" + bestnbr + "万元");
    		eagentnbr.setText(Long.toString(bestnbr));
    		eagentnbr.setTypeface(tface);
    		eagentnbr.setOnFocusChangeListener(new OnFocusChangeListener(){
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1 == true)
						eagentnbr.setText("");
				}});
    		// The note shows the cost in 万, which equals the unit count since one unit costs
    		// 10000.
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
		    			// Cash pays alone when it exceeds the cost; otherwise cash goes to 0 and
		    			// deposit covers the rest. Capacity and free space both grow by the number
		    			// rented.
		    			if (rentnbr * 10000L > Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))) {
			    			//for sound
					    	PlaySound(s_error);
		    				return;
		    			} else {
		    				//for sound
					    	PlaySound(s_money);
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
}
