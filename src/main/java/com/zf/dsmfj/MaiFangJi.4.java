package com.zf.dsmfj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Game values are kept as strings passed through Util.Encrypt. They are decoded with Util.Decrypt
 * and parsed before any arithmetic or comparison.
 */
public class MaiFangJi extends Activity {

	private int gamestatus;
	private int s_button;
	private String[] goodsnamem;
	private String[] goodspricem;
	private String[] goodsnamew;
	private String[] goodspricew;
	private String[] housepricec;
	private String[] housepriceo;
	private int housenbr;
	private String cash;
	private String deposit;
	private String health;
	private String reputation;
	private String curdate;
	private String datelimit;
	private String wavailable;
	private String wused;
	private String wcapacity;
	private String event;
	private String moretimecount;
	
	private int badadmax;
	private int badadleft;
	private boolean adshowing;
	
	private Handler hevent;
	private Handler hsickevent;
	private String defaultcash;
	private String extracash;

	/**
	 * Starts a new round: clears the five goods slots, restores house prices, resets every stat,
	 * resets the board widgets and wires both event handlers. The four goods arrays need at least
	 * 5 entries, and both house arrays need at least housenbr.
	 */
	private void NewGame() {
		int icount=0;
		
		for (icount=0;icount<5;icount++) {
			goodsnamem[icount]="";
			goodspricem[icount]="";
			goodsnamew[icount]="";
			goodspricew[icount]="";
		}
		
		// Each current house price is decoded from housepriceo and encoded again into housepricec,
		// so it starts the round at its base value.
		for (icount=0;icount<housenbr;icount++)
			housepricec[icount]= Util.Encrypt(Util.Decrypt(housepriceo[icount]));
		
		// Starting cash is defaultcash plus extracash, summed as long. For example, "2000" plus
		// "1000" is stored encoded as "3000".
		try {
			cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))+Long.parseLong(Util.Decrypt(extracash))));
		} catch( Exception e) {
			cash=Util.Encrypt("3000");
			e.printStackTrace();
		}
		
		deposit=Util.Encrypt("0");
		health=Util.Encrypt("100");
		reputation=Util.Encrypt("100");
		curdate=Util.Encrypt("0");

		datelimit=Util.Encrypt("52");
		wcapacity=Util.Encrypt("100");
		wavailable=Util.Encrypt("100");
		wused=Util.Encrypt("0");

        RelativeLayout rgameover=(RelativeLayout) findViewById(R.id.rgameover);
        // A visibility of 4 is View.INVISIBLE, which hides the game-over panel without removing it
        // from the layout.
        rgameover.setVisibility(4);
        
        Button bmoregames = (Button) findViewById(R.id.moregame);
        // The start-screen background and image are released, then a collection is requested so
        // the memory can be reclaimed.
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
        // Warehouse slots start hidden but enabled. Market slots start visible and enabled.
        // GameOver disables both sets.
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
       	// While a round is running, the start button opens dialog 4. GameOver rebinds it to open
       	// dialog 1.
       	bstart.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						PlaySound(s_button);
						showDialog(4);
					}
				}
       	);
        // Dialog 26 is only offered while this count is above zero and curdate equals datelimit.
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
        // hevent checks this handler for null, so a message handled before this assignment just
        // skips the sickness check.
        hsickevent= new Handler(Looper.getMainLooper()) {
        	public void handleMessage(Message msg) {
        		// A result of 1 shows dialog 16. A result of 2 sets the fatal text and shows
        		// dialog 17. Any other result goes on to the date-limit check.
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
        // Both handlers are assigned before NewWeek() runs.
        NewWeek();
        // gamestatus is 1 while a round is in play and 2 after GameOver.
        gamestatus=1;
		event="    我来到这个城市已经四年了， 合租、 加班、 月光的日子让我十分疲惫， ";
		event=event+"买房的梦想遥不可及， 回老家还是继续坚持？ 我决定用一年时间做最后一次努力！";
		// The opening text uses dialog 15, the same dialog that shows random events.
		showDialog(15);
		adshowing=false;
		// badadleft is refilled to badadmax at the start of every round.
		badadleft=badadmax;
		int iextracash;
		try {
			iextracash=Integer.parseInt(Util.Decrypt(extracash));
		} catch (Exception e) {
			e.printStackTrace();
			iextracash=0;
		}
		if (iextracash>0) {
			// A missing or non-numeric stored count starts at 0, so the first recorded value is
			// "1".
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
		// The crazy counter follows the same rule and is bumped once per new round while
		// ReadCrazyOn() is true.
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
	 * Ends the round: disables every slot, market and place button, rebinds the start button, sets
	 * gamestatus to 2 and counts the game. Slot visibility is left unchanged.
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
		// A missing or non-numeric stored total restarts the count at 0 before the increment.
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

}
