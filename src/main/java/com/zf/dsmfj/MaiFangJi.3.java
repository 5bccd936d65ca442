package com.zf.dsmfj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * Main game screen. Money, date and capacity values are stored encrypted and are decrypted each
 * time they are used.
 */
public class MaiFangJi extends Activity {
	private MaiFangJi instance;
	
	//Game Data
	private int housenbr;
	private String[] housename;
	private String[] housepricec;			//使用Encrypt(Decrypt())加密存取
	private String[] houseinfo;
	private int[] houseimgres;
	private int[] houseimgressucc;
	private String[] housesuccmsg;
	private boolean[] reputationinfect;
	private String[] housefirstbuygift;
	
	private String curdate;					//使用Encrypt(Decrypt())加密存取
	private String datelimit;				//使用Encrypt(Decrypt())加密存取
	private String cash;					//使用Encrypt(Decrypt())加密存取
	private String deposit;					//使用Encrypt(Decrypt())加密存取
	private String reputation;				//使用Encrypt(Decrypt())加密存取
	private boolean reputationinfectset;
	private String wcapacity;				//使用Encrypt(Decrypt())加密存取
	private String wused;					//使用Encrypt(Decrypt())加密存取
	
	private String[] goodsname;
	private String[] goodspriceavg;
	private int[] goodsresform;
	private int[] goodsimgform;
	private int[] goodsresforw;
	private int[] goodsimgforw;
	private String[] goodsnamem;
	private String[] goodspricem;
	private int[] goodsresm;
	private int[] goodsimgm;
	private int[] goodsresmforw;
	private int[] goodsimgmforw;
	
	private int badadleft;
	private boolean soundon;
	private boolean adshouldinit;
	private boolean adinited;
	
	//Instant Data
	private int selhouse;
	/**
	 * Selected market slot, 0 to 4, or -1 for none.
	 */
	private int selgoodsm;
	/**
	 * Selected warehouse slot, 0 to 4, or -1 for none.
	 */
	private int selgoodsw;
	private int gamestatus;
	private String event;
	
	//Ad
	private InterstitialAD iad;
	
	//Sound
	private int s_button;
	private int s_changeplace;
	private int s_selgoods;
	private int s_timeup;
	
	//Cache handler
	private Handler hsickevent;
	
	/**
	 * Hides the goods slots, the house price and the status bar, and disables the markets and
	 * function buttons. The start, record and help buttons are left as they are.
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
	 * Moves the game on one week: advances the date, checks for the end of the game, grows prices,
	 * restocks the market, refreshes the display and fires at most one event.
	 */
	private void NewWeek(){
		//Add a Week
		try{
			// Step the week on. If the stored date can't be read, jump to one past the limit so
			// the check below ends the game instead of carrying on with a broken date.
			curdate = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(curdate))+1));
		}catch(Exception e){
			e.printStackTrace();
			//出错时取上限
			curdate = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(datelimit))+1));
		}
		
		//Check Is Game Over
		try{
			// The game ends once the date passes the limit. Returning here skips the price growth,
			// market refresh and events for that week.
			if(Integer.parseInt(Util.Decrypt(curdate))>Integer.parseInt(Util.Decrypt(datelimit))){
				GameOver();
				
				event = "    我的豪情壮志最终没有成为现实， "+"一年时间过去了， "+"我没能买到属于自己的房子。 "+"回到冰冷的出租屋， "+"我收拾东西打算回老家去了。";
				showDialog(17);
				
				PlaySound(s_timeup);
				
				return;
			}
		}catch(Exception e){
			// An unreadable date or limit also ends the game, but without the time-up dialog or
			// sound.
			e.printStackTrace();
			
			GameOver();
			return;
		}
		
		//Renew Previous Turn Data	
		if(!(Util.Decrypt(curdate).equals("1"))){
			//房价
			try{
				// Each week house prices grow 1% and the deposit grows 0.5%, cut down to a whole
				// number. For example, 1000000 becomes 1010000, and a deposit of 10000 becomes
				// 10050. The cut means a deposit below 200 stays the same (199 * 1.005 = 199.995,
				// which becomes 199).
				for(int i=0; i<housenbr; i++)
					housepricec[i] = Util.Encrypt(Long.toString((long)(Long.parseLong(Util.Decrypt(housepricec[i]))*1.0100)));
				deposit = Util.Encrypt(Long.toString((long)(Long.parseLong(Util.Decrypt(deposit))*1.0050)));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//Refresh Market(Store Goods)
		{
			// Fill the 5 market slots with 5 different goods, drawn evenly from indexes 0 to 7.
			// The retry loop only ends if goodsname holds at least 8 entries with at least 5
			// distinct names.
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
	
		// The slot arrays must be filled before the market is redrawn from them.
		RefreshMarket();
		
		//刷新状态
		RefreshStatus();
		
		//刷新仓库容量
		TextView TWarehouseInfo = (TextView)findViewById(R.id.twarehouseinfo);
		TWarehouseInfo.setText("("+Util.Decrypt(wused)+"/"+Util.Decrypt(wcapacity)+")");
		
		Button[] BMSlots = {   
			(Button)findViewById(R.id.bmslot1),
			(Button)findViewById(R.id.bmslot2),
			(Button)findViewById(R.id.bmslot3),
			(Button)findViewById(R.id.bmslot4),
			(Button)findViewById(R.id.bmslot5)
	    };
		// -1 means no slot is selected. A slot chosen last week is enabled again and the selection
		// is cleared.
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
			// At most one event per week. A price event comes first, then a general event, and
			// only if neither happens is hsickevent told to run. The result is stored in event so
			// the dialog can show it.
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
	 * Sets up all the button listeners. It has to be called again whenever gamestatus changes so
	 * the start button matches.
	 */
	private void DefButton(){
		//开始
		final Button BStart = (Button)findViewById(R.id.start);
		// The start button's look and dialog are fixed from gamestatus when this method runs.
		// While a game is on, it shows the end-game dialog 4; otherwise it shows the start dialog
		// 1.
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
		BMarket1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_changeplace);
				
				// The current market is disabled, so the player has to move to another market to
				// advance a week.
				BMarket1.setEnabled(false);
				BMarket2.setEnabled(true);
				BMarket3.setEnabled(true);
				NewWeek();
				
				// Crazy mode shows an ad on about 1 in 4 moves. Otherwise it is 1 in 20 (rd is 0
				// to 19), and only while badadleft is above zero, with each ad shown using one up.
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
				
				// The interstitial is loaded on each move while adshouldinit is set and adinited
				// is not.
				if(adshouldinit&&!adinited)
					iad.loadAD();
			}
		});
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
		BMSlots[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				// The chosen slot index is what dialog 2 acts on. NewWeek sets it back to -1.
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
		BWSlots[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_selgoods);
				
				// The chosen slot index is what dialog 3 acts on. NewWeek sets it back to -1.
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
		BRecord.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				
				System.gc();
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.putExtra("housenbr", housenbr);
				intent.putExtra("soundon", soundon);
				// The record screen only needs the house names, success images and success
				// messages, not the game state.
				b.putStringArray("housename", housename);
				b.putIntArray("houseimgressucc", houseimgressucc);
				b.putStringArray("housesuccmsg", housesuccmsg);
				intent.putExtras(b);
				intent.setClass(instance, ShowRecord.class);
				startActivity(intent);
			}
		});
		
		Button BHouseSeller = (Button)findViewById(R.id.houseseller);
	    BHouseSeller.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				
				System.gc();
				Intent intent = new Intent();
				Bundle b = new Bundle();
				intent.putExtra("housenbr", housenbr);
				// The encrypted fields are passed on exactly as stored. startActivityForResult
				// with request code 0 lets the outcome of the house purchase come back to this
				// activity.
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
}
