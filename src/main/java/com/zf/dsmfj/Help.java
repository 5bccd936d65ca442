/*
 * Runs a guided tour over a fixed copy of the game screens. onCreate fills the market, warehouse
 * and status panels with constant strings and decoded background bitmaps, then ShowStep walks nine
 * stages by toggling mask images and caption texts. The step field is the only state shared
 * between onCreate and ShowStep: onCreate sets it to 1 before the first ShowStep call, and each
 * press of the next button advances it. On creation an empty marker file is written under the
 * app's data directory. onDestroy detaches and recycles the three decoded bitmaps, and the back
 * key is swallowed, so leaving goes through the end button's finish() call.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity hosting the tour; all setup lives in onCreate and relies on R.layout.help supplying
 * every view id looked up below.
 */
public class Help extends Activity {
	/**
	 * Current tour stage, from 1 to 9. It is read and advanced by ShowStep.
	 */
	private int step;
	/**
	 * Holds this activity so the static readBitmap can get a Context; it is set at the start of
	 * onCreate, before any bitmap is decoded.
	 */
	private Help instance;	
	/**
	 * Font loaded once from assets and applied to every label, and reapplied to the mask captions
	 * on each ShowStep call.
	 */
	private Typeface tface;
	/**
	 * Decoded backgrounds owned by this activity: decoded in onCreate, shown in ImageViews, and
	 * recycled in onDestroy after the views release them.
	 */
	private Bitmap b_bg_mandw;
	private Bitmap b_bg_status1;
	private Bitmap b_bg_status2;	
    
    @Override
    protected void onDestroy(){
    	// The image views are cleared before any bitmap is recycled, so no view is left holding a
    	// recycled bitmap that it might try to draw.
    	super.onDestroy();
    	((ImageView) findViewById(R.id.bg_mandw)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.bg_status1)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.bg_status2)).setImageBitmap(null);
    	
    	((ImageView) findViewById(R.id.mask_head)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_market)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_warehouse)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_status)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_blank)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_btnline3)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_bank)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_hospital)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_houseseller)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_agent)).setImageBitmap(null);
    	((ImageView) findViewById(R.id.mask_btnline1)).setImageBitmap(null);
    	
    	// Each bitmap is recycled only when it exists and is not already recycled, and the field
    	// is then nulled so a second pass skips it.
    	if(b_bg_mandw!=null&&!b_bg_mandw.isRecycled()){
    		b_bg_mandw.recycle();
    		b_bg_mandw = null;
    	}
    	if(b_bg_status1!=null&&!b_bg_status1.isRecycled()){
    		b_bg_status1.recycle();
    		b_bg_status1 = null;
    	}
    	if(b_bg_status2!=null&&!b_bg_status2.isRecycled()){
    		b_bg_status2.recycle();
    		b_bg_status2 = null;
    	}
    	// Asks the runtime for a collection once the bitmaps are freed; the runtime is free to
    	// ignore the request.
    	System.gc();    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set first, because the readBitmap calls below use it as the Context.
        instance = this;
        // The font must be loaded before any setTypeface call in this method or in ShowStep.
        tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");               
                
        // ShowStep reads this value, so starting at 1 makes the first call render the head stage.
        step = 1;
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);  
//DRAW MARKET
        ImageView ibg = (ImageView) findViewById(R.id.bg_mandw);
        // Decoded through readBitmap so pixels take 2 bytes each; the field keeps the reference
        // for recycling in onDestroy.
        b_bg_mandw = readBitmap(instance, R.drawable.bg_mandw);     	
        ibg.setImageBitmap(b_bg_mandw);
        
        // Market panel: labels get the custom font and value fields get constant text, as nothing
        // in this activity reads game data.
        TextView tthouseprice = (TextView) findViewById(R.id.thouseprice);
        tthouseprice.setTypeface(tface);
        
        TextView thouseprice = (TextView) findViewById(R.id.houseprice);
        thouseprice.setText("259");
        thouseprice.setTypeface(tface);        
                     
        TextView ttdate = (TextView) findViewById(R.id.tdate);
        ttdate.setTypeface(tface);
        TextView tdate = (TextView) findViewById(R.id.date);
        tdate.setText("28/52周");
        tdate.setTypeface(tface);
        
        TextView ttmarket = (TextView) findViewById(R.id.tmarket);
        ttmarket.setTypeface(tface);
        
        TextView ttmgoods = (TextView) findViewById(R.id.tmgoods);
        ttmgoods.setTypeface(tface);
        
        TextView ttmprice = (TextView) findViewById(R.id.tmprice);
        ttmprice.setTypeface(tface);        
        
        // Each of the five market slot buttons is given its own goods drawable as background.
        Button bmslot1 = (Button) findViewById(R.id.bmslot1);
        Button bmslot2 = (Button) findViewById(R.id.bmslot2);
        Button bmslot3 = (Button) findViewById(R.id.bmslot3);
        Button bmslot4 = (Button) findViewById(R.id.bmslot4);
        Button bmslot5 = (Button) findViewById(R.id.bmslot5);
        // 0x00FFFFFF has alpha 00, a fully transparent colour; the setBackgroundResource call on
        // the next line then replaces it with the slot drawable.
        bmslot1.setBackgroundColor(0x00FFFFFF);
        bmslot1.setBackgroundResource(R.drawable.btnbg_dgy_m);
        bmslot2.setBackgroundColor(0x00FFFFFF);
        bmslot2.setBackgroundResource(R.drawable.btnbg_slrj_m);
        bmslot3.setBackgroundColor(0x00FFFFFF);
        bmslot3.setBackgroundResource(R.drawable.btnbg_hjss_m);
        bmslot4.setBackgroundColor(0x00FFFFFF);        
        bmslot4.setBackgroundResource(R.drawable.btnbg_zjyd_m);
        bmslot5.setBackgroundColor(0x00FFFFFF);
        bmslot5.setBackgroundResource(R.drawable.btnbg_jknf_m);
        
        TextView tmslotprice1 = (TextView) findViewById(R.id.tmslotprice1);
        TextView tmslotprice2 = (TextView) findViewById(R.id.tmslotprice2);
        TextView tmslotprice3 = (TextView) findViewById(R.id.tmslotprice3);
        TextView tmslotprice4 = (TextView) findViewById(R.id.tmslotprice4);
        TextView tmslotprice5 = (TextView) findViewById(R.id.tmslotprice5);
        tmslotprice1.setText("397");
        tmslotprice1.setTypeface(tface);
        tmslotprice2.setText("137");
        tmslotprice2.setTypeface(tface);
        tmslotprice3.setText("3457");
        tmslotprice3.setTypeface(tface);
        tmslotprice4.setText("106");
        tmslotprice4.setTypeface(tface);
        tmslotprice5.setText("674");
        tmslotprice5.setTypeface(tface);
        
//DRAW WAREHOUSE
        TextView ttwarehouse = (TextView) findViewById(R.id.twarehouse);
        // Warehouse panel: header, capacity text and column labels all share the custom font.
        ttwarehouse.setTypeface(tface);
        
        TextView ttwarehouseinfo = (TextView) findViewById(R.id.twarehouseinfo);
        ttwarehouseinfo.setTypeface(tface);
        ttwarehouseinfo.setText("30/100");        
        
        TextView ttwgoods = (TextView) findViewById(R.id.twgoods);
        ttwgoods.setTypeface(tface);
        
        TextView ttwprice = (TextView) findViewById(R.id.twprice);
        ttwprice.setTypeface(tface);
        
        TextView ttwnumber = (TextView) findViewById(R.id.twnumber);
        ttwnumber.setTypeface(tface);
        
        // Warehouse slots are kept in arrays of five so they can be indexed; only indexes 0 and 1
        // are filled, e.g. index 0 pairs price 15023 with count 50.
        Button bwslot[] = new Button[5];
        bwslot[0] = (Button)findViewById(R.id.bwslot1);     
        bwslot[1] = (Button)findViewById(R.id.bwslot2);
        bwslot[2] = (Button)findViewById(R.id.bwslot3);
        bwslot[3] = (Button)findViewById(R.id.bwslot4);
        bwslot[4] = (Button)findViewById(R.id.bwslot5);        
        bwslot[0].setBackgroundResource(R.drawable.btnbg_gcqc_w);
        bwslot[1].setBackgroundResource(R.drawable.btnbg_hjss_w);
        
        // INVISIBLE rather than GONE keeps the empty slots' space in the layout, so the two filled
        // rows do not shift.
        bwslot[2].setVisibility(Button.INVISIBLE);
        bwslot[3].setVisibility(Button.INVISIBLE);
        bwslot[4].setVisibility(Button.INVISIBLE);
        
        TextView twslotprice[] = new TextView[5];        
        twslotprice[0] = (TextView) findViewById(R.id.twslotprice1);  
        twslotprice[0].setTypeface(tface);
        twslotprice[1] = (TextView) findViewById(R.id.twslotprice2); 
        twslotprice[1].setTypeface(tface);
        twslotprice[2] = (TextView) findViewById(R.id.twslotprice3);
        twslotprice[2].setTypeface(tface);
        twslotprice[3] = (TextView) findViewById(R.id.twslotprice4);
        twslotprice[3].setTypeface(tface);
        twslotprice[4] = (TextView) findViewById(R.id.twslotprice5); 
        twslotprice[4].setTypeface(tface);
        twslotprice[0].setText("15023");        
        twslotprice[1].setText("2065");        
        twslotprice[2].setVisibility(TextView.INVISIBLE);
        twslotprice[3].setVisibility(TextView.INVISIBLE);
        twslotprice[4].setVisibility(TextView.INVISIBLE);
        
        TextView twslotnbr[] = new TextView[5];        
        twslotnbr[0] = (TextView) findViewById(R.id.twslotnbr1);        
        twslotnbr[0].setTypeface(tface);
        twslotnbr[1] = (TextView) findViewById(R.id.twslotnbr2); 
        twslotnbr[1].setTypeface(tface);
        twslotnbr[2] = (TextView) findViewById(R.id.twslotnbr3); 
        twslotnbr[2].setTypeface(tface);
        twslotnbr[3] = (TextView) findViewById(R.id.twslotnbr4); 
        twslotnbr[3].setTypeface(tface);
        twslotnbr[4] = (TextView) findViewById(R.id.twslotnbr5); 
        twslotnbr[4].setTypeface(tface);
        twslotnbr[0].setText("50");        
        twslotnbr[1].setText("20");        
        twslotnbr[2].setVisibility(TextView.INVISIBLE);
        twslotnbr[3].setVisibility(TextView.INVISIBLE);
        twslotnbr[4].setVisibility(TextView.INVISIBLE);
        ImageView ibg1 = (ImageView) findViewById(R.id.bg_status1);
        // Both status backgrounds are decoded the same way and kept in fields for recycling in
        // onDestroy.
        b_bg_status1 = readBitmap(instance, R.drawable.bg_status1);
        ibg1.setImageBitmap(b_bg_status1);
        ImageView ibg2 = (ImageView) findViewById(R.id.bg_status2);
        b_bg_status2 = readBitmap(instance, R.drawable.bg_status2);
        ibg2.setImageBitmap(b_bg_status2);
               
////DRAW STATUS       
        TextView ttcash = (TextView) findViewById(R.id.tcash);
        // Status panel: each value field is paired with a label, and both take the custom font.
        ttcash.setTypeface(tface);
        
        TextView tcash = (TextView) findViewById(R.id.cash);
        tcash.setText("0");
        tcash.setTypeface(tface);          
                        
        TextView ttdeposit = (TextView) findViewById(R.id.tdeposit);
        ttdeposit.setTypeface(tface);
        
        TextView tdeposit = (TextView) findViewById(R.id.deposit);
        tdeposit.setText("734738");
        tdeposit.setTypeface(tface);
        
        TextView tthealth = (TextView) findViewById(R.id.thealth);
        tthealth.setTypeface(tface);
        
        TextView thealth = (TextView) findViewById(R.id.health);
        thealth.setText("96");
        thealth.setTypeface(tface);
        
        TextView ttreputation = (TextView) findViewById(R.id.treputation);
        ttreputation.setTypeface(tface);
        
        TextView treputation = (TextView) findViewById(R.id.reputation);
        treputation.setText("98");
        treputation.setTypeface(tface);
        
        // This listener is the only place the activity calls finish(), since onKeyDown consumes
        // the back key.
        Button bendhelp = (Button) findViewById(R.id.bendhelp);
        bendhelp.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View v) {
     			finish();
     		}
     	});
        // Each press renders the current stage and advances it; after stage 9 ShowStep hides this
        // button, so no further presses arrive.
        Button bnext = (Button) findViewById(R.id.bnext);
        bnext.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View v) {
     			ShowStep();
     		}
     	});
        // Renders stage 1 at once and leaves step at 2, so the first press of next shows stage 2.
        ShowStep();
        // Runs after the first stage is on screen; any failure inside it is only logged.
        SetHelpFlag();
    }
    /**
     * Creates an empty file named data6 in the app's data directory; nothing is written into it,
     * so only its presence carries information. The directory is created first when missing, and
     * an existing file is left untouched. Every exception is printed and swallowed, so onCreate
     * continues whatever happens here.
     */
    private void SetHelpFlag()
    {
    	File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data6");
    	try {
			if(!fpath.exists()) {				
				// The boolean result of mkdir is not checked; if it fails, createNewFile throws
				// and the catch below logs it.
				fpath.mkdir();
				f.createNewFile();				
			}
		    else if(!f.exists()){    
		        // createNewFile returns false rather than overwriting an existing file, so this
		        // branch leaves a present file as it is.
		        f.createNewFile(); 
		    }
		    			
		}
		 catch (Exception e) {				 
				e.printStackTrace();
		}
    }    
    /**
     * Each call renders the stage held in step, then advances it. Every stage hides exactly one
     * mask image to uncover one screen area and shows exactly one caption, while all other masks
     * stay visible; mask_blank and mask_btnline1 are visible at every stage. Stages 5 to 9 all use
     * the t_btnline3 caption, with stages 6 to 9 replacing its text, so stage 5 shows the text the
     * layout gives it. A step outside 1 to 9 matches no branch and changes nothing.
     */
    public void ShowStep() {       
        // Views are looked up again on every call rather than cached, and the font is reapplied to
        // each caption every time.
        ImageView imask_head = (ImageView) findViewById(R.id.mask_head);
        ImageView imask_market = (ImageView) findViewById(R.id.mask_market);
        ImageView imask_warehouse = (ImageView) findViewById(R.id.mask_warehouse);
        ImageView imask_status = (ImageView) findViewById(R.id.mask_status);
        ImageView imask_blank = (ImageView) findViewById(R.id.mask_blank);
        ImageView imask_btnline3 = (ImageView) findViewById(R.id.mask_btnline3);
        ImageView imask_bank = (ImageView) findViewById(R.id.mask_bank);
        ImageView imask_hospital = (ImageView) findViewById(R.id.mask_hospital);
        ImageView imask_houseseller = (ImageView) findViewById(R.id.mask_houseseller);
        ImageView imask_agent = (ImageView) findViewById(R.id.mask_agent);
        ImageView imask_btnline1 = (ImageView) findViewById(R.id.mask_btnline1);
        TextView t_head = (TextView) findViewById(R.id.tmask_head);
        t_head.setTypeface(tface);
        TextView t_market = (TextView) findViewById(R.id.tmask_market);
        t_market.setTypeface(tface);
        TextView t_warehouse = (TextView) findViewById(R.id.tmask_warehouse);
        t_warehouse.setTypeface(tface);
        TextView t_status = (TextView) findViewById(R.id.tmask_status);
        t_status.setTypeface(tface);
        TextView t_btnline3 = (TextView) findViewById(R.id.tmask_btnline3);
        t_btnline3.setTypeface(tface);
        // Stage 1 hides only the head mask and shows only the head caption; the first call from
        // onCreate runs this branch and leaves step at 2.
        if(step==1) {        	
        	imask_head.setVisibility(ImageView.INVISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.VISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.INVISIBLE);        	
        	step++;
        }
        else if(step==2) {        	
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.INVISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.VISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.INVISIBLE); 
        	step++;
        }
        else if(step==3) {
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.INVISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.VISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.INVISIBLE);      
        	step++;
        }
        else if(step==4) {
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.INVISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.VISIBLE);
        	t_btnline3.setVisibility(TextView.INVISIBLE);      
        	step++;
        }
        else if(step==5) {
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.INVISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.VISIBLE);        	
        	step++;
        }
        else if(step==6) {        	
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	// The btnline3 mask covers its area again, since that stage has passed.
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.INVISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.VISIBLE);
        	t_btnline3.setText("    把多余的现金存到银行， 可以减少损失， 同时每周都能得到利息。");
        	step++;
        }
        else if(step==7) {
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.INVISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.VISIBLE);
        	t_btnline3.setText("    在医院可以花钱看病， 减少暴毙街头的可能。");        	
        	step++;
        }
        else if(step==8) {
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.INVISIBLE);
        	imask_agent.setVisibility(ImageView.VISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.VISIBLE);
        	t_btnline3.setText("    在售楼部你能买到心仪的房子。");        	
        	step++;
        }
        else if(step==9) {
        	imask_head.setVisibility(ImageView.VISIBLE);	
        	imask_market.setVisibility(ImageView.VISIBLE);
        	imask_warehouse.setVisibility(ImageView.VISIBLE);
        	imask_status.setVisibility(ImageView.VISIBLE);
        	imask_blank.setVisibility(ImageView.VISIBLE);
        	imask_btnline3.setVisibility(ImageView.VISIBLE);
        	imask_bank.setVisibility(ImageView.VISIBLE);
        	imask_hospital.setVisibility(ImageView.VISIBLE);
        	imask_houseseller.setVisibility(ImageView.VISIBLE);
        	imask_agent.setVisibility(ImageView.INVISIBLE);
        	imask_btnline1.setVisibility(ImageView.VISIBLE);
        	t_head.setVisibility(TextView.INVISIBLE);
        	t_market.setVisibility(TextView.INVISIBLE);
        	t_warehouse.setVisibility(TextView.INVISIBLE);
        	t_status.setVisibility(TextView.INVISIBLE);
        	t_btnline3.setVisibility(TextView.VISIBLE);
        	t_btnline3.setText("    在中介你可以花钱租用更多的出租屋空间， 让你能买进更多的货物。");        	
        	// Hiding next leaves the end button as the only way out, since the back key does
        	// nothing here.
        	Button bnext = (Button) findViewById(R.id.bnext);
        	bnext.setVisibility(Button.INVISIBLE); 
        }
    }
	/**
	 * Consumes the back key by returning true without calling super, so pressing back neither
	 * finishes nor leaves the tour; every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Decodes a drawable's raw bytes with reduced memory: RGB_565 stores 2 bytes per pixel and no
	 * alpha, so a 480x800 image needs 768000 bytes instead of 1536000 at 4 bytes per pixel.
	 * decodeStream is given no density values here, so the image is not scaled for screen density.
	 */
	private static Bitmap readBitmap(Context context, int resId) {
 	   	BitmapFactory.Options opt = new BitmapFactory.Options();
 	       opt.inPreferredConfig = Bitmap.Config.RGB_565;
 	       // These two options let the system drop the pixel data under memory pressure and decode
 	       // it again from the retained input when it is drawn.
 	       opt.inPurgeable = true;
 	       opt.inInputShareable = true;
 	       //获取资源图片
 	       InputStream is = context.getResources().openRawResource(resId);
 	       // decodeStream returns null when the bytes cannot be decoded; callers pass the result
 	       // straight to setImageBitmap, and the null checks in onDestroy cover a null field.
 	       Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
 	       try {
 	           // Closed right after decoding; a close failure is only logged, and the decoded
 	           // bitmap is still returned.
 	           is.close();
 	       } catch (IOException e) {
 	           e.printStackTrace();
 	       }
 	       return bitmap;
 	}
}
