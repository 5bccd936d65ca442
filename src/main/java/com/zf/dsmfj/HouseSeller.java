/*
 * Lets the player pick one house from a list and buy it with combined cash and deposit, then hands
 * the updated state back to the launching activity. onCreate reads money, per-house arrays and
 * flags from the Intent, loads per-house success records from a private file, fills the list rows
 * and wires the exit, buy and row-click handlers. A purchase runs as a chain of managed dialogs:
 * the buy button opens a refusal, shortfall or confirmation dialog, and confirming opens the
 * success dialog. That dialog updates records, vouchers and usage counters, and can lead on to
 * share and rating prompts. Money, prices and house texts stay encrypted in fields and go through
 * Util.Decrypt at each use.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HouseSeller extends Activity {
	/**
	 * One map per house row, in house order, with keys name, des, price, gift, imgres and sel; the
	 * row for house i is always at index i, so rows are replaced in place and never reordered.
	 */
	private ArrayList<HashMap<String, Object>> listitem;
	/**
	 * Encrypted decimal strings; cash is spent before deposit, and their decrypted sum is the
	 * shown available money.
	 */
	private String cash;
	private String deposit;
	/**
	 * Per-house arrays, all indexed by house number 0..housenbr-1; the string arrays hold
	 * encrypted text that is decrypted at each use.
	 */
	private int[] houseimgres;
	/**
	 * Images shown in the success dialog, kept apart from the list images in houseimgres.
	 */
	private int[] houseimgressucc;
	private String[] housesuccmsg;
	private String[] housename;
	private String[] houseinfo;
	private String[] housepricec;
	/**
	 * Number of houses; it sizes the record arrays and bounds every per-house loop.
	 */
	private int housenbr;
	/**
	 * Index of the highlighted row and the house that buying, dialogs and the result Intent refer
	 * to.
	 */
	private int selhouse;
	private int[] selectimgres;
	/**
	 * Next index into selectimgres; it cycles 0, 1, 2, 0 so each new selection gets the next
	 * highlight image.
	 */
	private int selectimgchange;
	/**
	 * Success text set by the confirm handler just before dialog 20 is shown, which then displays
	 * it.
	 */
	private String event;
	private String reputation;
	private SoundPool sp;
	/**
	 * Sample ids from SoundPool.load, passed to PlaySound.
	 */
	int s_button, s_money, s_selgoods, s_success;
	private boolean soundon;
	/**
	 * Per-house encrypted records loaded by ReadRecord and written by SaveRecord: the first
	 * success time (or the never-succeeded text) and the success count.
	 */
	private String[] record_date;
	private String[] record_succnbr;
	private Typeface tface;
	private HouseSeller instance;
	/**
	 * Per-house refusal flags: false means the seller refuses that house, and the buy button then
	 * opens dialog 21 whatever the money.
	 */
	private boolean[] reputationinfect;
	/**
	 * Per-house first-buy voucher amounts, shown in 万 on unbought rows and used by dialog 20 to
	 * grant vouchers.
	 */
	private String[] housefirstbuygift;
	private boolean reputationinfectset;
	/**
	 * Returned to the caller; set to 2 once a purchase succeeds.
	 */
	private int gamestatus;
	/**
	 * Bitmaps held in fields so they can be recycled later: the first two in onDestroy, the last
	 * two when dialog 20 is dismissed.
	 */
	private Bitmap b_background_houseseller2, b_background_houseseller_b, b_bg_success, b_house;
	
	private IWXAPI wxapi;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageView ihead2 = (ImageView)findViewById(R.id.head2);
    	ihead2.setImageBitmap(null);
    	ImageView itail = (ImageView)findViewById(R.id.tail);
    	itail.setImageBitmap(null);
    	
    	if (b_background_houseseller2 != null && !b_background_houseseller2.isRecycled()) {
			b_background_houseseller2.recycle();  
			b_background_houseseller2 = null;
		}
		if (b_background_houseseller_b != null && !b_background_houseseller_b.isRecycled()) {
			b_background_houseseller_b.recycle();  
			b_background_houseseller_b = null;
		}
    	
		listitem.clear();
		listitem = null;
		tface = null;
		// Releasing the SoundPool frees its loaded samples; PlaySound must not run after this
		// point.
		sp.release();
		sp = null;
		
		System.gc();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;    	
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
                
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // housenbr defaults to 10 when the extra is absent; every per-house array in the Bundle
        // must then have at least that many entries.
        housenbr = intent.getIntExtra("housenbr", 10);
        selhouse = intent.getIntExtra("selhouse", 0);
        cash = intent.getStringExtra("cash");
        deposit = intent.getStringExtra("deposit");
        reputation = intent.getStringExtra("reputation");
        reputationinfectset = intent.getBooleanExtra("reputationinfectset", false);
        gamestatus = intent.getIntExtra("gamestatus", 1);
        soundon = intent.getBooleanExtra("soundon", false);
         
        housename = b.getStringArray("housename");
        housepricec = b.getStringArray("housepricec");
        houseinfo = b.getStringArray("houseinfo");
        houseimgres = b.getIntArray("houseimgres");
        houseimgressucc = b.getIntArray("houseimgressucc");
        housesuccmsg = b.getStringArray("housesuccmsg");
        reputationinfect = b.getBooleanArray("reputationinfect");
        housefirstbuygift = b.getStringArray("housefirstbuygift");
        
        // Up to two sounds at once on the system stream; the four samples are loaded once and
        // replayed by id.
        sp = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
        s_button = sp.load(instance, R.raw.button, 1);
		s_money = sp.load(instance, R.raw.money, 1);
		s_selgoods = sp.load(instance, R.raw.selgoods, 1);
		s_success = sp.load(instance, R.raw.success, 1);
        
        // Allocated here because ReadRecord writes into these arrays by index; calling it earlier
        // would meet null arrays.
        record_date = new String[housenbr];
        record_succnbr = new String[housenbr];
        
        tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");
        selectimgres = new int[3];
        selectimgres[0] = R.drawable.bg_selected1;
        selectimgres[1] = R.drawable.bg_selected2;
        selectimgres[2] = R.drawable.bg_selected3;
        selectimgchange = 0;
        
        ReadRecord();
        
        // Clears the share-gift marker file on every entry; dialog 23 creates it again when it is
        // shown.
        SetShareGift(false);
                
        setContentView(R.layout.houseseller); 
    	
        ImageView ihead2 = (ImageView)findViewById(R.id.head2);
        b_background_houseseller2 = readBitmap(instance, R.drawable.background_houseseller2);
        ihead2.setImageBitmap(b_background_houseseller2);
        TextView ttitle = (TextView)findViewById(R.id.ttitle);
        ttitle.setTypeface(tface);
        
        ImageView itail = (ImageView)findViewById(R.id.tail);
        b_background_houseseller_b = readBitmap(instance, R.drawable.background_houseseller_b);
        itail.setImageBitmap(b_background_houseseller_b);
        
        TextView tmoney = (TextView)findViewById(R.id.money);
        // Available money is decrypted cash plus deposit, e.g. 300000 and 900000 show as 1200000.
        tmoney.setText("可用资金："+Long.toString(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit))));
        tmoney.setTypeface(tface);
    	
        Button bexit = (Button)findViewById(R.id.exit);
    	bexit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				ExitHouseSeller(0);
			}
		});

    	ListView list = (ListView)findViewById(R.id.houselist);
    	listitem = new ArrayList<HashMap<String, Object>>();
    	// The four keys are bound in order to the name, description, price and gift views of each
    	// row.
    	final SpecialAdapter lia = new SpecialAdapter(instance,
				listitem, R.layout.listitem_houseseller,
				new String[] {"name", "des", "price", "gift"},
				new int[] {R.id.name, R.id.des, R.id.price, R.id.gift}
			);
    	for (int i = 0; i < housenbr; i++) {
    		HashMap<String, Object> map = new HashMap<String, Object>();
    		int isuccnbr = 0;
    		// A record that fails to decrypt or parse leaves the count at 0, so the row is drawn
    		// as never bought.
    		try {
    			isuccnbr = Integer.parseInt(Util.Decrypt(record_succnbr[i]));
			} catch (Exception e) {
				e.printStackTrace();
			}
    		// A house bought at least once shows its real image and no gift text; otherwise it
    		// shows the mask image plus its first-buy voucher in 万.
    		if (isuccnbr > 0) {
    			map.put("imgres", houseimgres[i]);
        		map.put("gift", "");
    		} else {
    			map.put("imgres", R.drawable.housemask);
        		map.put("gift", Util.Decrypt(housefirstbuygift[i])+"万买房代金券");
    		}
    		map.put("name", Util.Decrypt(housename[i]));
    		map.put("des", Util.Decrypt(houseinfo[i]));
    		map.put("price", "售价：" + FormatPrice(housepricec[i]));
    		// Only the selected row gets a highlight image; others get the blank drawable.
    		if (i == selhouse) {
    			map.put("sel", selectimgres[selectimgchange]);
    			selectimgchange++;
    			if (selectimgchange > 2) selectimgchange = 0;
    		} else {
    			map.put("sel", R.drawable.blank);
    		}
    		listitem.add(map);
    	}
		list.setAdapter(lia);
		
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Clicking the already-selected row does nothing; otherwise both the old and the
				// new row are rebuilt from the per-house arrays.
				if (position != selhouse) {
					PlaySound(s_selgoods);
					// The old row is rebuilt with the same rules as in onCreate but with the blank
					// marker, which removes its highlight.
					HashMap<String, Object> map = new HashMap<String, Object>();
					int isuccnbr = 0;
		    		try {
		    			isuccnbr = Integer.parseInt(Util.Decrypt(record_succnbr[selhouse]));
					} catch (Exception e) {
						e.printStackTrace();
					}
		    		if (isuccnbr > 0) {
		    			map.put("imgres", houseimgres[selhouse]);
		        		map.put("gift", "");
		    		} else {
		    			map.put("imgres", R.drawable.housemask);
		        		map.put("gift", Util.Decrypt(housefirstbuygift[selhouse])+"万买房代金券");
		    		}
		    		map.put("name", Util.Decrypt(housename[selhouse]));
		    		map.put("des", Util.Decrypt(houseinfo[selhouse]));
		    		map.put("price", "售价：" + FormatPrice(housepricec[selhouse]));
	    			map.put("sel", R.drawable.blank);
					// Removing and re-adding at the same index swaps the map while keeping row i
					// at index i.
					listitem.remove(selhouse);
					listitem.add(selhouse, map);
					
					HashMap<String, Object> map1 = new HashMap<String, Object>();
					isuccnbr = 0;
		    		try {
		    			isuccnbr = Integer.parseInt(Util.Decrypt(record_succnbr[position]));
					} catch (Exception e) {
						e.printStackTrace();
					}
		    		if (isuccnbr > 0) {
		    			map1.put("imgres", houseimgres[position]);
		        		map1.put("gift", "");
		    		} else {
		    			map1.put("imgres", R.drawable.housemask);
		        		map1.put("gift", Util.Decrypt(housefirstbuygift[position])+"万买房代金券");
		    		}
		    		map1.put("name", Util.Decrypt(housename[position]));
		    		map1.put("des", Util.Decrypt(houseinfo[position]));
		    		map1.put("price", "售价：" + FormatPrice(housepricec[position]));
	    			// The new row takes the next highlight image and advances the cycle, e.g. from
	    			// index 2 back to 0.
	    			map1.put("sel", selectimgres[selectimgchange]);
	    			selectimgchange++;
	    			if (selectimgchange > 2) selectimgchange = 0;
					listitem.remove(position);
					listitem.add(position, map1);
					// One refresh after both rows are replaced redraws the list once.
					lia.notifyDataSetChanged();
					
					// Updated last because the code above rebuilt the old row through selhouse.
					selhouse = position;
				}
			}
		});
		
		Button bbuy = (Button)findViewById(R.id.buy);
    	bbuy.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				// A refused house goes straight to dialog 21; otherwise the money check picks the
				// shortfall dialog 18 or the confirmation dialog 19.
				if (reputationinfect[selhouse] == false) {
					showDialog(21);
				} else {
					try {
						// The price is rounded down by its digit count before comparing: 9 or more
						// digits to whole millions (123456789 becomes 123000000), 5 to 8 digits to
						// whole ten-thousands (1234567 becomes 1230000), shorter prices exactly.
						// FormatPrice and the confirm handler use the same rounding, so the shown
						// price, the check and the charge agree.
						if (Util.Decrypt(housepricec[selhouse]).length() >= 9) {
							if (Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)) < 
									Long.parseLong(Util.Decrypt(housepricec[selhouse]))/1000000*1000000) {
								showDialog(18);
							} else {
								showDialog(19);
							}
						}
						else if (Util.Decrypt(housepricec[selhouse]).length() >= 5) {
							if (Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)) < 
									Long.parseLong(Util.Decrypt(housepricec[selhouse]))/10000*10000) {
								showDialog(18);
							} else {
								showDialog(19);
							}
						}
						else {
							if (Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)) < Long.parseLong(Util.Decrypt(housepricec[selhouse]))) {
								showDialog(18);
							} else {
								showDialog(19);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

    	// Refusals are drawn only while reputationinfectset is false. The flag is then set, and
    	// both are returned in the result Intent.
    	if (reputationinfectset == false) {
    		for (int i = 0; i < housenbr; i++) {
    			// The roll is 0..49 and the house is refused when it falls below 100 minus
    			// reputation. With reputation 80 the threshold is 20, so rolls 0..19 refuse, 20 in
    			// 50. Reputation of 100 or more never refuses; 50 or less always does.
    			if ((int)(Math.random()*50) < 100-Integer.parseInt(Util.Decrypt(reputation))) {
            		reputationinfect[i] = false;
            	}
            	else {
            		reputationinfect[i] = true;
            	}
    		}
        	reputationinfectset = true;
    	}
    	
    	// Creates and registers the WeChat API object that WechatShare later sends through.
    	wxapi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * Builds a WeChat webpage message with the decrypted link from ReadShareUrl, the given title
	 * and description and a thumbnail, then sends it to a chat or to the timeline.
	 */
	private void WechatShare(int flag, String title, String des, int imgres) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = ReadShareUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = des;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds=false;
		// inSampleSize 2 decodes at half width and height, a quarter of the pixels, keeping the
		// thumbnail payload small.
		options.inSampleSize = 2;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon155, options);		
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;		
		// flag 0 sends to a chat session; any other value posts to the timeline.
		if (flag == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxapi.sendReq(req);
		Log.d("buddy", "已发出消息到微信");
	}
	
	/**
	 * Hands back money, selection, the refusals and their flag and gamestatus with the given result
	 * code, then closes. The back key and every exit button route here, so the caller always gets a
	 * result.
	 */
	private void ExitHouseSeller(int resultcode) {
		Intent resultintent = new Intent();
		resultintent.putExtra("cash", cash);
		resultintent.putExtra("deposit", deposit);
		resultintent.putExtra("selhouse", selhouse);
		resultintent.putExtra("reputationinfectset", reputationinfectset);
		resultintent.putExtra("reputationinfect", reputationinfect);
		resultintent.putExtra("gamestatus", gamestatus);
		setResult(resultcode, resultintent);
		this.finish();
	}
	
	/**
	 * Back always leaves through ExitHouseSeller with result 0 and is consumed; other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean bHandling = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	ExitHouseSeller(0);
        	bHandling = true;
        } else {
        	bHandling = super.onKeyDown(keyCode, event);
        }
        return bHandling;     
    }	

	/**
	 * Turns an encrypted price into display text, using the same digit-count rounding as the money
	 * checks; on a decrypt or parse failure it returns an empty string.
	 */
	private String FormatPrice(String priceo) {
		String pricen = "";
		DecimalFormat df = new DecimalFormat(".##");
		try {
			if (Util.Decrypt(priceo).length() >= 9) {
				// 9 or more digits are shown in units of 亿 with up to two decimals: 123456789
				// rounds to 123000000, divided by 100000000 gives 1.23, shown as 1.23亿.
				pricen = df.format(Long.parseLong(Util.Decrypt(priceo))/1000000*1000000/100000000d)+"亿";
			}
			else if (Util.Decrypt(priceo).length() >= 5) {
				// 5 to 8 digits are shown in whole 万: 1234567 / 10000 gives 123万, with the
				// remainder dropped.
				pricen = Long.toString(Long.parseLong(Util.Decrypt(priceo))/10000)+"万";
			}
			else {
				pricen = Util.Decrypt(priceo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pricen;
	}
	
	/**
	 * Overwrites data2 with two lines per house, date then count, in house order; ReadRecord reads
	 * the same layout back.
	 */
	private void SaveRecord() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data2"); 

    	FileWriter fw = null;
    	BufferedWriter bw = null;
    	try { 
    		if (!fpath.exists()) fpath.mkdir();
    		if (!f.exists()) f.createNewFile();
    		// FileWriter without append truncates the file, so each save replaces every stored
    		// record.
    		fw = new FileWriter(f);
    		bw = new BufferedWriter(fw);
    		for (int i = 0; i < housenbr; i++) {
    			bw.write(record_date[i]);
    			bw.newLine();
    			bw.write(record_succnbr[i]);
    			bw.newLine();
    		}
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
	 * Fills record_date and record_succnbr from data2, creating the directory or file and falling
	 * back to defaults when they are missing.
	 */
	private void ReadRecord() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data2"); 

    	FileReader fr = null;
    	BufferedReader br = null;
    	try { 
    		// With no directory or no file, every house gets the encrypted never-succeeded text
    		// and a count of "0", and the method returns without reading.
    		if (!fpath.exists()) {
    			fpath.mkdir(); f.createNewFile();
    			for (int i = 0; i < housenbr; i++) {
    				record_date[i] = Util.Encrypt("从未成功"); record_succnbr[i] = Util.Encrypt("0");
    			}
    			return;
    		}
    		if (!f.exists()) {
    			f.createNewFile(); 
    			for (int i = 0; i < housenbr; i++) {
    				record_date[i] = Util.Encrypt("从未成功"); record_succnbr[i] = Util.Encrypt("0");
    			}
    			return;
    		}
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		// Reads two lines per house; a file with fewer lines leaves the missing houses at the
    		// defaults, and an empty date line is treated the same as a missing one.
    		for (int i = 0; i < housenbr; i++) {
    			record_date[i] = br.readLine(); if (record_date[i] == null) record_date[i] = Util.Encrypt("从未成功");
    			if (record_date[i].equals("")) record_date[i] = Util.Encrypt("从未成功"); 
    			record_succnbr[i] = br.readLine(); if (record_succnbr[i] == null) record_succnbr[i] = Util.Encrypt("0");
    		}
    	} catch (Exception e) {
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
	
	/**
	 * Returns true only when the first line of data3 equals today's date in yyyy-MM-dd form; a
	 * missing directory or file, an empty file or a read error all give false.
	 */
	private boolean ReadShare() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data3"); 

    	FileReader fr = null;
    	BufferedReader br = null;
    	String lastdate = "";
    	try { 
    		if (!fpath.exists()) {
    			return false;
    		}
    		if (!f.exists()) {
    			return false;
    		}
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		lastdate = br.readLine();
    	} catch (Exception e) {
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
    	
    	// Formatting uses the device's default time zone, so "today" is the local calendar day.
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
    	String today = format.format(new Date());
    	if (lastdate != null && lastdate.equals(today)) {
    		return true;
    	} else {
    		return false;
    	}
	}
	
	/**
	 * The data8 file works as a boolean marker: true creates it if absent, false deletes it if
	 * present, and only its existence is ever checked.
	 */
	private void SetShareGift(boolean hasgift) {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data8");
    	if (!fpath.exists()) fpath.mkdir();
    	try {
			if (hasgift == true && !f.exists()) f.createNewFile();
			else if (hasgift == false && f.exists()) f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	Log.d("buddy", "share flag set");
	}
	
	/**
	 * True when both the directory and the data8 marker exist.
	 */
	private boolean ReadShareGift() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data8"); 
    	return fpath.exists()&&f.exists();
	}
	
	/**
	 * Returns the decrypted first line of data9 as the share link, or an empty string when the
	 * directory or file is missing.
	 */
	private String ReadShareUrl() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data9"); 
    	if (!fpath.exists()) return "";
    	if (!f.exists()) return "";
    	
    	FileReader fr = null;
    	BufferedReader br = null;
    	String url = "";
    	try { 
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		url = br.readLine();
    	} catch (Exception e) {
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
    	
    	return Util.Decrypt(url);
	}

	/**
	 * Creates the data10 marker; once it exists ReadJudgeFlag returns true and dialog 23 no longer
	 * leads to the rating prompt.
	 */
	private void SetJudgeFlag() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data10");
    	if (!fpath.exists()) fpath.mkdir();
    	try {
			if (!f.exists()) f.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True when both the directory and the data10 marker exist.
	 */
	private boolean ReadJudgeFlag() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data10"); 
    	return fpath.exists()&&f.exists();
	}
	
	/**
	 * Reads the minimum house index that can trigger the rating prompt from data14; it is 2 when
	 * the file is missing or its line does not decrypt to an integer.
	 */
	private int ReadJudgeLevel() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data14");
    	if (!fpath.exists()) return 2;
    	if (!f.exists()) return 2;
    	
    	FileReader fr = null;
    	BufferedReader br = null;
    	int level = 2;
    	try { 
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		String str = br.readLine();
    		Log.d("buddy", "level read="+Util.Decrypt(str));
    		level = Integer.parseInt(Util.Decrypt(str));
    	} catch (Exception e) {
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
    	return level;
	}
	
	/**
	 * Returns the share title template; the decrypted first line of data13 replaces the default
	 * when it is non-empty.
	 */
	private String ReadShareMsg() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data13"); 
    	// Callers replace @price and @housename with the formatted price and the house name, so
    	// any replacement template should keep those tokens.
    	String msgdefault = "测试：一年后你能买什么房？我：@price的@housename！";
    	if (!fpath.exists()) return msgdefault;
    	if (!f.exists()) return msgdefault;
    	
    	FileReader fr = null;
    	BufferedReader br = null;
    	String msg = "";
    	try { 
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		msg = br.readLine();
    	} catch (Exception e) {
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
    	
    	// readLine gives null for an empty file, which keeps the default; an empty decrypted line
    	// keeps it too.
    	if (msg != null) {
    		msg = Util.Decrypt(msg);
    		if (!msg.equals("")) msgdefault = msg;
    	}
    	return msgdefault;
	}
	
	
	/**
	 * Decodes a drawable resource straight from its raw stream and closes the stream; callers own
	 * the returned bitmap and recycle or detach it.
	 */
	private static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
	
	/**
	 * Plays a loaded sample at full volume on both channels, priority 0, no loop, normal rate;
	 * nothing plays when sound is off.
	 */
	private void PlaySound(int soundid) {
		if (soundon == true)
			sp.play(soundid, (float)1.0, (float)1.0, 0, 0, (float)1.0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new Dialog(this, R.style.NobgDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Swallowing the back key means these dialogs close only through their own buttons.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
	        	if (keyCode == KeyEvent.KEYCODE_BACK)
	        		return true;
	        	return false;
			}
		});
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int dialogid, final Dialog dialog) {
    	switch (dialogid) { 
    	// Dialog 18: shortfall notice. Its dismiss listener detaches the background bitmap and
    	// button drawable so they can be collected.
    	case 18:
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			  		ibg.setImageBitmap(null);
	    			Button bbuyhok = (Button)dialog.findViewById(R.id.ok);
	    			bbuyhok.setBackgroundDrawable(null);
	    			System.gc();
				}
			});
    		dialog.setContentView(R.layout.dialog_buy_nomoney);
    		ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
    		ibg.setImageBitmap(readBitmap(instance, R.drawable.bg_askbuy));
    		TextView tbuyhnote = (TextView)dialog.findViewById(R.id.tnote);
    		// Shows the formatted price against the decrypted total of cash and deposit.
    		tbuyhnote.setText("购买"+Util.Decrypt(housename[selhouse])+"需要"+FormatPrice(housepricec[selhouse])+"， 你只有"
    				+Long.toString(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)))+"！");
    		tbuyhnote.setTypeface(tface);
    		Button bbuyhok = (Button)dialog.findViewById(R.id.ok);
    		bbuyhok.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					dialog.dismiss();
				}
			});
    		break; 
    	// Dialog 19: purchase confirmation, with OK spending the money and Cancel only closing.
    	case 19:
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			  		ibg.setImageBitmap(null);
	    			Button bbuyhok = (Button)dialog.findViewById(R.id.ok);
	    			bbuyhok.setBackgroundDrawable(null);
	    			Button bbuyhcancel = (Button)dialog.findViewById(R.id.cancel);
	    			bbuyhcancel.setBackgroundDrawable(null);
	    			System.gc();
				}
			});
    		dialog.setContentView(R.layout.dialog_buy_ask);
    		ibg = (ImageView)dialog.findViewById(R.id.bg);
    		ibg.setImageBitmap(readBitmap(instance, R.drawable.bg_askbuy));
    		tbuyhnote = (TextView)dialog.findViewById(R.id.tnote);
    		tbuyhnote.setText("确定要花费"+FormatPrice(housepricec[selhouse])+"购买"+Util.Decrypt(housename[selhouse])+"吗？");
    		tbuyhnote.setTypeface(tface);
    		bbuyhok = (Button)dialog.findViewById(R.id.ok);
    		// The funds check is repeated here with the same rounding as the buy button; if it
    		// fails, nothing is spent and no success dialog appears.
    		bbuyhok.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_money);
					dialog.dismiss();
					try {
						if (Util.Decrypt(housepricec[selhouse]).length() >= 9) {
							if (Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)) >= 
									Long.parseLong(Util.Decrypt(housepricec[selhouse]))/1000000*1000000) {
								// Cash is spent first. If cash alone covers the price it is
								// reduced; otherwise deposit becomes cash + deposit − price and
								// cash becomes 0. Example: cash 300000, deposit 900000, price
								// 1000000 leaves deposit 200000 and cash 0.
								if (Long.parseLong(Util.Decrypt(cash)) >= 
										Long.parseLong(Util.Decrypt(housepricec[selhouse]))/1000000*1000000) {
									cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-
											Long.parseLong(Util.Decrypt(housepricec[selhouse]))/1000000*1000000));
								} else {
									deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))+
											Long.parseLong(Util.Decrypt(deposit))-
											Long.parseLong(Util.Decrypt(housepricec[selhouse]))/1000000*1000000));
									cash = Util.Encrypt("0");
								}
								// event must be set before showDialog(20), because case 20 puts it
								// into the dialog note while preparing.
								event = Util.Decrypt(housesuccmsg[selhouse]);
								showDialog(20);
								// The status reaches the caller only through ExitHouseSeller.
								gamestatus = 2;
								// The existing row map is changed in place to the bought state
								// (house image, no gift) and refreshed through the list's adapter.
								HashMap<String, Object> map = listitem.get(selhouse);
								map.put("gift", "");
								map.put("imgres", houseimgres[selhouse]);
								listitem.remove(selhouse);
								listitem.add(selhouse, map);
					    		ListView list = (ListView)findViewById(R.id.houselist);
					    		SpecialAdapter lia = (SpecialAdapter)list.getAdapter();
								lia.notifyDataSetChanged();
							}
						}
						else if (Util.Decrypt(housepricec[selhouse]).length() >= 5) {
							if (Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)) >= 
								Long.parseLong(Util.Decrypt(housepricec[selhouse]))/10000*10000) {
								if (Long.parseLong(Util.Decrypt(cash)) >= 
									Long.parseLong(Util.Decrypt(housepricec[selhouse]))/10000*10000) {
									cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-
											Long.parseLong(Util.Decrypt(housepricec[selhouse]))/10000*10000));
								} else {
									deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))+
										Long.parseLong(Util.Decrypt(deposit))-
										Long.parseLong(Util.Decrypt(housepricec[selhouse]))/10000*10000));
									cash = Util.Encrypt("0");
								}
								event = Util.Decrypt(housesuccmsg[selhouse]);
								showDialog(20);
								gamestatus = 2;
								HashMap<String, Object> map = listitem.get(selhouse);
								map.put("gift", "");
								map.put("imgres", houseimgres[selhouse]);
								listitem.remove(selhouse);
								listitem.add(selhouse, map);
					    		ListView list = (ListView)findViewById(R.id.houselist);
					    		SpecialAdapter lia = (SpecialAdapter)list.getAdapter();
								lia.notifyDataSetChanged();
							}
						}
						else {
							if (Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)) >= Long.parseLong(Util.Decrypt(housepricec[selhouse]))) {
								if (Long.parseLong(Util.Decrypt(cash)) >= 
									Long.parseLong(Util.Decrypt(housepricec[selhouse]))) {
									cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-
											Long.parseLong(Util.Decrypt(housepricec[selhouse]))));
								} else {
									deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))+
										Long.parseLong(Util.Decrypt(deposit))-
										Long.parseLong(Util.Decrypt(housepricec[selhouse]))));
									cash = Util.Encrypt("0");
								}
								event = Util.Decrypt(housesuccmsg[selhouse]);
								showDialog(20);
								gamestatus = 2;
								HashMap<String, Object> map = listitem.get(selhouse);
								map.put("gift", "");
								map.put("imgres", houseimgres[selhouse]);
								listitem.remove(selhouse);
								listitem.add(selhouse, map);
					    		ListView list = (ListView)findViewById(R.id.houselist);
					    		SpecialAdapter lia = (SpecialAdapter)list.getAdapter();
								lia.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}					
					// The money label is refreshed after every OK, including when the recheck
					// failed and nothing changed.
					TextView tmoney = (TextView)findViewById(R.id.money);
			        tmoney.setText("可用资金："+Long.toString(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit))));
			        tmoney.setTypeface(tface);
				}
			});
    		// Cancel only closes the dialog; nothing else changes.
    		Button bbuyhcancel = (Button)dialog.findViewById(R.id.cancel);
    		bbuyhcancel.setOnClickListener(new OnClickListener() {
    			public void onClick(View arg0) {
    				PlaySound(s_button);
					dialog.dismiss();
				}
			});
    		break; 
    	// Dialog 20: purchase success. Preparing it plays the success sound, shows the success
    	// image and text, and records the purchase in files and usage counters.
    	case 20:
    		dialog.setCanceledOnTouchOutside(false);
    		// Besides detaching views, the dismiss listener recycles the two bitmaps loaded for
    		// this dialog.
    		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			  		ibg.setImageBitmap(null);
					ImageView isuccimg = (ImageView)dialog.findViewById(R.id.img);
					isuccimg.setImageBitmap(null);
	    			Button bbuyhok = (Button)dialog.findViewById(R.id.ok);
	    			bbuyhok.setBackgroundDrawable(null);
	    			Button bsharefriend = (Button)dialog.findViewById(R.id.tofriend);
	    			bsharefriend.setBackgroundDrawable(null);
					Button bsharetimeline = (Button)dialog.findViewById(R.id.totimeline);
					bsharetimeline.setBackgroundDrawable(null);
					Button bmoregames = (Button)dialog.findViewById(R.id.moregame);
					bmoregames.setBackgroundDrawable(null);
					
					if (b_bg_success != null && !b_bg_success.isRecycled()) {
						b_bg_success.recycle();  
						b_bg_success = null;
					}
					if (b_house != null && !b_house.isRecycled()) {
						b_house.recycle();  
						b_house = null;
					}
					
	    			System.gc();
				}
			});
    		// House index 9 with sound on plays its own clip through a MediaPlayer; every other
    		// case uses the pooled success sample.
    		if (selhouse == 9 && soundon == true) {
    			try {
					MediaPlayer mp = MediaPlayer.create(instance, R.raw.success_mars);
					// The player is released once the clip has played.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer player) {
							player.release();
						}
					});
					mp.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
    		} else {
    			PlaySound(s_success);
    		}    				
    		dialog.setContentView(R.layout.dialog_buy_succ);
    		ibg = (ImageView)dialog.findViewById(R.id.bg);
    		// Kept in fields so the dismiss listener above can recycle them.
    		b_bg_success = readBitmap(instance, R.drawable.bg_success);
    		ibg.setImageBitmap(b_bg_success);
    		ImageView isuccimg = (ImageView)dialog.findViewById(R.id.img);
    		b_house = readBitmap(instance, houseimgressucc[selhouse]);
    		isuccimg.setImageBitmap(b_house);
    		tbuyhnote = (TextView)dialog.findViewById(R.id.tnote);
    		tbuyhnote.setText(event);
    		tbuyhnote.setTypeface(tface);
    		bbuyhok = (Button)dialog.findViewById(R.id.ok);
    		// After a first success (count exactly "1") OK leads to the share prompt, dialog 23;
    		// otherwise it leaves the screen.
    		bbuyhok.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					if (Util.Decrypt(record_succnbr[selhouse]).equals("1")) { 
						dialog.dismiss();
						showDialog(23);
					} else { 
						dialog.dismiss();
						ExitHouseSeller(0);
					}
				}
			});
    		// Both share buttons fill the template from ReadShareMsg with the formatted price and
    		// house name and use the success text as the description; they differ only in the
    		// target scene.
    		Button bsharefriend = (Button)dialog.findViewById(R.id.tofriend);
    		bsharefriend.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					String sharemsg = ReadShareMsg();
					sharemsg = sharemsg.replace("@price", FormatPrice(housepricec[selhouse]));
					sharemsg = sharemsg.replace("@housename", Util.Decrypt(housename[selhouse]));
					WechatShare(0, sharemsg, Util.Decrypt(housesuccmsg[selhouse]), houseimgressucc[selhouse]);
				}
			});
    		Button bsharetimeline = (Button)dialog.findViewById(R.id.totimeline);
    		bsharetimeline.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					String sharemsg = ReadShareMsg();
					sharemsg = sharemsg.replace("@price", FormatPrice(housepricec[selhouse]));
					sharemsg = sharemsg.replace("@housename", Util.Decrypt(housename[selhouse]));
					WechatShare(1, sharemsg, Util.Decrypt(housesuccmsg[selhouse]), houseimgressucc[selhouse]);
				}
			});
    		Button bmoregames = (Button)dialog.findViewById(R.id.moregame);
    		bmoregames.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
				}
			});
    		// The more-games button is hidden, and its click only plays a sound.
    		bmoregames.setVisibility(View.INVISIBLE);
    		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
    		// Records are reloaded from the file first, so the update starts from the stored
    		// values.
    		ReadRecord();
    		// First success: stamps the time as yyyy-MM-dd HH:mm, sets the count to 1 and grants
    		// igift*10 through Util.ChangeVoucher, doubled to igift*20 when Util.ReadCrazyOn is
    		// true; e.g. igift 5 passes 50, or 100.
    		if (Util.Decrypt(record_date[selhouse]).equals("从未成功")) {
    			record_date[selhouse] = Util.Encrypt(format.format(new Date()));
    			record_succnbr[selhouse] = Util.Encrypt("1");
    			try {
    				// A gift that does not parse skips the voucher step; the date and count set
    				// above are still saved below.
    				int igift = Integer.parseInt(Util.Decrypt(housefirstbuygift[selhouse]));
    				if (igift > 0) {
    					if (Util.ReadCrazyOn() == true) {
    						Util.ChangeVoucher(igift*20);
			    			Toast t = Toast.makeText(instance, "买房代金券已增加"+Integer.toString(igift*2)+"万", Toast.LENGTH_LONG);
			    			t.setGravity(Gravity.CENTER, 0, 0);
			    			t.show();
    					} else {
    						Util.ChangeVoucher(igift*10);
			    			Toast t = Toast.makeText(instance, "买房代金券已增加"+igift+"万", Toast.LENGTH_LONG);
			    			t.setGravity(Gravity.CENTER, 0, 0);
			    			t.show();
    					}
    				}    				
    			} catch (Exception e) {
					e.printStackTrace();   					
		    	} 
            } else {
            	try {
	            	// Repeat success: the count goes up by one (e.g. "2" to "3") and the voucher
	            	// call gets igift, or igift*10 when Util.ReadCrazyOn is true.
	            	record_succnbr[selhouse] = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(record_succnbr[selhouse]))+1));
	            	int igift = Integer.parseInt(Util.Decrypt(housefirstbuygift[selhouse]));
    				if (igift > 0) {
    					if (Util.ReadCrazyOn() == true) {
    						Util.ChangeVoucher(igift*10);
			    			Toast t = Toast.makeText(instance, "买房代金券已增加"+igift+"万", Toast.LENGTH_LONG);
			    			t.setGravity(Gravity.CENTER, 0, 0);
			    			t.show();
    					} else {
    						Util.ChangeVoucher(igift);
			    			Toast t = Toast.makeText(instance, "买房代金券已增加"+igift*1000, Toast.LENGTH_LONG);
			    			t.setGravity(Gravity.CENTER, 0, 0);
			    			t.show();
    					}    					
    				}
		    	} catch (Exception e) {
					e.printStackTrace();
		    	}  
            }
    		// Saves both record arrays to data2 so ReadRecord shows this house as bought on later
    		// visits.
    		SaveRecord();
    		
    		Button bbuy = (Button)findViewById(R.id.buy);
    		// Disabling buy allows only one purchase per visit to this screen.
    		bbuy.setEnabled(false);
    		
    		// The stored usage count goes up by one; a missing or unparsable value counts from 0,
    		// so it becomes 1.
    		String s = Util.ReadUsage("gamesucc");
    		int igamesucc = 0;
    		try {
    			igamesucc = Integer.parseInt(s);
    		} catch (Exception e) {
				e.printStackTrace();
    			igamesucc = 0;
		    }
    		++igamesucc;
    		Util.SaveUsage("gamesucc", String.valueOf(igamesucc));
    		
    		// Keeps the highest house index ever bought; the -1 default lets any index replace it,
    		// e.g. stored 3 and selhouse 5 store 5.
    		String s1 = Util.ReadUsage("gamebest");
    		int igamebest = -1;
    		try {
    			igamebest = Integer.parseInt(s1);
    		} catch (Exception e) {
				e.printStackTrace();
    			igamebest = -1;
		    }
    		if (selhouse > igamebest) igamebest = selhouse;
    		Util.SaveUsage("gamebest", String.valueOf(igamebest));
    		
    		break; 
    	// Dialog 21: refusal notice for a house whose reputation roll failed; OK only closes it.
    	case 21:
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			  		ibg.setImageBitmap(null);
	    			Button bbuyhok = (Button)dialog.findViewById(R.id.ok);
	    			bbuyhok.setBackgroundDrawable(null);
	    			System.gc();
				}
			});
    		dialog.setContentView(R.layout.dialog_buy_nomoney);
    		ibg = (ImageView)dialog.findViewById(R.id.bg);
    		ibg.setImageBitmap(readBitmap(instance, R.drawable.bg_askbuy));
    		tbuyhnote = (TextView)dialog.findViewById(R.id.tnote);
    		tbuyhnote.setText("由于你的名声太差， 售楼小姐不愿意把这套房子卖给你！");
    		tbuyhnote.setTypeface(tface);
    		bbuyhok = (Button)dialog.findViewById(R.id.ok);
    		bbuyhok.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					dialog.dismiss();
				}
			});
    		break; 
    	// Dialog 23: share prompt after a first success. The title shows
    	// Util.ReadShareGiftShouldGive()/10 in 万, using integer division, e.g. 55 shows 5.
    	case 23:
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			  		ibg.setImageBitmap(null);
	    			Button bsharefriend = (Button)dialog.findViewById(R.id.tofriend);
	    			bsharefriend.setBackgroundDrawable(null);
	    			Button bsharetimeline = (Button)dialog.findViewById(R.id.totimeline);
	    			bsharetimeline.setBackgroundDrawable(null);
	    			Button bclose = (Button)dialog.findViewById(R.id.close);
	    			bclose.setBackgroundDrawable(null);
	    			System.gc();
				}
			});
    		dialog.setContentView(R.layout.dialog_askshare);
    		ibg = (ImageView)dialog.findViewById(R.id.bg);
    		ibg.setImageBitmap(readBitmap(instance, R.drawable.bg_share));
    		tbuyhnote = (TextView)dialog.findViewById(R.id.tnote);
    		tbuyhnote.setTypeface(tface);
    		tbuyhnote.setText("    第一次成功买到"+Util.Decrypt(housename[selhouse])+"， 要炫耀一下吗？");
    		TextView ttitle = (TextView)dialog.findViewById(R.id.ttitle);
    		ttitle.setTypeface(tface);
    		ttitle.setText("炫耀可获得"+Integer.toString(Util.ReadShareGiftShouldGive()/10)+"万买房代金券");
    		bsharefriend = (Button)dialog.findViewById(R.id.tofriend);
    		bsharefriend.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					String sharemsg = ReadShareMsg();
					sharemsg = sharemsg.replace("@price", FormatPrice(housepricec[selhouse]));
					sharemsg = sharemsg.replace("@housename", Util.Decrypt(housename[selhouse]));
					WechatShare(0, sharemsg, Util.Decrypt(housesuccmsg[selhouse]), houseimgressucc[selhouse]);
				}
			});
    		bsharetimeline = (Button)dialog.findViewById(R.id.totimeline);
    		bsharetimeline.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					String sharemsg = ReadShareMsg();
					sharemsg = sharemsg.replace("@price", FormatPrice(housepricec[selhouse]));
					sharemsg = sharemsg.replace("@housename", Util.Decrypt(housename[selhouse]));
					WechatShare(1, sharemsg, Util.Decrypt(housesuccmsg[selhouse]), houseimgressucc[selhouse]);
				}
			});
    		// Close goes to the rating prompt, dialog 30, only when selhouse is at least
    		// ReadJudgeLevel (2 by default) and the rating marker is absent; e.g. with level 2,
    		// house 1 exits at once.
    		Button bclose = (Button)dialog.findViewById(R.id.close);
    		bclose.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					dialog.dismiss();
					if (selhouse >= ReadJudgeLevel() && ReadJudgeFlag() == false) {
						showDialog(30);
					} else {
						ExitHouseSeller(0);
					}
				}
			});
    		// Creates the data8 share-gift marker each time this prompt is prepared; onCreate
    		// deletes it on the next entry.
    		SetShareGift(true);
    		break;
    	// Dialog 30: rating prompt. OK records the choice and opens the store listing; No leaves
    	// with result 0.
    	case 30:
    		dialog.setCanceledOnTouchOutside(false);
    		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface arg0) {
					ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
			  		ibg.setImageBitmap(null);
					Button bok = (Button)dialog.findViewById(R.id.ok);
	    			bok.setBackgroundDrawable(null);
	    			Button bno = (Button)dialog.findViewById(R.id.no);
	    			bno.setBackgroundDrawable(null);
	    			System.gc();
				}
			});
    		dialog.setContentView(R.layout.dialog_askjudge);
    		ibg = (ImageView)dialog.findViewById(R.id.bg);
    		ibg.setImageBitmap(readBitmap(instance, R.drawable.bg_share));
    		tbuyhnote = (TextView)dialog.findViewById(R.id.tnote);
    		tbuyhnote.setTypeface(tface);
    		ttitle = (TextView)dialog.findViewById(R.id.ttitle);
    		ttitle.setTypeface(tface);
    		ttitle.setText("评价可获得"+Integer.toString(Util.ReadJudgeGiftShouldGive()/10)+"万买房代金券");
    		Button bok = (Button)dialog.findViewById(R.id.ok);
    		bok.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					dialog.dismiss();
					SetJudgeFlag();
					// Result code 1 tells the caller the rating option was taken; finish only
					// schedules closing, so the store Intent below still starts.
					ExitHouseSeller(1);
					// The store listing opens through a market URI; when no installed app handles
					// it, the exception is logged and nothing else happens.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.zf.dsmfj"));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
    		Button bno = (Button)dialog.findViewById(R.id.no);
    		bno.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					PlaySound(s_button);
					dialog.dismiss();
					ExitHouseSeller(0);
				}
			});
    		break;
    	} 
	} 
	
	private void exitRecycle() {
		
	}
}
