package com.zf.dsmfj;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MaiFangJi extends Activity {

	private int lognbrtoshow;
	private MaiFangJi instance;
	private String curdate;
	private String casttitle;
	private String castcontent;
	private String castlink;
	private Handler hgetdailygift;

	private void GetDailyGift() {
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

					out.println("13");
					//imei
					String imei=((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
					out.println(Util.Encrypt(imei));
					out.println(Util.Encrypt("taptap"));
					//version
					PackageInfo pi=instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
					out.println(Util.Encrypt(pi.versionCode+""));
					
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
		String lastdate="";
		String lognbr="";
		curdate="";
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
		}
		Date dlastdate=new Date(llastdate);
		Date dcurdate=new Date(lcurdate);

		Calendar c=Calendar.getInstance();
		c.setTime(dlastdate);
		c.add(Calendar.DATE, 1);
		Date ddayafterlastdate=c.getTime();
		SimpleDateFormat dformat=new SimpleDateFormat("yyyy-MM-dd");

		Log.d("buddy", "lastdate="+dformat.format(dlastdate)+";curdate="+dformat.format(dcurdate));

		if(dformat.format(dlastdate).equals(dformat.format(dcurdate))){
			Log.d("buddy","same day");
		}else{
			if(dformat.format(ddayafterlastdate).equals(dformat.format(dcurdate))){
				Log.d("buddy", "right day");
				Util.ChangeVoucher((ilognbr+1)*10);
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
				Util.ChangeVoucher(10);
				showDialog(24);
			}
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
}
