/*
 * Shows the game's story page with no title bar, its note text and OK button in a font loaded from
 * assets over a background decoded by readBitmap. OK only finishes, so the caller gets
 * RESULT_CANCELED with no data. onDestroy detaches the background from its ImageView before
 * recycling it, so the view is never left drawing a recycled bitmap.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Story screen shown on a first run, before the help tour: the game's premise. Closing it returns
 * to MaiFangJi, whose onActivityResult(1) opens Help.
 */
public class GameStory extends Activity {
	private GameStory instance;
	private Typeface tface;
	private Bitmap b_bg;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ImageView) findViewById(R.id.bg)).setImageBitmap(null);
		if (b_bg != null && !b_bg.isRecycled()) {
			b_bg.recycle();
			b_bg = null;
		}
		System.gc();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");
		// The title feature has to be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gamestory);

		ImageView ibg = (ImageView) findViewById(R.id.bg);
		b_bg = readBitmap(instance, R.drawable.bg_wdrj);
		ibg.setImageBitmap(b_bg);

		TextView tstory = (TextView) findViewById(R.id.tnote);
		tstory.setTypeface(tface);

		Button bok = (Button) findViewById(R.id.ok);
		bok.setTypeface(tface);
		bok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * RGB_565 stores two bytes per pixel instead of ARGB_8888's four and drops alpha; a failed
	 * close is only logged, and the bitmap, null if decoding fails, is returned either way.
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
