package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.util.Log;

import com.qq.e.ads.interstitial.InterstitialAD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class MaiFangJi extends Activity {
    private String voucher;/*记录卖方几代金券数量*/
    private boolean soundon;/*记录卖房机是否开启声音*/
    private boolean adinited;/*标记广告是否已初始化*/
    private SoundPool sp;/*声音池*/
    private InterstitialAD iad;/*插页广告*/
    
    private String ReadVoucher()/*读取代金券数量（文件data1）*/
    {
      FileReader v1=null;
      BufferedReader v2=null;
      File file1=new File("/data/data/com.zf.dsmfj/");
      File file2=new File("/data/data/com.zf.dsmfj/data1");
      String str="";
      String str2="";
      int leg=0;
      try
      {
        // A missing directory or file is created empty and nothing is read, so the count falls
        // through to zero.
        if(!file1.exists()){file1.mkdir();file2.createNewFile();}
        else if(!file2.exists()){file2.createNewFile();}
        else
        {
          v1=new FileReader(file2);
          v2=new BufferedReader(v1);
          str=v2.readLine();
        }
      }catch(Exception e){e.printStackTrace();}
      finally
      {
        try{if(v2!=null){v2.close();}}catch(IOException e){e.printStackTrace();}
    	try{if(v1!=null){v1.close();}}catch(IOException e){e.printStackTrace();}
      }
      if(str==null){str="";}
      leg=Util.Decrypt(str).length();
      if(leg<=5){str2=Util.Encrypt("0");}/*解密后长度不足时代金券数量为0*/
      else
      {
        try
        {
          // Skips the first five decrypted characters and parses the rest as a count, so a
          // decrypted "abcde12" gives "12", then 12000, which is returned encrypted again.
          str2=Util.Decrypt(str).substring(5, leg);
          str2=Integer.toString(Integer.parseInt(str2)*1000);/*代金券数量*1000*/
          str2=Util.Encrypt(str2);
        }catch(Exception e){e.printStackTrace();str2=str;}/*出错时返回原始读取内容*/
      }
      return str2;
    }
    
    private void ShowAd()/*显示插页广告*/
    {
      // iad is only used once adinited is set, even if either flag asks for an ad.
      if((Util.ReadShowAd()||Util.ReadCrazyOn())&&adinited){Log.d("buddy","显示广告");iad.show();}	
    }  

    private boolean ReadSound()/*读取当前是否为静音状态（文件data4，有则无声，无则有声）*/
    {
      boolean state=false;
      File file1=new File("/data/data/com.zf.dsmfj/");
      File file2=new File("/data/data/com.zf.dsmfj/data4");
      // Sound is on whenever data4 is absent, including when the directory itself is missing.
      if((!file1.exists())||(!file2.exists()))state=true;
      return state;//state为true则放声音
    }

    private void TurnonSound(boolean onoff)/*音乐开关*/
    {
       File file1=new File("/data/data/com.zf.dsmfj/");
       File file2=new File("/data/data/com.zf.dsmfj/data4");
       if(!file1.exists()){file1.mkdir();}
       // soundon only changes when the data4 file changes, so asking for the state already on disk
       // leaves soundon as it was.
       if(onoff&&file2.exists())//onoff=true打开声音
       {
         file2.delete();
         soundon=true;
       }
       else if((!onoff)&&(!file2.exists()))//onoff=false关闭声音
       {
          try{file2.createNewFile();soundon=false;}catch(IOException e){e.printStackTrace();}
       }
    }

    private static Bitmap readBitmap(Context context,int resid)/*将资源转换为位图*/
    {
      BitmapFactory.Options opt=new BitmapFactory.Options();
      // RGB_565 uses two bytes per pixel and has no alpha channel.
      opt.inPreferredConfig=Bitmap.Config.RGB_565;
      opt.inPurgeable=true;
      opt.inInputShareable=true;
      InputStream is=null;
      // If the resource cannot be opened, R.drawable.blank is decoded instead. A failed decode
      // returns null.
      try{is=context.getResources().openRawResource(resid);}catch(Exception e){e.printStackTrace();is=context.getResources().openRawResource(R.drawable.blank);}
      Bitmap pic=null;
      try{pic=BitmapFactory.decodeStream(is,null,opt);}catch(Exception e){e.printStackTrace();}
      return pic;
    }
    private void PlaySound(int soundtype)/*播放声音*/
    {
    	// Full volume on both channels, priority 0, no looping, normal rate. soundtype must be an
    	// id already loaded into sp.
    	if(soundon){sp.play(soundtype,1, 1, 0, 0, 1);}
    }
    
    private boolean ReadHintStatus()/*读取新手提示状态（文件data12中），返回真假*/
    {
      boolean statush=false;
      FileReader k1=null;
      BufferedReader k2=null;
      File file1=new File("/data/data/com.zf.dsmfj/");
      File file2=new File("/data/data/com.zf.dsmfj/data12");
      String strh="";
      if(file1.exists())
      {
        try
        {
          k1=new FileReader(file2);
          k2=new BufferedReader(k1);
          strh=k2.readLine();
          if(strh==null){return statush;}
          // Only an exact first line of "hinton" counts as on. A missing file throws inside the
          // try and yields false.
          if(strh.equals("hinton"))statush=true;
        }catch(Exception e1){e1.printStackTrace();}
        finally
        {
          if(k2!=null){try{k2.close();}catch(IOException e2){e2.printStackTrace();}}
          if(k1!=null){try{k1.close();}catch(IOException e3){e3.printStackTrace();}}
        }
      }

      return statush;
    }

    private int ReadHintLeft()/*返回文件data12中的hintleft的值*/
    {
      int flaglefth=0;
      FileReader k1=null;
      BufferedReader k2=null;
      File file1=new File("/data/data/com.zf.dsmfj/");
      File file2=new File("/data/data/com.zf.dsmfj/data12");
      String strh="";
      if(file1.exists())
      {
        try
        {
          k1=new FileReader(file2);
          k2=new BufferedReader(k1);
          // The first line holds the hint flag; the count is on the second. Missing, empty or
          // non-numeric counts give 0.
          k2.readLine();
          strh=k2.readLine();
          if(strh==null){return flaglefth;}
          if(strh.equals("")){return flaglefth;}
          flaglefth=Integer.parseInt(strh);
        }catch(Exception e1){e1.printStackTrace();}
        finally
        {
          if(k2!=null){try{k2.close();}catch(IOException e2){e2.printStackTrace();}}
          if(k1!=null){try{k1.close();}catch(IOException e3){e3.printStackTrace();}}
        }
      }
      return flaglefth;
    }

    private void SetHint(boolean hinton)/*设置新手提示开关*/
    {
      FileReader t1=null;
      BufferedReader t2=null;
      FileWriter t3=null;
      BufferedWriter t4=null;
      File file1=new File("/data/data/com.zf.dsmfj/");
      File file2=new File("/data/data/com.zf.dsmfj/data12");
      String str="";
      String stri="0";
      try
      {
        if(!file1.exists()){file1.mkdir();}
        if(!file2.exists()){file2.createNewFile();}
        t1=new FileReader(file2);
        t2=new BufferedReader(t1);
        str=t2.readLine();
        stri=t2.readLine();
      }catch(Exception e1){e1.printStackTrace();}
      finally
      {
        if(t2!=null){try{t2.close();}catch(IOException e2){e2.printStackTrace();}}
        if(t1!=null){try{t1.close();}catch(IOException e3){e3.printStackTrace();}}
      }
      if(stri==null){stri="0";}
      try
      {
        // Rewrites data12 as two lines: "hinton" or "intoff", then the count read above, or "0" if
        // it was missing.
        t3=new FileWriter(file2);
        t4=new BufferedWriter(t3);
        if(hinton)
        {
          t4.write("hinton");
          t4.newLine();
          t4.write(stri);

        }
        else
        {
          t4.write("intoff");
          t4.newLine();
          t4.write(stri);
        }
      }catch(Exception e4){e4.printStackTrace();}
      finally
      {
        if(t4!=null){try{t4.close();}catch(IOException e5){e5.printStackTrace();}}
        if(t3!=null){try{t3.close();}catch(IOException e6){e6.printStackTrace();}}
      }
    }

    private void ChangeHintLeft(int lefthint)/*变革hintleft(+=lefthint)*/
    {
      FileReader f1=null;
      BufferedReader f2=null;
      FileWriter f3=null;
      BufferedWriter f4=null;
      File file1=new File("/data/data/com.zf.dsmfj/");
      File file2=new File("/data/data/com.zf.dsmfj/data12");
      String str1="";
      String str2="0";
      try
      {
        if(!file1.exists()){file1.mkdir();}
        if(!file2.exists()){file2.createNewFile();}
        f1=new FileReader(file2);
        f2=new BufferedReader(f1);
        str1=f2.readLine();//null取""
        str2=f2.readLine();
      }catch(Exception e1){e1.printStackTrace();}
      finally
      {
        if(f2!=null){try{f2.close();}catch(IOException e2){e2.printStackTrace();}}
        if(f1!=null){try{f1.close();}catch(IOException e3){e3.printStackTrace();}}
      }
      if(str1==null){str1="";}
      if(str2==null){str2="0";}
      if(str2.equals("")){str2="0";}
      // Adds lefthint to the stored count, so "3" with -1 becomes "2". A count that does not parse
      // resets to "0" and drops lefthint.
      try{str2=String.valueOf(Integer.parseInt(str2)+lefthint);}catch(Exception e4){e4.printStackTrace();str2="0";}
      try
      {
        // Opening FileWriter truncates data12, so both lines must be read first; the hint flag
        // line is written back unchanged.
        f3=new FileWriter(file2);
        f4=new BufferedWriter(f3);
        f4.write(str1);
        f4.newLine();
        f4.write(str2);
      }catch(Exception e5){e5.printStackTrace();}
      finally
      {
        if(f4!=null){try{f4.close();}catch(IOException e6){e6.printStackTrace();}}
        if(f3!=null){try{f3.close();}catch(IOException e7){e7.printStackTrace();}}
      }
    }

}
