package com.zf.dsmfj;

import android.app.Activity;
import android.os.Handler;

/**
 * Game screen whose state lives in parallel arrays indexed by house or goods slot; most numeric
 * and text values are stored in the form Util.Encrypt returns, not as plain strings.
 */
public class MaiFangJi extends Activity {
	// 房屋数量
	private int housenbr;
	// 房屋名称
	private String[] housename;
	// 房屋介绍
	private String[] houseinfo;
	// 房屋原始价格
	private String[] housepriceo;
	// 房屋当前价格
	private String[] housepricec;
	// 购买成功文字信息
	private String[] housesuccmsg;
	// 房屋成功购买记录、 成功次数
	private String[] record_date;
	/**
	 * record_succnbr has one entry per house, parallel to record_date.
	 */
	private String[] record_succnbr;
	// 房屋图片、 购买成功展示图片
	private int[] houseimgres;
	/**
	 * houseimgressucc uses the same house index as houseimgres.
	 */
	private int[] houseimgressucc;

	// 商品名称
	private String[] goodsname;
	// 商品均价
	private String[] goodspriceavg;
	// 商品图标
	private int[] goodsresform;
	/**
	 * goodsresforw, goodsimgform and goodsimgforw share goodsname's eight-entry index.
	 */
	private int[] goodsresforw;
	private int[] goodsimgform;
	private int[] goodsimgforw;
	// 市场商品
	private String[] goodsnamem;
	/**
	 * These five market tables share one slot index.
	 */
	private String[] goodspricem;
	private int[] goodsresm;
	private int[] goodsresmforw;
	private int[] goodsimgm;
	private int[] goodsimgmforw;
	// 仓库商品
	private String[] goodsnamew;
	/**
	 * These five warehouse tables share one slot index.
	 */
	private String[] goodspricew;
	private String[] goodsnbrw;
	private int[] goodsresw;
	private int[] goodsimgw;
	// 信誉影响标记
	private boolean[] reputationinfect;
	// 初次购买奖励
	private String[] housefirstbuygift;

	// 游戏状态
	// 开局： 0
	private int gamestatus;

	// 已选择购买房屋
	// 0,1,2...
	private int selhouse;

	// 年历当前时间
	private String curdate;
	// 游戏时间剩余年限
	private String datelimit;

	// 现金
	private String cash;
	// 存款
	private String deposit;
	// 健康
	private String health;
	// 信誉
	private String reputation;

	// 衍生变量
	// ---- 额外现金
	private String extracash;
	// ---- 维持现金
	private String defaultcash;
	// ---- 仓库容量
	private String wcapacity;
	// ---- 仓库容量余额
	private String wavailable;
	// ---- 仓库容量消费
	private String wused;

	// 随机事件
	private String event;

	// 现金变化主线程
	private Handler hchangecash;

	// 私货凭证
	private String voucher;

	/**
	 * Set from ReadSound at the end of InitGame.
	 */
	private boolean soundon;

	// 初始化游戏
	private void InitGame() {
		// housenbr sizes every house table below, and each index from 0 to 9 is then filled by
		// hand, so changing it means adding or removing an entry in every table.
		housenbr = 10;
		housename = new String[housenbr];
		houseinfo = new String[housenbr];
		houseimgres = new int[housenbr];
		houseimgressucc = new int[housenbr];
		// housepriceo rises with the index, from 400000 at 0 to 300000000 at 9, so house order is
		// also price order.
		housepriceo = new String[housenbr];
		housesuccmsg = new String[housenbr];
		// housefirstbuygift also rises with the index, from 1 at house 0 to 50 at house 9.
		housefirstbuygift = new String[housenbr];
		record_date = new String[housenbr];
		record_succnbr = new String[housenbr];
		housepricec = new String[housenbr];
		reputationinfect = new boolean[housenbr];

		// 初始化房屋名字
		housename[0] = Util.Encrypt("单身公寓");
		housename[1] = Util.Encrypt("二手旧房");
		housename[2] = Util.Encrypt("高档小区");
		housename[3] = Util.Encrypt("跃层大房");
		housename[4] = Util.Encrypt("四联排屋");
		housename[5] = Util.Encrypt("一线江景豪宅");
		housename[6] = Util.Encrypt("内环高端大宅");
		housename[7] = Util.Encrypt("单体泳池别墅");
		housename[8] = Util.Encrypt("热带小岛别墅");
		housename[9] = Util.Encrypt("火星移民基地");

		// 初始化房屋原有价格
		housepriceo[0] = Util.Encrypt("400000");
		housepriceo[1] = Util.Encrypt("1200000");
		housepriceo[2] = Util.Encrypt("2400000");
		housepriceo[3] = Util.Encrypt("4000000");
		housepriceo[4] = Util.Encrypt("6000000");

		housepriceo[5] = Util.Encrypt("10000000");
		housepriceo[6] = Util.Encrypt("20000000");
		housepriceo[7] = Util.Encrypt("50000000");
		housepriceo[8] = Util.Encrypt("100000000");
		housepriceo[9] = Util.Encrypt("300000000");

		// 购买房屋成功提示
		housesuccmsg[0] = Util
				.Encrypt("    一年的努力， 我终于在这个城市有了一个家， 虽然很小， 但是很温馨！");
		housesuccmsg[1] = Util
				.Encrypt("    一年的咸菜馒头没有白费， 我的努力换来了一套二手旧房， 在这个城市有了安家落脚的地方！");
		housesuccmsg[2] = Util
				.Encrypt("    通过一年的努力， 我终于在一个高档小区买上了房子， 解决了婚房问题， 美好的生活就在眼前！");
		housesuccmsg[3] = Util
				.Encrypt("    一年非人的生活， 付出超乎常人的努力， 我买到了一套跃层的大房子， 成功跻身小土豪行列！");
		housesuccmsg[4] = Util
				.Encrypt("    我的智慧和努力得到了回报， 用一年时间在这个城市买到了一套3层的大房子， 完成了几乎不可能完成的任务， 无愧小超人头衔！");

		housesuccmsg[5] = Util
				.Encrypt("    一年的奋斗， 我从一名草根青年晋级成为城市精英， 进入了这个城市的成功人士小圈子中！");
		housesuccmsg[6] = Util
				.Encrypt("    白手起家， 一年时间跻身富豪行列， 我的成功经历， 成为了充满梦想的年轻人津津乐道的榜样。");
		housesuccmsg[7] = Util
				.Encrypt("    从草根青年到超级富豪， 我只用了一年时间， 我的成功在别人眼中显得非常神秘和遥不可及。");

		housesuccmsg[8] = Util
				.Encrypt("    一年时间， 我创造出了从未有人创造过的神话， 金钱对我来说已经像空气一样取之不尽， 我躺在自家的沙滩上， 晒着太阳， 思考人生的意义究竟何在。");
		housesuccmsg[9] = Util
				.Encrypt("    能力越大的人， 注定要承担更大的责任， 我决定成为人类的先驱， 移民火星， 成为一名火星人。 再见， 地球。 再见， 人类。");

		// 初始化房屋图片
		houseimgres[0] = R.drawable.house1;
		houseimgres[1] = R.drawable.house2;
		houseimgres[2] = R.drawable.house3;
		houseimgres[3] = R.drawable.house4;
		houseimgres[4] = R.drawable.house5;
		houseimgres[5] = R.drawable.house6;
		houseimgres[6] = R.drawable.house7;
		houseimgres[7] = R.drawable.house8;
		houseimgres[8] = R.drawable.house9;
		houseimgres[9] = R.drawable.house10;

		houseimgressucc[0] = R.drawable.success1;
		houseimgressucc[1] = R.drawable.success2;
		houseimgressucc[2] = R.drawable.success3;
		houseimgressucc[3] = R.drawable.success4;
		houseimgressucc[4] = R.drawable.success5;
		houseimgressucc[5] = R.drawable.success6;
		houseimgressucc[6] = R.drawable.success7;
		houseimgressucc[7] = R.drawable.success8;
		houseimgressucc[8] = R.drawable.success9;
		houseimgressucc[9] = R.drawable.success10;

		// 初始化房屋介绍
		houseinfo[0] = Util
				.Encrypt("    30平米的单身公寓， 2个人住也非常温馨。");
		houseinfo[1] = Util
				.Encrypt("    90年代建造的80平米三房旧楼， 虽然是老房子， 但非常实用。");
		houseinfo[2] = Util
				.Encrypt("    环境优雅的新建高档小区， 是城市白领的聚集地。");
		houseinfo[3] = Util
				.Encrypt("    180平米的跃层楼顶大房， 非常地宽敞好用。");
		houseinfo[4] = Util
				.Encrypt("    280平米的三层排屋， 还带一个小院， 三代人同住也非常舒适。");
		houseinfo[5] = Util
				.Encrypt("    风景优美、 位置稀缺， 属于城市精英的一线江景豪宅。");
		houseinfo[6] = Util
				.Encrypt("    位于核心城区， 设计奢华、 闹中取静的高端豪华大宅。");
		houseinfo[7] = Util
				.Encrypt("    森林环绕、 环境雅致， 带泳池和花园的超级别墅。");
		houseinfo[8] = Util
				.Encrypt("    建造在小岛上的度假别墅， 属于你的私人小岛和私家海滩。");
		houseinfo[9] = Util
				.Encrypt("    为地球毁灭而准备的， 建造在火星上的移民基地。");

		// 初始化房屋首次购买奖励
		housefirstbuygift[0] = Util.Encrypt("1");
		housefirstbuygift[1] = Util.Encrypt("3");
		housefirstbuygift[2] = Util.Encrypt("5");
		housefirstbuygift[3] = Util.Encrypt("7");
		housefirstbuygift[4] = Util.Encrypt("9");
		housefirstbuygift[5] = Util.Encrypt("11");
		housefirstbuygift[6] = Util.Encrypt("13");
		housefirstbuygift[7] = Util.Encrypt("15");
		housefirstbuygift[8] = Util.Encrypt("20");
		housefirstbuygift[9] = Util.Encrypt("50");

		// 房屋购买集合
		for (int i = 0; i < housenbr; i++) {
			// Each house starts with no success record and a count of 0.
			record_date[i] = Util.Encrypt("从未成功");
			record_succnbr[i] = Util.Encrypt("0");
			// housepricec is left as a plain empty string rather than passed through Util.Encrypt
			// like the other house values.
			housepricec[i] = "";
			// Every house starts with reputationinfect set to true.
			reputationinfect[i] = true;
		}
		selhouse = 0;
		// Per the field comment, 0 marks a freshly started game.
		gamestatus = 0; // 初始化

		// 初始化商品名称
		goodsname = new String[8];
		goodsname[0] = Util.Encrypt("转基因豆");
		goodsname[1] = Util.Encrypt("饲料肉鸡");
		goodsname[2] = Util.Encrypt("高档香烟");
		goodsname[3] = Util.Encrypt("进口奶粉");
		goodsname[4] = Util.Encrypt("防毒面具");
		goodsname[5] = Util.Encrypt("黄金首饰");
		goodsname[6] = Util.Encrypt("七星手机");
		goodsname[7] = Util.Encrypt("国产汽车");

		// 初始化商品单价
		goodspriceavg = new String[8];
		// Average prices share goodsname's index and rise from 90 to 19000.
		goodspriceavg[0] = Util.Encrypt("90");
		goodspriceavg[1] = Util.Encrypt("170");
		goodspriceavg[2] = Util.Encrypt("380");
		goodspriceavg[3] = Util.Encrypt("720");
		goodspriceavg[4] = Util.Encrypt("1500");
		goodspriceavg[5] = Util.Encrypt("3000");
		goodspriceavg[6] = Util.Encrypt("7000");
		goodspriceavg[7] = Util.Encrypt("19000");

		// 初始化商品背景图标
		goodsresform = new int[8];
		goodsresform[0] = R.drawable.btnbg_zjyd_m;
		goodsresform[1] = R.drawable.btnbg_slrj_m;
		goodsresform[2] = R.drawable.btnbg_dgy_m;
		goodsresform[3] = R.drawable.btnbg_jknf_m;
		goodsresform[4] = R.drawable.btnbg_fdmj_m;
		goodsresform[5] = R.drawable.btnbg_hjss_m;
		goodsresform[6] = R.drawable.btnbg_spsj_m;
		goodsresform[7] = R.drawable.btnbg_gcqc_m;

		goodsresforw = new int[8];
		goodsresforw[0] = R.drawable.btnbg_zjyd_w;
		goodsresforw[1] = R.drawable.btnbg_slrj_w;
		goodsresforw[2] = R.drawable.btnbg_dgy_w;
		goodsresforw[3] = R.drawable.btnbg_jknf_w;
		goodsresforw[4] = R.drawable.btnbg_fdmj_w;
		goodsresforw[5] = R.drawable.btnbg_hjss_w;
		goodsresforw[6] = R.drawable.btnbg_spsj_w;
		goodsresforw[7] = R.drawable.btnbg_gcqc_w;

		// 初始化商品图标
		goodsimgform = new int[8];
		goodsimgform[0] = R.drawable.btn_zjyd_m;
		goodsimgform[1] = R.drawable.btn_slrj_m;
		goodsimgform[2] = R.drawable.btn_dgy_m;
		goodsimgform[3] = R.drawable.btn_jknf_m;
		goodsimgform[4] = R.drawable.btn_fdmj_m;
		goodsimgform[5] = R.drawable.btn_hjss_m;
		goodsimgform[6] = R.drawable.btn_spsj_m;
		goodsimgform[7] = R.drawable.btn_gcqc_m;

		goodsimgforw = new int[8];
		goodsimgforw[0] = R.drawable.btn_zjyd_w;
		goodsimgforw[1] = R.drawable.btn_slrj_w;
		goodsimgforw[2] = R.drawable.btn_dgy_w;
		goodsimgforw[3] = R.drawable.btn_jknf_w;
		goodsimgforw[4] = R.drawable.btn_fdmj_w;
		goodsimgforw[5] = R.drawable.btn_hjss_w;
		goodsimgforw[6] = R.drawable.btn_spsj_w;
		goodsimgforw[7] = R.drawable.btn_gcqc_w;

		// 初始化市场商品
		goodsnamem = new String[5];
		// Only five slots exist for the eight goods, so the market and warehouse tables cannot
		// hold every good at once.
		goodspricem = new String[5];
		goodsresm = new int[5];
		goodsresmforw = new int[5];
		goodsimgm = new int[5];
		goodsimgmforw = new int[5];

		// 初始化仓库商品
		goodsnamew = new String[5];
		goodspricew = new String[5];
		goodsnbrw = new String[5];
		goodsresw = new int[5];
		goodsimgw = new int[5];
		for (int i = 0; i < 5; i++) {
			// Name and price slots are cleared before RefreshMarket and RefreshWarehouse run; the
			// int resource arrays keep Java's default of 0.
			goodsnamem[i] = "";
			goodspricem[i] = "";
		}
		for (int i = 0; i < 5; i++) {
			goodsnamew[i] = "";
			goodspricew[i] = "";
			goodsnbrw[i] = "";
		}

		// 初始化基础数据
		cash = Util.Encrypt("0");
		// Cash and deposit start at 0, while health and reputation start at 100.
		deposit = Util.Encrypt("0");
		health = Util.Encrypt("100");
		reputation = Util.Encrypt("100");
		extracash = Util.Encrypt("0");
		defaultcash = Util.Encrypt("3000");
		curdate = "";
		// datelimit starts at 52.
		datelimit = Util.Encrypt("52");
		// At start wavailable equals wcapacity minus wused: 100 = 100 - 0.
		wcapacity = Util.Encrypt("100");
		wavailable = Util.Encrypt("100");
		wused = Util.Encrypt("0");
		event = "";
		// voucher starts at 0.
		voucher = Util.Encrypt("0");

		// refresh market
		RefreshMarket();

		// refresh ware house
		RefreshWarehouse();

		// Runs only after every table and base value above is set and both refreshes have run.
		InitGame_SetInvisible();

		// The no-argument Handler binds to the calling thread's Looper, so InitGame must run on a
		// thread that has one.
		hchangecash = new Handler();

		// Sound state is read again each time InitGame runs, not kept from an earlier game.
		soundon = ReadSound();
	}

}
