package com.zf.dsmfj;

import android.app.Activity;
import java.io.File;
import java.text.DecimalFormat;

public class MaiFangJi extends Activity {
	private String cash;
	private String deposit;
	private String[] goodsname;
	private String[] goodspricem;
	private String[] goodsnamem;
	private String[] goodsnamew;
	private String[] housepricec;
	private int housenbr;
	private String health;

	private int s_eventgood;
	private int s_eventbad;
	private int s_eventhealth;
	private int s_dead;

	/**
	 * Rolls one market event: 10% chance of a house price change, otherwise one of the first five
	 * market goods is tripled or halved. Returns null if no message matches.
	 */
	private String GeneratePriceEvent() {
		String event = null;
		double r = Math.random();
		try {
			// Half of this 10% band lowers every house price by 5%, and half raises it by 10%. The
			// long cast truncates, so 1999 * 0.95 becomes 1899.
			if (r < 0.1) {
				if (Math.random() < 0.5) {
					for (int i = 0; i < housenbr; i++) {
						housepricec[i] = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util
								.Decrypt(housepricec[i])) * 0.95)));
					}
					event = "    小道消息疯传：“房产税即将出台！”购房者纷纷持币观望， 房价下跌5%。";
				} else {
					for (int i = 0; i < housenbr; i++) {
						housepricec[i] = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util
								.Decrypt(housepricec[i])) * 1.1)));
					}
					event = "    专家说：“中国房地产市场在2100年以前不会出现泡沫！ 房价将持续上涨， 房价上涨10%。”";
				}
			} else {
				// r is reused here. It holds a whole number from 0 to 4 that picks the slot, and
				// is then overwritten with a fresh roll that sets the direction.
				r = (int) (Math.random() * 5);
				for (int i = 0; i < 5; i++) {
					if (r == i) {
						r = Math.random();
						if (r < 0.5) {
							goodspricem[i] = Util.Encrypt(Integer.toString(Integer.parseInt(Util
									.Decrypt(goodspricem[i])) * 3));
						} else {
							goodspricem[i] = Util.Encrypt(Integer.toString((int) (Double.parseDouble(Util
									.Decrypt(goodspricem[i])) * 0.5)));
						}

						if (Util.Decrypt(goodsnamem[i]).equals(
								Util.Decrypt(goodsname[0]))) {
							// The same r < 0.5 test picks the price direction and the message, so
							// the text always matches the change.
							if (r < 0.5) {
								event = "    某调查表明， 发达国家人民一直在吃转基因食品， 转基因豆卖火了。";
							} else {
								event = "    网上小道消息疯传， 都说吃了转基因食品会变成妖怪！ 没人敢买转基因豆了。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[1]))) {
							if (r < 0.5) {
								event = "    最新研究表明： 鸡肉是优质蛋白的最佳来源， 饲料肉鸡供不应求。";
							} else {
								event = "    H7N9禽流感病例再次出现， 全城灭杀活禽， 没人敢吃饲料肉鸡了。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[2]))) {
							if (r < 0.5) {
								event = "    百年一遇吉日将至， 扎堆结婚潮出现， 喜烟需求推动高档香烟价格上涨。";
							} else {
								event = "    统计数据表明： 吸烟者中的一半将最终死于这种恶习， 而其中的一半将死于中年. 吸烟人群纷纷戒烟。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[3]))) {
							if (r < 0.5) {
								event = "    香港颁布奶粉限购令， 携带超重奶粉将面临2年监禁， 进口奶粉价格一路飙涨。";
							} else {
								event = "    进口奶粉被检测出有毒物质， 进口奶粉价格下跌。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[4]))) {
							if (r < 0.5) {
								event = "    重度雾霾连续7天笼罩不散， 防毒面具卖脱销了！";
							} else {
								event = "    雾霾治理初现成效， 蓝天白云风景如画， 防毒面具无人问津。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[5]))) {
							if (r < 0.5) {
								event = "    中国大妈掀起抢金热潮， 黄金首饰价格飙涨！";
							} else {
								event = "    欧美经济持续好转， 国际金价一路下跌， 黄金首饰价格走低。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[6]))) {
							if (r < 0.5) {
								event = "    七星手机又出新款， 号称可用百年不爆炸， 无知少年纷纷抢购！";
							} else {
								event = "    七星手机接连爆炸威力惊人， 方圆10米无人敢近， 七星手机销售惨淡。";
							}
						} else if (Util.Decrypt(goodsnamem[i])
								.equals(Util.Decrypt(goodsname[7]))) {
							if (r < 0.5) {
								event = "    汽车经销商说：“工厂产能不足， 提车必须加价！”";
							} else {
								event = "    各地陆续推出购车摇号政策， 机动车销量下滑。";
							}
						}
						// Stops after the picked slot, because r no longer holds the slot index.
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return event;
	}

	private String GenerateEvent() {
		String event = null;
		// Only the first five carried-goods slots are checked. An empty name means an empty slot.
		boolean nogoods = true;
		for (int i = 0; i < 5; i++) {
			if (!goodsnamew[i].equals("")) {
				nogoods = false;
				break;
			}
		}

		try {
			// With no goods and under 500 in cash plus deposit, the player always gets 3000
			// instead of a random event.
			if (nogoods
					&& (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) < 500)) {
				PlaySound(s_eventgood);
				cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 3000));
				event = "    我身无分文流落街头， 走投无路之际， 一个好心人看我可怜， 给了我3000块！";
				return event;
			} else {
				// r runs from 0 to 999. A 14-wide band is a 1.4% chance, a 5-wide band 0.5%, and r
				// = 202 alone 0.1%. For r of 203 or more (79.7%), no event happens and null is
				// returned.
				int r = (int) (Math.random() * 1000);
				if (r < 14) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.95)));
					event = "    我喜欢大街上卖唱小伙的歌， 忍不住掏了些钱给他。 现金减少5%！";
					return event;
				} else if (r < 28) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 1));
					event = "    飞涨的房价让我揪心。 健康减1！";
					return event;
				} else if (r < 42) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.9)));
					event = "    吃多了咸菜馒头的我没经住大鱼大肉的诱惑， 忍不住去门口的小菜馆大吃了一顿， 现金减少10%！";
					return event;
				} else if (r < 56) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 3));
					event = "    为了多卖一点货， 赶路太急遭遇车祸。 健康减少3！";
					return event;
				} else if (r < 70) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 2));
					event = "    商场打折我去抢购， 人太多挤得我喘不过气来。 健康减少2！";
					return event;
				} else if (r < 84) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 2));
					event = "    走路玩手机没看路， 掉路边沟里了， 摔得我头破血流。 健康减少2！";
					return event;
				} else if (r < 98) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.85)));
					event = "    不小心落入传销陷阱， 幸好我找机会逃了出来， 现金减少15%！";
					return event;
				} else if (r < 112) {
					PlaySound(s_eventbad);
					deposit = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(deposit)) * 0.99)));
					event = "    银行： 小额账户要收管理费！ 存款减少1%！";
					return event;
				} else if (r < 126) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.8)));
					event = "    开发商倒闭， 我的集资款全打了水漂。 现金减少20%！";
					return event;
				} else if (r < 140) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 1));
					event = "    为了攒钱每天只能吃咸菜馒头。 健康减1！";
					return event;
				} else if (r < 154) {
					PlaySound(s_eventhealth);
					health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health)) - 1));
					event = "    我走在人行道上， 天上掉下一个花盆把我砸晕了。 健康减少1！";
					return event;
				} else if (r < 159) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 50000));
					event = "    最近股市大涨， 我被套的股票赚钱啦。 现金增加5万！";
					return event;
				} else if (r < 164) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 100000));
					event = "    买彩票中了10万块！ 发啦！";
					return event;
				} else if (r < 169) {
					PlaySound(s_eventbad);
					deposit = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(deposit)) * 0.5)));
					event = "    遭遇金融危机， 百年银行倒闭！ 存款减少50%！";
					return event;
				} else if (r < 183) {
					PlaySound(s_eventgood);
					deposit = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(deposit)) * 1.05)));
					event = "    我用闲钱买了余额宝，  存款增加5%！";
					return event;
				} else if (r < 197) {
					PlaySound(s_eventbad);
					cash = Util.Encrypt(Long.toString((long) (Double.parseDouble(Util.Decrypt(cash)) * 0.9)));
					event = "    正骑着车呢， 一位大妈突然往我身上摔了过来。 现金减少10%！";
					return event;
				} else if (r < 202) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 10000));
					event = "    我因为经常扶老奶奶过马路， 赢得了社区好青年称号， 现金增加1万！";
					return event;
				} else if (r < 203) {
					PlaySound(s_eventgood);
					cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 1000000));
					event = "    坐飞机遇到歹徒劫机， 我果断出手制止， 公司奖励我见义勇为， 现金增加100万！";
					return event;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return event;
	}

	private int GenerateSick() {
		// Returns 0, 1 or 2. For health 80, r below 15 means dead (15%) and r from 15 to 19 means
		// sick (5%). At health 95 or more death is impossible, and at 100 or more sickness is too.
		int i = 0; // 0-normal,1-sick,2-dead
		int r = (int) (Math.random() * 100);
		try {
			int ihealth = Integer.parseInt(Util.Decrypt(health));
			if (ihealth < 95 && (r < 95 - ihealth)) {
				PlaySound(s_dead);
				i = 2;
			} else if (r < 100 - ihealth) {
				PlaySound(s_eventhealth);
				i = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Digit count picks the unit. 123456789 is cut to whole millions, 1.23亿. 56789 becomes 5万 by
	 * integer division. Under five digits, the string is shown as is. Returns "" if parsing fails.
	 */
	private String FormatPrice(String priceo) {
		String pricen = "";
		DecimalFormat df = new DecimalFormat(".##");
		try {
			if (Util.Decrypt(priceo).length() >= 9) {
				double newd = (double) ((long) ((Long.parseLong(Util.Decrypt(priceo)) / 1000000) * 1000000)) / 100000000;
				pricen = df.format(newd) + "亿";
			} else {
				if (Util.Decrypt(priceo).length() >= 5) {
					pricen = Long.toString(Long.parseLong(Util.Decrypt(priceo)) / 10000) + "万";
				} else {
					pricen = Util.Decrypt(priceo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pricen;
	}

	private boolean ReadHelpFlag() {
		File ffile = null;
		File fpath = new File("/data/data/com.zf.dsmfj/");
		ffile = new File("/data/data/com.zf.dsmfj/data6");
		// Only checks that the file exists. Its contents are never read.
		return fpath.exists() && ffile.exists();
	}

}
