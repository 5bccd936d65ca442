// Stand-in for the game's server (requests 13, 8, 4, 6, 7). It listens
// on 127.0.0.1:51717 only. It is a billing stand-in: it makes orders but never marks one paid.
package gameserver;

import com.zf.dsmfj.Util;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {
	public static final int PORT = 51717;
	static final String[] KEYS = { "servertime", "url", "ad", "badadnbr", "sharemsg", "judgelevel",
			"casttitle", "castcontent", "castlink", "sharegiftshouldgive", "judgegiftshouldgive",
			"hintenable", "normalsharegiftleft", "normalsharegift", "crazyenable", "videogift",
			"moregameurl" };
	static final Map<String, String> UNITS = Map.of("1", "100", "10", "1200", "50", "7000", "98", "15000");

	public static class Order {
		public final String tier;
		public boolean paid;
		public boolean delivered;

		public Order(String tier) {
			this.tier = tier;
		}
	}

	public final Properties settings;
	public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	private final AtomicLong next = new AtomicLong(System.currentTimeMillis() % 100000000L * 1000);
	private ServerSocket server;

	public GameServer(Properties settings) {
		this.settings = settings;
	}

	public void start() throws IOException {
		server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread h = new Thread(() -> serve(s));
					h.setDaemon(true);
					h.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "GameServer");
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		try {
			if (server != null) server.close();
		} catch (IOException e) {
		}
	}

	private String newOrder(String tier) {
		String no = "DSM" + next.incrementAndGet();
		orders.put(no, new Order(tier));
		return no;
	}

	private void serve(Socket s) {
		try (s) {
			s.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			String req = in.readLine();
			if (req == null) return;
			req = req.trim();
			StringBuilder a = new StringBuilder();
			String log;
			if (req.equals("13")) {
				String[] got = new String[17];
				for (int i = 0; i < 17; i++) got[i] = Util.Decrypt(in.readLine());
				for (String k : KEYS) {
					String v = settings.getProperty(k, "");
					if (k.equals("servertime") && v.isEmpty()) v = "" + System.currentTimeMillis();
					a.append(Util.Encrypt(v)).append('\n');
				}
				log = "imei=" + got[0] + " channel=" + got[1] + " version=" + got[2] + " ad="
						+ settings.getProperty("ad", "") + " casttitle=" + settings.getProperty("casttitle", "");
			} else if (req.equals("8")) {
				log = "click imei=" + Util.Decrypt(in.readLine());
			} else if (req.equals("4")) {
				String tier = in.readLine();
				if (UNITS.containsKey(tier)) {
					String no = newOrder(tier);
					long ts = System.currentTimeMillis() / 1000;
					a.append("wxstandin\n1900000000\nwx" + no + "\nSign=WXPay\nnonce" + ts + "\n" + ts
							+ "\nSTANDIN" + Integer.toHexString(no.hashCode()) + "\n" + no + "\n");
					log = "wx order " + no + " tier=" + tier;
				} else {
					a.append("\n\n\n\n\n\n\n\n");
					log = "wx order refused, tier=" + tier;
				}
			} else if (req.equals("6")) {
				String tier = in.readLine();
				if (UNITS.containsKey(tier)) {
					String no = newOrder(tier);
					a.append("out_trade_no=" + no + "&total_amount=" + tier + ".00&subject=voucher" + tier + "\n")
							.append(Util.Encrypt(no)).append('\n');
					log = "alipay order " + no + " tier=" + tier;
				} else {
					a.append("\n").append(Util.Encrypt("")).append('\n');
					log = "alipay order refused, tier=" + tier;
				}
			} else if (req.equals("7")) {
				String no = Util.Decrypt(in.readLine());
				String result = "FAIL_NOTFOUND", units = "0";
				Order o = orders.get(no);
				if (o != null) {
					synchronized (o) {
						if (o.delivered) result = "FAIL_DELIVERED";
						else if (!o.paid) result = "FAIL_NOTPAID";
						else {
							result = "SUCC";
							units = UNITS.getOrDefault(o.tier, "0");
							o.delivered = true;
						}
					}
				}
				out.write(Util.Encrypt(result) + "\n" + Util.Encrypt(units) + "\n");
				out.flush();
				log = "confirm " + no + " -> " + result + " " + units + ", then " + Util.Decrypt(in.readLine());
			} else {
				log = "unknown request";
			}
			out.write(a.toString());
			out.flush();
			System.out.println("request " + req + ": " + log);
		} catch (IOException e) {
			System.out.println("request failed: " + e);
		}
	}

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(args.length > 0 ? args[0] : "stubs/server.properties"),
				StandardCharsets.UTF_8)) {
			p.load(r);
		}
		new GameServer(p).start();
		System.out.println("GameServer on 127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}
}
