package com.zf.dsmfj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MaiFangJi extends Activity {
	private MaiFangJi instance;
	private String cash, deposit, wcapacity, wused, wavailable, health, reputation, datelimit;
	private String curdate;
	private String[] goodsnamew, goodsnbrw, goodspricew, goodspricem;
	private int[] goodsresw, goodsresm;	
	private Typeface tface; //设置字体
	private int selhouse, gamestatus;
	private Bitmap b_bg_status1, b_bg_status2, b_bg_mandw; //背景图片
	private boolean reputationinfectset;
	private String[] housepricec; //记录当前周各种房子价格的字符串数组	
	private String note_buyv;	
	
	/**
	 * Skips null or empty links, so a blank value never overwrites the stored one.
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
		    // FileWriter without append truncates data9, so the file only ever holds the most
		    // recent link.
		    fw = new FileWriter(f);
		    bw = new BufferedWriter(fw);
		    bw.write(url);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The BufferedWriter is closed first so its buffer is flushed into fw; closing fw
			// afterwards covers the case where bw was never created.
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
	 * Redraws the five warehouse slots and recomputes wused and wavailable from the slot counts.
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
		
		for(int i = 0; i < 5; i++)
		{
			// An empty name marks an empty slot, which is hidden and disabled so it cannot be
			// tapped.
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
		
		// Counting stops at the first empty slot, so filled slots are expected to sit at the front
		// of the arrays.
		int n = 0;
		try
		{
			for(int i = 0; i < 5; i++)
			{
				if(goodsnamew[i].equals("")) break;
				else n += Integer.parseInt(Util.Decrypt(goodsnbrw[i]));
			}
			// For example, counts of 3 and 5 with a capacity of 100 give wused 8 and wavailable
			// 92, shown as "(8/100)".
			wused = Util.Encrypt(Integer.toString(n));
			wavailable = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wcapacity)) - n));
		}catch(Exception ex)
		{
			// On a parse failure wused and wavailable keep their previous values.
			ex.printStackTrace();
		}
		TextView twarehouseinfo = (TextView)findViewById(R.id.twarehouseinfo);
		twarehouseinfo.setText("("+Util.Decrypt(wused)+"/"+Util.Decrypt(wcapacity)+")");	
		ShowHint();
		}
	
	private void RefreshStatus() {
		ImageView ibg1 = (ImageView)findViewById(R.id.bg_status1);
        // The bitmap is loaded on the first call only and reused afterwards.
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
			// Health below 95 is drawn in the warning color. If parsing fails, the previous color
			// stays.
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
	
	private void RefreshMarket() {
    	ImageView ibg = (ImageView)findViewById(R.id.bg_mandw);
        if(b_bg_mandw == null) b_bg_mandw = readBitmap(instance, R.drawable.bg_mandw);
        ibg.setImageBitmap(b_bg_mandw);
        
        TextView thouseprice = (TextView)findViewById(R.id.thouseprice);
		thouseprice.setTypeface(tface);
		TextView thp = (TextView)findViewById(R.id.houseprice);
		// selhouse must be a valid index into housepricec.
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
			// From week 48 onward the date is drawn in the warning color.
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
		TextView bmslotprice1 = (TextView)findViewById(R.id.tmslotprice1);
		TextView bmslotprice2 = (TextView)findViewById(R.id.tmslotprice2);
		TextView bmslotprice3 = (TextView)findViewById(R.id.tmslotprice3);
		TextView bmslotprice4 = (TextView)findViewById(R.id.tmslotprice4);
		TextView bmslotprice5 = (TextView)findViewById(R.id.tmslotprice5);
		bmslotprice1.setText(Util.Decrypt(goodspricem[0]));
		bmslotprice1.setTypeface(tface);
		bmslotprice2.setText(Util.Decrypt(goodspricem[1]));
		bmslotprice2.setTypeface(tface);
		bmslotprice3.setText(Util.Decrypt(goodspricem[2]));
		bmslotprice3.setTypeface(tface);
		bmslotprice4.setText(Util.Decrypt(goodspricem[3]));
		bmslotprice4.setTypeface(tface);
		bmslotprice5.setText(Util.Decrypt(goodspricem[4]));
		bmslotprice5.setTypeface(tface);
		ShowHint();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 expects a non-null result Intent carrying the updated cash, deposit and house
		// selection.
		if(requestCode == 0)
	    {	    	
	    	//设置资产等状态
	    	cash = data.getStringExtra("cash");
			deposit = data.getStringExtra("deposit");
			selhouse = data.getIntExtra("selhouse", 0);
			reputationinfectset = data.getBooleanExtra("reputationinfectset", false);
			// A missing gamestatus defaults to 2, so only an explicit 1 keeps the game running.
			gamestatus = data.getIntExtra("gamestatus", 2);			
			if(gamestatus != 1) {
				GameOver();
				ShowAd();
			}
			
			//更新主画面内容
			RefreshStatus();
			RefreshMarket();
		
			if(resultCode == 1) {
				//购买代金券
				Util.ChangeVoucher(Util.ReadJudgeGiftShouldGive());
				// The note is set before showDialog(28) so the dialog can read it. For example, a
				// gift value of 50 reads "5万".
				note_buyv = "买房代金券已增加"+Integer.toString(Util.ReadJudgeGiftShouldGive()/10)+"万";
				showDialog(28);
			}
		}
		else if(requestCode == 1) {
			// Request 1 returns from another screen by opening Help.
			Intent i = new Intent();
			i.setClass(instance, Help.class);
		    startActivity(i);
		}
	}	
	
}
