/*
 * Shows a per-house record screen. onCreate takes house names, success images and messages from
 * the launching intent, calls ReadRecord to load each house's date and success count from the
 * data2 file, and fills a ListView through SpecialAdapter. Tapping a row whose count, after
 * Util.Decrypt, parses above zero stores that row in selhouse and opens dialog 20. onPrepareDialog
 * fills that dialog for the house, and its share buttons send a web-page message through the
 * WeChat SDK, using a link read from data9. Bitmaps, the typeface and the SoundPool are held in
 * fields and released in onDestroy.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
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

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ShowRecord extends Activity {
	/**
	 * Number of houses. It sizes record_date and record_succnbr and bounds every per-house loop,
	 * so the intent's arrays must hold at least this many entries.
	 */
	private int housenbr;
	/**
	 * Row last tapped in the list. onPrepareDialog and the share buttons read it, so it must be
	 * set before showDialog(20).
	 */
	private int selhouse;
	private String[] housename;
	/**
	 * Per-house values are stored as Util.Encrypt output or as raw file lines, and go through
	 * Util.Decrypt only when shown or parsed.
	 */
	private String[] record_date;
	private String[] housesuccmsg;
	private String[] record_succnbr;
	private int[] houseimgressucc;
	private SoundPool sp;
	private IWXAPI wxapi;
	/**
	 * Gates PlaySound. It comes from the intent's soundon extra, which is false when the extra is
	 * absent.
	 */
	private boolean soundon;
	private int s_button;
	private int s_selgoods;
	private ShowRecord instance;
	private Bitmap b_background_record2;
	private Bitmap b_background_record_b;
	private Typeface tface;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The bitmaps are detached from their views before they are recycled, so no view keeps
		// drawing a recycled bitmap.
		ImageView ihead2 = (ImageView)findViewById(R.id.head2);
		ihead2.setImageBitmap(null);
		ImageView ibottom = (ImageView)findViewById(R.id.tail);
		ibottom.setImageBitmap(null);
		
		if(b_background_record2!=null && !b_background_record2.isRecycled()){
			b_background_record2.recycle();
			b_background_record2 = null;
		}
		if(b_background_record_b!=null && !b_background_record_b.isRecycled()){
			b_background_record_b.recycle();
			b_background_record_b = null;
		}
		tface = null;
		
		// Frees both loaded sounds. sp cannot be used after this point.
		sp.release();
		sp = null;
		System.gc();
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        instance = this;
        
        // This must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Defaults to 10 when the extra is absent.
        housenbr = intent.getIntExtra("housenbr", 10);
        soundon = intent.getBooleanExtra("soundon", false);
        housename = b.getStringArray("housename");
        houseimgressucc = b.getIntArray("houseimgressucc");
        housesuccmsg = b.getStringArray("housesuccmsg");
        // At most two sounds play at once. The IDs returned by load are what PlaySound later
        // receives.
        sp = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
        s_button = sp.load(instance, R.raw.button, 1);
        s_selgoods = sp.load(instance, R.raw.selgoods, 1);
        
        record_date = new String[housenbr];
        record_succnbr = new String[housenbr];
        tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");
        setContentView(R.layout.record);
        
        ImageView ihead2 = (ImageView)findViewById(R.id.head2);
        b_background_record2 = readBitmap(instance, R.drawable.background_record2);
        ihead2.setImageBitmap(b_background_record2);
        
        ImageView ibottom = (ImageView)findViewById(R.id.tail);
        b_background_record_b = readBitmap(instance, R.drawable.background_record_b);
        ibottom.setImageBitmap(b_background_record_b);
        
        TextView ttitle = (TextView)findViewById(R.id.ttitle);
    	ttitle.setTypeface(tface);
    	
    	TextView thousename = (TextView)findViewById(R.id.thousename);
    	thousename.setTypeface(tface);
    	TextView tdate = (TextView)findViewById(R.id.tdate);
    	tdate.setTypeface(tface);
    	TextView tsuccnbr = (TextView)findViewById(R.id.tsuccnbr);
    	tsuccnbr.setTypeface(tface);
        
        Button bexit = (Button)findViewById(R.id.exit);
        bexit.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		PlaySound(s_button);
        		finish();
        	}
		});
        
        // This must run before the list is built, because the loop below reads record_date and
        // record_succnbr.
        ReadRecord();
        
        ListView list = (ListView)findViewById(R.id.recordlist);
        ArrayList<HashMap<String,Object>> listitem = new ArrayList<HashMap<String,Object>>();
        SpecialAdapter lia = new SpecialAdapter(
        		instance,
        		listitem,
        		R.layout.listitem_record,
                new String[] {"housename","bg","date","succnbr"},
                new int[] {R.id.housename,R.id.bg,R.id.date,R.id.succnbr}
                );
        for(int i=0; i<housenbr; i++){
        	HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("housename", Util.Decrypt(housename[i]));
            // Row backgrounds cycle with period three over rows 0 to 14; for example, row 7 gets
            // cell2 and row 14 gets cell3. Rows from 15 on get no bg entry.
            if(i==0 || i==3 || i==6 || i==9 || i==12){
            	map.put("bg", R.drawable.background_recordcell1);
            }else if(i==1 || i==4 || i==7 || i==10 || i==13){
            	map.put("bg", R.drawable.background_recordcell2);
            }else if(i==2 || i==5 || i==8 || i==11 || i==14){
            	map.put("bg", R.drawable.background_recordcell3);
            }
            map.put("date", Util.Decrypt(record_date[i]));
            map.put("succnbr", Util.Decrypt(record_succnbr[i]));
            listitem.add(map);
        }
        list.setAdapter(lia);
        list.setOnItemClickListener(new OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		selhouse = position;
        		// If the text does not parse, the count stays 0, so that row opens no dialog.
        		int succnbr = 0;
        		try{
        			succnbr = Integer.parseInt(Util.Decrypt(record_succnbr[selhouse]));
        		}catch (Exception e) {
					e.printStackTrace();
				}
        		if(succnbr > 0){
        			PlaySound(s_selgoods);
        			// The Activity builds dialog 20 once through onCreateDialog, and
        			// onPrepareDialog refills it for selhouse each time it is shown.
        			showDialog(20);
        		}
        	}
		});
        
        // The API object is registered right after creation and before any share request uses it.
        wxapi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
	/**
	 * Builds a web-page message whose link comes from ReadShareUrl, with a title, a description
	 * and an icon155 thumbnail, and sends it through wxapi. A flag of 0 targets a chat session;
	 * any other value targets the timeline.
	 */
	private void WechatShare(int flag, String title, String des, int imgres) {   
		WXWebpageObject webpage = new WXWebpageObject();     
		webpage.webpageUrl = ReadShareUrl();     
		WXMediaMessage msg = new WXMediaMessage(webpage);     
		msg.title = title;
		msg.description = des;
		
	 	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = false;
    	// A sample size of 2 decodes at half width and half height, so, for example, 200x200
    	// becomes 100x100.
    	options.inSampleSize = 2;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon155, options);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    // The current time in milliseconds serves as the request's transaction ID.
	    req.transaction = String.valueOf(System.currentTimeMillis());
	    req.message = msg;
	    if(flag == 0){
	    	req.scene = SendMessageToWX.Req.WXSceneSession;
	    }else{
	    	req.scene = SendMessageToWX.Req.WXSceneTimeline;
	    }
	    wxapi.sendReq(req);
	    
	    Log.d("buddy", "已发出消息到微信");
	}  
	/**
	 * Fills record_date and record_succnbr from data2, which holds two lines per house: the date
	 * line, then the count line. With housenbr 3 it reads six lines: house 0's date, house 0's
	 * count, house 1's date, and so on. When the folder or the file is missing, it creates them
	 * empty and fills every house with Util.Encrypt defaults instead.
	 */
	private void ReadRecord(){
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data2");
    	
    	FileReader fr = null;
    	BufferedReader br = null;
    	
    	try{
    		// 存档不存在
    		if(!fpath.exists()){
    			fpath.mkdir();
    			f.createNewFile();
    			
    			for(int i=0; i<housenbr; i++){
	            	record_date[i] = Util.Encrypt("从未成功");
	            	record_succnbr[i] = Util.Encrypt("0");
	            }
	    		return;
    		}
    		
    		// 存档路径存在但存档文件不存在
    		if(!f.exists()){
    			f.createNewFile();
    			
    			for(int i=0; i<housenbr; i++){
	            	record_date[i] = Util.Encrypt("从未成功");
	            	record_succnbr[i] = Util.Encrypt("0");
	            }
	    		return;
    		}
    		
    		// 读取存档
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
            for(int i=0; i<housenbr; i++){
            	record_date[i] = br.readLine();
            	// A file with too few lines makes readLine return null. A missing or empty date
            	// gets the default text, and a missing count gets Util.Encrypt("0").
            	if(record_date[i] == null)
            		record_date[i] = Util.Encrypt("从未成功");
            	
            	if(record_date[i].equals(""))
            		record_date[i] = Util.Encrypt("从未成功");
            	
            	record_succnbr[i] = br.readLine();
            	if(record_succnbr[i] == null)
            		record_succnbr[i] = Util.Encrypt("0");
            }
    	}catch (Exception e) {
    		// A read error is only logged, and entries not yet reached keep their current values.
    		e.printStackTrace();
    	}finally{
    		if(br!=null){
    			try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    		
    		if(fr!=null){
    			try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    	}
	}
	/**
	 * Returns the first line of data9 passed through Util.Decrypt. When the folder or file is
	 * missing, Decrypt receives the empty string; for an empty file, readLine returns null and
	 * that null is what Decrypt receives.
	 */
	private String ReadShareUrl(){
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data9");
    	
    	FileReader fr = null;
    	BufferedReader br = null;
    	
    	String url = "";
    	try{
    		// 存档不存在
    		if(!fpath.exists()){
    			return url;
    		}
    		
    		// 存档路径存在但存档文件不存在
    		if(!f.exists()){
    			return url;
    		}
    		
    		// 读取存档
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		url = br.readLine();
    	}catch (Exception e) {
    		e.printStackTrace();
    	}finally{
    		if(br!=null){
    			try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    		
    		if(fr!=null){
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
	 * Decodes a raw resource as RGB_565, which uses two bytes per pixel and no alpha, to save
	 * memory, then closes the stream. The purgeable flags let older platform releases drop and
	 * re-decode the pixel data.
	 */
	private static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		InputStream is = context.getResources().openRawResource(resId);

		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	private void PlaySound(int soundid){
		if(soundon){
			// Plays the sound once at full volume on both channels, with priority 0, no loop and
			// normal rate.
			sp.play(soundid, 1, 1, 0, 0, 1);
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Because the Activity caches the returned dialog per id, this only builds the styled,
		// title-less shell, and onPrepareDialog sets its content.
		Dialog dialog = new Dialog(this, R.style.NobgDialog);
  		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
        dialog.setOnKeyListener(new OnKeyListener() {
        	@Override
        	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        		// swallow the back key
        		if (keyCode == KeyEvent.KEYCODE_BACK) {
        		    return true;
        		} else {
        		    return false;
        		}
        	}
        });
  		return dialog;
	}
	@Override
	protected void onPrepareDialog(int dialogid, final Dialog dialog) {
		switch(dialogid){
			case 20:
		   		// With the back key consumed and outside touches ignored, the dialog closes only
		   		// through the ok button's dismiss.
		   		dialog.setCanceledOnTouchOutside(false);
		        dialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						// On dismiss, the images and button backgrounds are cleared so their
						// bitmaps can be collected; the next show builds new ones.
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
		    			
		    			System.gc();
					}
				});
		    	// The content is set again on every preparation, so each show gets fresh views and
		    	// newly decoded bitmaps for the current selhouse.
		    	dialog.setContentView(R.layout.dialog_buy_succ);
		    	
		    	ImageView ibg = (ImageView)dialog.findViewById(R.id.bg);
		    	ibg.setImageBitmap(readBitmap(instance, R.drawable.bg_success));
		    	
		    	ImageView isuccimg = (ImageView)dialog.findViewById(R.id.img);
		        // houseimgressucc, housesuccmsg and housename are all indexed by selhouse, so
		        // their order must match the list rows.
		        isuccimg.setImageBitmap(readBitmap(instance, houseimgressucc[selhouse]));
		    	
		        TextView tbuyhnote = (TextView)dialog.findViewById(R.id.tnote);
		        tbuyhnote.setText(Util.Decrypt(housesuccmsg[selhouse]));
		        tbuyhnote.setTypeface(tface);
		        
		    	Button bbuyhok = (Button)dialog.findViewById(R.id.ok);
		    	bbuyhok.setOnClickListener(new OnClickListener() {
		        	@Override
		        	public void onClick(View view) {
		        		PlaySound(s_button);
						dialog.dismiss();
		        	}
				});
		    	
		    	// 分享到朋友
	    		Button bsharefriend = (Button)dialog.findViewById(R.id.tofriend);
		    	bsharefriend.setOnClickListener(new OnClickListener() {
		        	@Override
		        	public void onClick(View v) {
		        		PlaySound(s_button);
		        		// Flag 0 sends the message to a chat session. The title embeds the
		        		// decrypted house name and the description is the decrypted success
		        		// message.
		        		WechatShare(0, "三千起家，一年时间我就买到了"+Util.Decrypt(housename[selhouse])+"！你能做到吗？", Util.Decrypt(housesuccmsg[selhouse]), houseimgressucc[selhouse]);
		        	}
				});
		    	
		    	// 分享到朋友圈
	    		Button bsharetimeline = (Button)dialog.findViewById(R.id.totimeline);
		    	bsharetimeline.setOnClickListener(new OnClickListener() {
		        	@Override
		        	public void onClick(View v) {
		        		PlaySound(s_button);
		        		// Flag 1 sends the same title and description to the timeline.
		        		WechatShare(1, "三千起家，一年时间我就买到了"+Util.Decrypt(housename[selhouse])+"！你能做到吗？", Util.Decrypt(housesuccmsg[selhouse]), houseimgressucc[selhouse]);
		        	}
				});
			break;
		}
	}
}
