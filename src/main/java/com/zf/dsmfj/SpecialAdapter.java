/*
 * Extends SimpleAdapter so that each row, after the standard binding of the from keys to the to
 * views, gets the GirlType font and optional images. getView looks up many view IDs and skips any
 * that the row layout lacks, which lets one adapter serve layouts with different views. Image
 * views take resource IDs from the map keys imgres and sel, and the gift key decides whether the
 * gift views are shown.
 */
package com.zf.dsmfj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SpecialAdapter extends SimpleAdapter{
	/**
	 * The same list handed to super, kept so getView can read each row's map.
	 */
	ArrayList<HashMap<String, Object>> li;
	private Typeface tface;
	private Context instance;
 
	public SpecialAdapter(Context context,ArrayList<HashMap<String, Object>> listItem,
			int resource,String[] from, int[] to) {
		super(context,listItem,resource,from,to);
		li = listItem;
		// The font is loaded once per adapter and reused for every row.
		tface = Typeface.createFromAsset(context.getAssets(), "fonts/GirlType.ttf");
		instance = context;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super binds the from keys to the to views and reuses convertView when one is given.
		View view = super.getView(position, convertView, parent);
		HashMap<String, Object> map = li.get(position);
		
		TextView tname = (TextView)view.findViewById(R.id.housename);
		if(tname!=null){
			tname.setTypeface(tface);
		}

		TextView tdate = (TextView)view.findViewById(R.id.date);
		if(tdate!=null){
			tdate.setTypeface(tface);
		}
		
		TextView tsuccnbr = (TextView)view.findViewById(R.id.succnbr);
		if(tsuccnbr!=null){
			tsuccnbr.setTypeface(tface);
		}
		
		ImageView ihouseimg = (ImageView)view.findViewById(R.id.houseimg);
		if(ihouseimg!=null){
			try{
            	// When the map has no imgres key, get returns null and unboxing throws; the catch
            	// then leaves the image as it was.
            	int imgres = (Integer)map.get("imgres");
            	ihouseimg.setImageBitmap(readBitmap(instance, imgres));
            }catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		ImageView iselimg = (ImageView)view.findViewById(R.id.housesel);
		if(iselimg!=null){
			try{
            	// Same handling as imgres: a missing sel key ends in the catch and sets no image.
            	int selimg = (Integer)map.get("sel");
            	iselimg.setImageBitmap(readBitmap(instance, selimg));
            }catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		TextView thname = (TextView)view.findViewById(R.id.name);
		if(thname!=null){
			thname.setTypeface(tface);
		}
		
		TextView tprice = (TextView)view.findViewById(R.id.price);
		if(tprice!=null){
			tprice.setTypeface(tface);
		}
		
		TextView tdes = (TextView)view.findViewById(R.id.des);
		if(tdes!=null){
			tdes.setTypeface(tface);
		}
		
		// A null or empty gift hides both gift views. Because convertView rows are reused, a row
		// with a gift must set VISIBLE again, or it would keep an earlier row's hidden state.
		String gift = (String)map.get("gift");
		if(gift==null){
			TextView tgifttitle = (TextView)view.findViewById(R.id.gifttitle);
			if(tgifttitle!=null){
				tgifttitle.setVisibility(View.INVISIBLE);
			}
			
			TextView tgift = (TextView)view.findViewById(R.id.gift);
			if(tgift!=null){
				tgift.setVisibility(View.INVISIBLE);
			}
		}else{
			if(gift.equals("")){
				TextView tgifttitle = (TextView)view.findViewById(R.id.gifttitle);
				if(tgifttitle!=null){
					tgifttitle.setVisibility(View.INVISIBLE);
				}
				
				TextView tgift = (TextView)view.findViewById(R.id.gift);
				if(tgift!=null){
					tgift.setVisibility(View.INVISIBLE);
				}
			}else{
				TextView tgifttitle = (TextView)view.findViewById(R.id.gifttitle);
				if(tgifttitle!=null){
					tgifttitle.setVisibility(View.VISIBLE);
					tgifttitle.setTypeface(tface);
				}
				
				TextView tgift = (TextView)view.findViewById(R.id.gift);
				if(tgift!=null){
					tgift.setVisibility(View.VISIBLE);
					tgift.setTypeface(tface);
				}
			}
		}
		
		return view;
	}
	/**
	 * Same decoding as ShowRecord.readBitmap: RGB_565 with the purgeable flags, and the stream
	 * closed after decoding.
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
}
