/*
 * Keeps the app's small values in files under /data/data/com.zf.dsmfj/, each written as a single
 * line that Encrypt produces: a repeating-key XOR of the UTF-8 bytes, then Base64. SaveData and
 * ReadData are the shared write and read path, and the typed readers on top of them fall back to
 * "", 0 or false. The voucher file data1 holds five random digits in front of the balance in
 * units; SaveVoucher writes it whole, and ChangeVoucher reads it, drops the digits, adds the
 * change and writes it back. ReadShowAd and RemoveAd share data7 through one fixed marker.
 */
package com.zf.dsmfj;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Shared helpers: the encoding of the app's files and of its server protocol, and the small
 * settings files under /data/data/com.zf.dsmfj/ beside data1 ... data14.
 */
public class Util {
	/**
	 * Mix repeats these bytes over the data by index modulo their length. GameServer also encodes
	 * its replies with Util.Encrypt, so changing the key makes every stored file and every server
	 * reply unreadable.
	 */
	private static final byte[] KEY = "zf.dsmfj".getBytes(StandardCharsets.UTF_8);

	/**
	 * UTF-8 bytes mixed with KEY, then Base64 without line breaks, so the result is one line.
	 * null gives "".
	 */
	public static String Encrypt(String s) {
		if (s == null) return "";
		// Mix changes the array in place, which is fine here because getBytes returns a fresh
		// array.
		return Base64.getEncoder().encodeToString(Mix(s.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * The inverse of Encrypt. null, "" and text that is not Base64 give "".
	 */
	public static String Decrypt(String s) {
		if (s == null || s.equals("")) return "";
		try {
			// trim strips stray whitespace around the line. XOR is its own inverse, so the same
			// Mix undoes Encrypt: 'A' (0x41) at index 0 XOR 'z' (0x7a) gives 0x3b, and 0x3b XOR
			// 0x7a gives 0x41 again.
			return new String(Mix(Base64.getDecoder().decode(s.trim())), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// Only bad Base64 ends up here. Bytes that are not valid UTF-8 do not throw; new
			// String replaces them with replacement characters.
			return "";
		}
	}

	private static byte[] Mix(byte[] b) {
		// Each index wraps over the 8 key bytes, so byte 9 is mixed with KEY[1].
		for (int i = 0; i < b.length; i++) b[i] ^= KEY[i % KEY.length];
		return b;
	}

	/**
	 * Writes a plain value encrypted to a file of its own, as data13 and data14 are written.
	 */
	private static void SaveData(String name, String value) {
		File fpath = new File("/data/data/com.zf.dsmfj/");
		File f = new File("/data/data/com.zf.dsmfj/" + name);
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			// mkdir makes only the last folder; if the parent is missing, createNewFile throws and
			// the catch only prints the trace.
			if (!fpath.exists()) fpath.mkdir();
			if (!f.exists()) f.createNewFile();
			// FileWriter truncates the file, so it holds just the new value, with no line break
			// after it.
			fw = new FileWriter(f);
			bw = new BufferedWriter(fw);
			bw.write(Encrypt(value));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {if (bw != null) bw.close();} catch (IOException e) {e.printStackTrace();}
			try {if (fw != null) fw.close();} catch (IOException e) {e.printStackTrace();}
		}
	}

	/**
	 * The decrypted first line of the file, or "" when it is missing.
	 */
	private static String ReadData(String name) {
		File f = new File("/data/data/com.zf.dsmfj/" + name);
		if (!f.exists()) return "";
		FileReader fr = null;
		BufferedReader br = null;
		String str = "";
		try {
			fr = new FileReader(f);
			br = new BufferedReader(fr);
			// readLine gives null for an empty file, and Decrypt turns null into "".
			str = br.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {if (br != null) br.close();} catch (IOException e) {e.printStackTrace();}
			try {if (fr != null) fr.close();} catch (IOException e) {e.printStackTrace();}
		}
		return Decrypt(str);
	}

	private static int ReadInt(String name) {
		try {
			// A missing file gives "", and parseInt throws on "" or on any non-number, so those
			// cases return 0.
			return Integer.parseInt(ReadData(name));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * balance is Encrypt of the amount ReadVoucher returns (units * 1000); data1 gets five random
	 * digits and the units, as ChangeVoucher writes it.
	 */
	public static void SaveVoucher(String balance) {
		String r = "";
		for (int i = 0; i < 5; i++) {
			// Math.random()*10 lies in [0,10), and the cast truncates it to one digit from 0 to 9.
			r += Integer.toString((int)(Math.random()*10));
		}
		try {
			// Integer division truncates the amount: a decrypted 12500 becomes 12, so data1 holds,
			// for example, "4821312". When balance does not decrypt to a number, the trace is
			// printed and nothing is written.
			SaveData("data1", r + Integer.toString(Integer.parseInt(Decrypt(balance)) / 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String ReadUsage(String label) {
		// The label becomes part of the file name, so every label gets a file of its own.
		return ReadData("usage_" + label);
	}

	public static void SaveUsage(String label, String value) {
		SaveData("usage_" + label, value);
	}

	public static void SaveShareGiftShouldGive(String gift) {
		SaveData("data15", gift);
	}

	public static int ReadShareGiftShouldGive() {
		return ReadInt("data15");
	}

	public static void SaveJudgeGiftShouldGive(String gift) {
		SaveData("data16", gift);
	}

	public static int ReadJudgeGiftShouldGive() {
		return ReadInt("data16");
	}

	public static void SetHintEnable(boolean on) {
		// Flags are stored as "1" or "0". The reader below treats only exactly "1" as on, so a
		// missing file reads as off.
		SaveData("data17", on ? "1" : "0");
	}

	public static boolean ReadHintEnable() {
		return ReadData("data17").equals("1");
	}

	public static void SetCrazyEnable(boolean on) {
		SaveData("data18", on ? "1" : "0");
	}

	public static boolean ReadCrazyEnable() {
		return ReadData("data18").equals("1");
	}

	public static void SetCrazyOn(boolean on) {
		SaveData("data19", on ? "1" : "0");
	}

	public static boolean ReadCrazyOn() {
		return ReadData("data19").equals("1");
	}

	public static void SaveNormalShareGiftLeft(String gift) {
		SaveData("data20", gift);
	}

	public static void SaveNormalShareGift(String gift) {
		SaveData("data21", gift);
	}

	public static void SaveVideoGift(String gift) {
		SaveData("data22", gift);
	}

	public static String ReadVideoGift() {
		return ReadData("data22");
	}

	public static void SaveMoreGameURL(String url) {
		SaveData("data23", url);
	}

	public static String ReadMoreGameURL() {
		return ReadData("data23");
	}

	public static void SaveWXOrderNo(String orderno) {
		SaveData("data24", orderno);
	}

	/**
	 * The bitmap as PNG bytes, for a share's thumbnail.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument of 100.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling is safe here because compress has already copied the pixels into output.
		if (needRecycle) bmp.recycle();
		return output.toByteArray();
	}

	public static boolean ReadShowAd() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
		// With no data folder, ads are shown.
		if (!fpath.exists()) {
			return true;
		}
    	File f = new File("/data/data/com.zf.dsmfj/data7"); 

    	FileReader fr = null;
    	BufferedReader br = null;
    	boolean level = true;
    	try { 
    		if (!f.exists()) {
    			return true;
    		}
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		// An empty file leaves str null, so the equals call below throws, the catch logs it
    		// and level stays true.
    		String str = br.readLine(); if (str != null) str = Util.Decrypt(str);
    		// Only the exact marker turns ads off; any other content keeps them on.
    		if (str.equals("nomoreadplease")) {
    			level = false;
    		} else {
    			level = true;
    		}
    	} catch (Exception e) {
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
    	return level;
	}
	
	public static void RemoveAd() {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data7"); 

    	FileWriter fw = null;
    	BufferedWriter bw = null;
    	try { 
    		if (!fpath.exists()) fpath.mkdir();
    		if (!f.exists()) f.createNewFile();
    		fw = new FileWriter(f);
    		bw = new BufferedWriter(fw); 
    		// The marker is stored encrypted like every other value, and nothing here ever removes
    		// it.
    		bw.write(Util.Encrypt("nomoreadplease"));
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
	
	/**
	 * Returns false when reading the file, parsing the balance or writing it back fails. In the
	 * parsing case the file is left unchanged.
	 */
	public static boolean ChangeVoucher(int change) {
		File fpath = new File("/data/data/com.zf.dsmfj/");
    	File f = new File("/data/data/com.zf.dsmfj/data1"); 

    	FileReader fr = null;
    	BufferedReader br = null;
    	FileWriter fw = null;
    	BufferedWriter bw = null;
    	String voucher = "";
    	try { 
    		if (!fpath.exists()) fpath.mkdir();
    		// Creating an empty file lets the first call start from a balance of 0.
    		if (!f.exists()) f.createNewFile();
    		fr = new FileReader(f);
    		br = new BufferedReader(fr);
    		voucher = br.readLine();
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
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
    	
    	// An empty file gives null from readLine.
    	if (voucher == null) voucher = "";
    	int l = Util.Decrypt(voucher).length();
    	// Decrypted text of five characters or fewer holds only the random prefix, so it counts as
    	// 0.
    	if (l <= 5) {
    		voucher = Util.Encrypt("0");
    	} else {
    		// This drops the five-digit prefix: "4821312" becomes "12".
    		voucher = Util.Encrypt(Util.Decrypt(voucher).substring(5, l));
    	}
    	try {
    		String r = "";
        	for (int i = 0; i < 5; i++) {
        		r += Integer.toString((int)(Math.random()*10));
        	}
	    	// A new prefix goes in front of the sum, which is clamped at 0: a balance of 12 with a
	    	// change of -20 gives max(-8, 0) = 0, stored as, for example, "305170". Text that is
	    	// not a number makes parseInt throw, so the method returns false before anything is
	    	// written.
	    	voucher = Util.Encrypt(r+Integer.toString(Math.max(Integer.parseInt(Util.Decrypt(voucher))+change, 0)));
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    	
    	try { 
    		// The reader is already closed at this point; FileWriter truncates the file, so data1
    		// is rewritten as one line.
    		fw = new FileWriter(f);
    		bw = new BufferedWriter(fw); 
    		bw.write(voucher);
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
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
    	return true;
	}
}
