/*
 * Sells a voucher purchase through one of two payment channels. onCreate fills the screen from the
 * intent's type extra and wires the two pay buttons to BuyVoucher. BuyVoucher opens a socket on a
 * worker thread, fetches order data and posts it to a Handler on the main looper. On the WeChat
 * path that handler builds a PayReq and sends it. On the Alipay path the worker runs the payment
 * itself, then the handler starts a thread that polls confirmAlipay up to five times and posts the
 * first non-empty answer to hconfirmali, which updates the voucher count through Util and finishes
 * the activity.
 */
package com.zf.dsmfj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Map;

public class OnePayActivity extends FragmentActivity {

	/**
	 * Price key read from the intent; it is also sent to the server as the second request line on
	 * either channel.
	 */
	private String type;
	/**
	 * Refers to this activity so the Alipay worker thread can pass it to PayTask from inside an
	 * anonymous Thread.
	 */
	private OnePayActivity self = null;
	/**
	 * Assigned only inside halipay's handler, before the polling thread that posts to it is
	 * started, so that thread always sees it set.
	 */
	Handler hconfirmali;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.onepay);
		
		self = this;
		
		type = getIntent().getStringExtra("type");
		
		ImageView img = (ImageView) findViewById(R.id.img);
		TextView tname = (TextView) findViewById(R.id.name);

		TextView tamount = (TextView) findViewById(R.id.textview_amount);

		// getStringExtra returns null when the extra is absent, and type.equals would then throw.
		// A value outside the four handled ones leaves the name, amount and image as the layout
		// defines them.
		if(type.equals("1")) {
			tname.setText("买房代金券10万");
			tamount.setText("1.00");
			img.setImageBitmap(readBitmap(this, R.drawable.voucher10));
		} else if(type.equals("10")) {
			tname.setText("买房代金券120万");
			tamount.setText("10.00");
			img.setImageBitmap(readBitmap(this, R.drawable.voucher120));
		} else if(type.equals("50")) {
			tname.setText("买房代金券700万");
			tamount.setText("50.00");
			img.setImageBitmap(readBitmap(this, R.drawable.voucher700));
		} else if(type.equals("98")) {
			tname.setText("买房代金券1500万");
			tamount.setText("98.00");
			img.setImageBitmap(readBitmap(this, R.drawable.voucher1500));
		}		
		
		final Button balipay = (Button) findViewById(R.id.balipay);
		final Button bwx = (Button) findViewById(R.id.bwx);

		balipay.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Both buttons are disabled and greyed before the request, so a second tap cannot
				// start a parallel purchase.
				balipay.setEnabled(false);
				bwx.setEnabled(false);
				
				balipay.setTextColor(0xff999999);
				bwx.setTextColor(0xff999999);
				
				BuyVoucher(type, "alipay");
			}
		});
		bwx.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				balipay.setEnabled(false);
				bwx.setEnabled(false);
				
				balipay.setTextColor(0xff999999);
				bwx.setTextColor(0xff999999);
				
				BuyVoucher(type, "wx");
			}
		});
		
		RelativeLayout r2 = (RelativeLayout) findViewById(R.id.r2);
		// Hidden until a payment path reports back; both payment handlers make it visible.
		r2.setVisibility(View.INVISIBLE);
		
		Button bclose = (Button) findViewById(R.id.bclose);
		bclose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/**
	 * Both network exchanges run on new threads because socket I/O is not allowed on the main
	 * thread. Results come back through Handlers bound to the main looper, so views and toasts are
	 * touched only on the UI thread.
	 */
	private void BuyVoucher(String type, String channel) {
		
		//微信支付的回调
		Handler hwx = new Handler(getMainLooper()) {
			@Override
            public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String appid = b.getString("appid");
				String partnerid = b.getString("partnerid");
				String prepayid = b.getString("prepayid");
    			String packageValue = b.getString("packageValue");
    			String noncestr = b.getString("noncestr");
    			String timestamp = b.getString("timestamp");
    			String sign = b.getString("sign");
    			String orderNo = b.getString("orderNo");
    			
    			// prepayid is null when the socket failed, because the catch posts a bundle with
    			// only a bill key. It is also null when the server closed before the third line,
    			// since readLine returns null at end of stream. An empty value is treated the same
    			// way.
    			if(prepayid == null || prepayid.length() <= 0) {
    				Toast.makeText(OnePayActivity.this, "发起支付请求失败", Toast.LENGTH_SHORT).show();
    			} else {
		    		IWXAPI api = WXAPIFactory.createWXAPI(OnePayActivity.this, null);
		    		api.registerApp("YOUR_WX_APP_ID");
		    		PayReq req = new PayReq();
		    		req.appId = appid;
		    		req.partnerId = partnerid;
		    		req.prepayId = prepayid;
		    		req.nonceStr = noncestr;
		    		req.timeStamp = timestamp;
		    		req.packageValue = packageValue;
		    		req.sign = sign;
		    		Log.d("buddy", "------------\n" + req.toString());
		    		// sendReq hands the request to the WeChat app; the order number is passed to
		    		// Util only after the request has been sent.
		    		api.sendReq(req);
		    		Util.SaveWXOrderNo(orderNo);
    			}
    			RelativeLayout r2 = (RelativeLayout) findViewById(R.id.r2);
    			r2.setVisibility(View.VISIBLE);
			}
		};
		
		//支付宝支付的回调
		Handler halipay = new Handler(getMainLooper()) {
			@Override
            public void handleMessage(Message msg) {

				hconfirmali = new Handler(getMainLooper()) {
					@Override
		            public void handleMessage(Message msg) {
						Bundle b = msg.getData();
						String result = b.getString("result");
						String voucher = b.getString("voucher");
						
						// result is never empty here because the poll loop posts only non-empty
						// answers. An answer other than the five listed leaves the activity open.
						if(result.equals("SUCC")) {
							int ivoucher = Integer.parseInt(voucher);
							Util.ChangeVoucher(ivoucher);
							// The voucher count is divided by ten with integer division, so a
							// reply of 1200 shows 120 and a reply of 15 shows 1.
							Toast.makeText(OnePayActivity.this, "买房代金券已增加" + Integer.toString(ivoucher/10) + "万", Toast.LENGTH_LONG).show();
							Util.RemoveAd();
							OnePayActivity.this.finish();
						} else if(result.equals("FAIL_NOTFOUND")) {
							Toast.makeText(OnePayActivity.this, "未找到订单", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						} else if(result.equals("FAIL_DELIVERED")) {
							Toast.makeText(OnePayActivity.this, "重复提交请求", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						} else if(result.equals("FAIL_ALICONFIRM")) {
							Toast.makeText(OnePayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						} else if(result.equals("FAIL_NOTPAID")) {
							Toast.makeText(OnePayActivity.this, "订单未完成支付", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						}						
					}
				};
				
				// Taken from the bundle the Alipay worker built. That worker's catch posts a
				// message with no data, and in that case this value is null.
				final String orderNo = msg.getData().getString("orderNo");
		    	RelativeLayout r2 = (RelativeLayout) findViewById(R.id.r2);
    			r2.setVisibility(View.VISIBLE);

    			new Thread() {
    				@Override
					public void run() {
    					// Up to five attempts are made, each on a new connection. confirmAlipay
    					// returns an empty result on any exception, which counts as a miss. If all
    					// five miss, nothing is posted and the screen stays as it is with r2
    					// showing.
    					for(int n=5;n>0;--n) {
    						Bundle b = confirmAlipay(orderNo);
    						String result = b.getString("result");
    						
    						if(result != null && !result.equals("")) {
		    					Message msg = hconfirmali.obtainMessage();
		    					msg.setData(b);
		    					hconfirmali.sendMessage(msg);
		    					break;
    						}
    					}
					}
    			}.start();
			}
		};
		
		if(channel.equals("wx")) {
			new Thread(){
				@Override
				public void run() {
	    			Socket socket = null;
	    			BufferedReader reader = null;
	    			PrintWriter writer = null;
					try {
						socket = new Socket("server.example", 51717);
						// Each readLine waits at most 10 seconds; a timeout throws and lands in
						// the catch below.
						socket.setSoTimeout(10000);
						
						// Auto-flush makes each println reach the server at once, before the reads
						// below block waiting for the reply.
						writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"utf8")),true);
						reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf8"));
						
						// The exchange is line based: the code line and the type are written, then
						// eight reply lines are read in a fixed order that the server must match.
						writer.println("4");
						writer.println(type);
						
						String appid = reader.readLine();
						String partnerid = reader.readLine();
						String prepayid = reader.readLine();
						String packageValue = reader.readLine();
						String noncestr = reader.readLine();
						String timestamp = reader.readLine();
						String sign = reader.readLine();
						String orderNo = reader.readLine();
						
		    			Message msg = hwx.obtainMessage();
		    			Bundle b = new Bundle();
		    			b.putString("appid", appid);
		    			b.putString("partnerid", partnerid);
		    			b.putString("prepayid", prepayid);
		    			b.putString("packageValue", packageValue);
		    			b.putString("noncestr", noncestr);
		    			b.putString("timestamp", timestamp);
		    			b.putString("sign", sign);
		    			b.putString("orderNo", orderNo);
		    			msg.setData(b);
		    			hwx.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = hwx.obtainMessage();
						Bundle b = new Bundle();
						// Only a bill key is set, so hwx finds prepayid null and shows the failure
						// toast.
						b.putString("bill", "");
						msg.setData(b);
						hwx.sendMessage(msg);
					}
					finally {
						// Each close has its own try, so a failure while closing one stream does
						// not skip closing the socket.
						try {if(reader!=null) {reader.close();}} catch (IOException e) {e.printStackTrace();}
						try {if(writer!=null) {writer.close();}} catch (Exception e) {}
						try {if(socket!=null) {socket.close();}} catch (IOException e) {e.printStackTrace();}
					}
				}
			}.start();
		} else if(channel.equals("alipay")) {
			new Thread(){
				@Override
				public void run() {
	    			Socket socket = null;
	    			BufferedReader reader = null;
	    			PrintWriter writer = null;
					try {
						socket = new Socket("server.example", 51717);
						socket.setSoTimeout(10000);
						
						writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"utf8")),true);
						reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf8"));
						
						writer.println("6");
						writer.println(type);
						
						// The first reply line is passed to the SDK as read; only the second is
						// decrypted through Util.
						String orderInfo = reader.readLine();
						String orderNo = Util.Decrypt(reader.readLine());

                        // payV2 blocks this worker until the payment UI returns, which is why it
                        // runs here and not on the main thread.
                        PayTask alipay = new PayTask(self);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
		    			
		    			Bundle b = new Bundle();
		    			b.putString("orderNo", orderNo);

		    			Message msg = halipay.obtainMessage();
		    			msg.obj = result;
		    			msg.setData(b);
		    			halipay.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = halipay.obtainMessage();
						halipay.sendMessage(msg);
					}
					finally {
						try {if(reader!=null) {reader.close();}} catch (IOException e) {e.printStackTrace();}
						try {if(writer!=null) {writer.close();}} catch (Exception e) {}
						try {if(socket!=null) {socket.close();}} catch (IOException e) {e.printStackTrace();}
					}
				}
			}.start();
		}
	}
	
	/**
	 * Runs on the polling thread and performs one blocking exchange. It writes "7" and the
	 * encrypted order number, reads and decrypts the result and voucher lines, then writes an
	 * encrypted "done" reply. The bundle starts with an empty result and voucher "0" and is reset
	 * to those on any exception. Both values are stored only after both reads succeed, so callers
	 * see either a full answer or a miss.
	 */
	private Bundle confirmAlipay(String orderNo) {
    			Socket socket = null;
    			BufferedReader reader = null;
    			PrintWriter writer = null;
    			
    			Bundle b = new Bundle();
    			b.putString("result", "");
    			b.putString("voucher", "0");
    			
				try {
					socket = new Socket("server.example", 51717);
					socket.setSoTimeout(10000);
					
					writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"utf8")),true);
					reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "utf8"));
					
					writer.println("7");
					writer.println(Util.Encrypt(orderNo));
					
					String result = Util.Decrypt(reader.readLine());
					String voucher = Util.Decrypt(reader.readLine());
					String ret = Util.Encrypt("done");
					
					writer.println(ret);
					
	    			b.putString("result", result);
	    			b.putString("voucher", voucher);
				} catch (Exception e) {
					e.printStackTrace();
	    			b.putString("result", "");
	    			b.putString("voucher", "0");
				}
				finally {
					try {if(reader!=null) {reader.close();}} catch (IOException e) {e.printStackTrace();}
					try {if(writer!=null) {writer.close();}} catch (Exception e) {}
					try {if(socket!=null) {socket.close();}} catch (IOException e) {e.printStackTrace();}
				}
			return b;
	}

	/**
	 * RGB_565 stores two bytes per pixel instead of four and drops alpha, which halves the memory
	 * used by the voucher images. The purgeable and shareable flags let the decoded pixel memory
	 * be reclaimed and the input be shared. decodeStream returns null if the resource cannot be
	 * decoded, and that null is returned as is.
	 */
	private static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			// The stream is closed after decoding so the resource handle is not left open; a
			// failure while closing is only logged.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
}
