package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MaiFangJi extends Activity {
	private String cash, deposit, health, wavailable;
	private String[] goodsname, goodsnamem, goodsnamew, goodspriceavg,
			goodspricem, goodspricew, housepricec;
	private int gamestatus;
	private boolean hinton, adshowing;

	/**
	 * A null message is written as an empty string. FileWriter truncates, so the file holds only
	 * the latest message. Write errors are printed, not thrown.
	 */
	private void SaveShareMsg(String msg) {
		try {
			File root = new File("/data/data/com.zf.dsmfj/");// 判断目录是否存在，如果不存在就创建
			File f = new File("/data/data/com.zf.dsmfj/data13");
			BufferedWriter bw = null;
			FileWriter fw = null;
			if (!root.exists())
				root.mkdir();
			try {
				if (!f.exists())
					f.createNewFile();
				fw = new FileWriter(f);
				bw = new BufferedWriter(fw);
				bw.write(Util.Encrypt(msg != null ? msg : ""));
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
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Same as SaveShareMsg but writes data14.
	 */
	private void SaveJudgeLevel(String str) {
		try {
			File root = new File("/data/data/com.zf.dsmfj/");// 判断目录是否存在，如果不存在就创建
			File f = new File("/data/data/com.zf.dsmfj/data14");
			BufferedWriter bw = null;
			FileWriter fw = null;
			if (!root.exists())
				root.mkdir();
			try {
				if (!f.exists())
					f.createNewFile();

				fw = new FileWriter(f);
				bw = new BufferedWriter(fw);
				bw.write(Util.Encrypt(str != null ? str : ""));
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
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	/**
	 * Makes exactly one button blink as a hint. Checks run in priority order (sell held goods, buy
	 * a house, go to hospital, buy goods, pick a market) and return at the first match.
	 */
	private void ShowHint() {
		try {
			Button bwslot1 = (Button) findViewById(R.id.bwslot1);
			Button bwslot2 = (Button) findViewById(R.id.bwslot2);
			Button bwslot3 = (Button) findViewById(R.id.bwslot3);
			Button bwslot4 = (Button) findViewById(R.id.bwslot4);
			Button bwslot5 = (Button) findViewById(R.id.bwslot5);
			// All hint animations are cleared first so only the newly chosen button blinks, even
			// when no hint is shown.
			bwslot1.clearAnimation();
			bwslot2.clearAnimation();
			bwslot3.clearAnimation();
			bwslot4.clearAnimation();
			bwslot5.clearAnimation();
			Button bhouseseller = (Button) findViewById(R.id.houseseller);
			bhouseseller.clearAnimation();
			Button bhospital = (Button) findViewById(R.id.hospital);
			bhospital.clearAnimation();
			Button bmslot1 = (Button) findViewById(R.id.bmslot1);
			Button bmslot2 = (Button) findViewById(R.id.bmslot2);
			Button bmslot3 = (Button) findViewById(R.id.bmslot3);
			Button bmslot4 = (Button) findViewById(R.id.bmslot4);
			Button bmslot5 = (Button) findViewById(R.id.bmslot5);
			bmslot1.clearAnimation();
			bmslot2.clearAnimation();
			bmslot3.clearAnimation();
			bmslot4.clearAnimation();
			bmslot5.clearAnimation();
			Button bmarket1 = (Button) findViewById(R.id.market1);
			Button bmarket2 = (Button) findViewById(R.id.market2);
			Button bmarket3 = (Button) findViewById(R.id.market3);
			bmarket1.clearAnimation();
			bmarket2.clearAnimation();
			bmarket3.clearAnimation();
			if (hinton && gamestatus == 1) {
				Animation ani = new AlphaAnimation(1, 0.2f);
				ani.setDuration(300);
				// -1 repeats forever and mode 2 reverses, so the button fades in and out.
				ani.setRepeatCount(-1);
				ani.setRepeatMode(2);
				// 出售手中的货物
				int i = 0;
				long lcash = Long.parseLong(Util.Decrypt(cash));
				long ldeposit = Long.parseLong(Util.Decrypt(deposit));
				float mprice = 0;
				float wprice = 0;
				float avgprice = 0;
				// Stops at the first held slot with an empty name, so later slots are not checked.
				while (i < 5
						&& !Util.Decrypt(goodsnamew[i]).equals("")) {
					int j = 0;
					for (; j < 5; j++) {
						if (Util.Decrypt(goodsnamem[j]).equals(
								Util.Decrypt(goodsnamew[i])))
							break;
					}
					if (j < 5) {
						for (int k = 0; k < 8; k++) {
							if (Util.Decrypt(goodsnamew[i]).equals(
									Util.Decrypt(goodsname[k]))) {
								avgprice = Float.parseFloat(Util
										.Decrypt(goodspriceavg[k]));
								break;
							}
						}
						mprice = Float.parseFloat(Util.Decrypt(goodspricem[j]));
						wprice = Float.parseFloat(Util.Decrypt(goodspricew[i]));
						// Hints a sale when the market pays over 20% more than the held price and
						// over 80% of the average. Example: held at 100, market at 125 gives 0.25
						// > 0.2.
						if ((mprice - wprice) / wprice > 0.2
								&& mprice > avgprice * 0.8f) {
							if (i == 0) {
								bwslot1.setAnimation(ani);
								bwslot1.startAnimation(ani);
							} else if (i == 1) {
								bwslot2.setAnimation(ani);
								bwslot2.startAnimation(ani);
							} else if (i == 2) {
								bwslot3.setAnimation(ani);
								bwslot3.startAnimation(ani);
							} else if (i == 3) {
								bwslot4.setAnimation(ani);
								bwslot4.startAnimation(ani);
							} else if (i == 4) {
								bwslot5.setAnimation(ani);
								bwslot5.startAnimation(ani);
							}
							return;
						}
					}
					i++;
				}
				// 买房、医院
				long hprice = Long.parseLong(Util.Decrypt(housepricec[0]));
				if (lcash + ldeposit >= hprice) {
					bhouseseller.setAnimation(ani);
					bhouseseller.startAnimation(ani);
					return;
				} else {
					int ihealth = Integer
							.parseInt(Util.Decrypt(health));
					// Hospital cost is (100 - health) * 5000. Example: health 90 needs at least
					// 50000 in cash plus deposit.
					if (ihealth < 95 && lcash + ldeposit >= (100 - ihealth)
							* 50 * 100) {
						bhospital.setAnimation(ani);
						bhospital.startAnimation(ani);
						return;
					}
				}
				// 购入货物
				int iwavailable = Integer.parseInt(Util.Decrypt(wavailable));
				if (iwavailable > 0) {
					// Starts above any real ratio. Only goods priced under 80% of their average
					// qualify, and the lowest ratio wins.
					float ratio = 10;
					int price = 0;
					int p = -1;
					for (int k = 0; k < 5; k++) {
						mprice = Float.parseFloat(Util.Decrypt(goodspricem[k]));
						for (int t = 0; t < 8; t++) {
							if (Util.Decrypt(goodsnamem[k]).equals(
									Util.Decrypt(goodsname[t]))) {
								avgprice = Float.parseFloat(Util
										.Decrypt(goodspriceavg[t]));
								break;
							}
						}
						if (mprice / avgprice < ratio
								&& mprice / avgprice < 0.8) {
							ratio = mprice / avgprice;
							price = (int) mprice;
							p = k;
						}
					}
					if (p > -1 && lcash + ldeposit > price) {
						if (p == 0) {
							bmslot1.setAnimation(ani);
							bmslot1.startAnimation(ani);
							return;
						} else if (p == 1) {
							bmslot2.setAnimation(ani);
							bmslot2.startAnimation(ani);
							return;
						} else if (p == 2) {
							bmslot3.setAnimation(ani);
							bmslot3.startAnimation(ani);
							return;
						} else if (p == 3) {
							bmslot4.setAnimation(ani);
							bmslot4.startAnimation(ani);
							return;
						} else if (p == 4) {
							bmslot5.setAnimation(ani);
							bmslot5.startAnimation(ani);
							return;
						}
					}
				}
				// 默认选项
				int r;
				// Retries until it draws an enabled market button, so at least one of the three
				// must be enabled or this loop never ends.
				while (true) {
					r = (int) (Math.random() * 3);
					if (r == 0 && bmarket1.isEnabled()) {
						bmarket1.setAnimation(ani);
						bmarket1.startAnimation(ani);
						return;
					}
					if (r == 1 && bmarket2.isEnabled()) {
						bmarket2.setAnimation(ani);
						bmarket2.startAnimation(ani);
						return;
					}
					if (r == 2 && bmarket3.isEnabled()) {
						bmarket3.setAnimation(ani);
						bmarket3.startAnimation(ani);
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always counts as handled. Dialog 25 opens only while no ad is showing.
			if (!adshowing) {
				showDialog(25);
			}
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gets the same untitled dialog.
		Dialog dialog = new Dialog(this, R.style.NobgDialog);// 建立一个对话框对象
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 始终隐藏软键盘
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 屏蔽返回键
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1,
					KeyEvent arg2) {
				// Back is swallowed so the dialog cannot be dismissed with it.
				if (arg1 == KeyEvent.KEYCODE_BACK)
					return true;
				return false;
			}
		});
		return dialog;
	}
}
