/*
 * Converts between bytes and standard Base64 text using the alphabet A-Z, a-z, 0-9, '+' and '/',
 * with '=' as padding. encode walks the data three bytes at a time through encodeBlock. Each block
 * is packed into a 24-bit int and split into four 6-bit indexes, and getChar maps those to
 * characters. decode reverses this with getValue over groups of four characters. encodeBase64File
 * instead reads a whole file and hands it to Android's Base64 with DEFAULT flags, which inserts
 * line breaks that encode never produces.
 */
package com.zaltatro.ultimatetv.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {

	/**
	 * '=' maps to 0 so padding adds zero bits to a group, and any character outside the alphabet
	 * yields -1.
	 */
	public static int getValue(char str) {
		if (str >= 'A' && str <= 'Z') {
			return str - 'A';
		} else if (str >= 'a' && str <= 'z') {
			return str - 'a' + 26;
		} else if (str >= '0' && str <= '9') {
			return str - '0' + 52;
		} else if (str == '+') {
			return 62;
		} else if (str == '/') {
			return 63;
		} else if (str == '=') {
			return 0;
		} else {
			return -1;
		}
	}

	public static char getChar(int value) {
		if (value >= 0 && value <= 25) {
			return (char) (value + 'A');
		} else if (value >= 26 && value <= 51) {
			return (char) (value - 26 + 'a');
		} else if (value >= 52 && value <= 61) {
			return (char) (value - 52 + '0');
		} else if (value == 62) {
			return '+';
		} else if (value == 63) {
			return '/';
		}
		return '?';
	}

	public static byte[] decode(String s) {
		int equalsNum = 0;
		int length = s.length();
		// Counts trailing '=' characters; an empty string throws here because charAt is reached
		// with index -1.
		for (int i = length - 1; s.charAt(i) == '='; i--) {
			equalsNum++;
		}
		// Example: "TWE=" has length 4, so 4*6/8 = 3, minus 1 pad gives 2 output bytes.
		length = length * 6 / 8 - equalsNum;
		byte[] ret = new byte[length];
		int nextPos = 0;
		// Expects a length that is a multiple of 4, since each pass reads positions i through i+3.
		for (int i = 0; i < s.length(); i += 4) {
			int val = (getValue(s.charAt(i)) << 18)
					+ (getValue(s.charAt(i + 1)) << 12)
					+ (getValue(s.charAt(i + 2)) << 6)
					+ getValue(s.charAt(i + 3));
			// The bound on ret.length drops the zero bytes that come from padding in the last
			// group.
			for (int j = 0; j < 3 && nextPos + j < ret.length; j++) {
				ret[nextPos + j] = (byte) ((val >> (2 - j) * 8) & 0xFF);
			}
			nextPos += 3;
		}
		return ret;
	}

	public static String encode(String ret) {
		// String.getBytes uses the platform default charset, so the result depends on it for
		// non-ASCII text.
		return encode(ret.getBytes());
	}

	public static String encodeBase64File(String path) throws IOException {
		File file = new File(path);
		FileInputStream inputFile = new FileInputStream(file);
		// The whole file is read into memory, with its long size cast to an int array length.
		byte[] buffer = new byte[(int) file.length()];
		inputFile.read(buffer);
		inputFile.close();
		return Base64.encodeToString(buffer, Base64.DEFAULT);// base64编码
	}

	/*
	 * 把data从offset开始的三个字节按照base64算法转换成四个字符
	 */
	public static char[] encodeBlock(byte[] data, int offset) {
		// leftover counts the bytes after offset, so 2 or more means a full three-byte block;
		// example with data of length 4 and offset 3: leftover is 0, only one byte is packed, and
		// ret[2] and ret[3] become '='.
		int leftover = data.length - offset - 1;	//判断是否是整块
		int endIndex = leftover >= 2 ? 2 : leftover;	
		int triplet = 0;
		int val;
		//这个循环是将3字节的二进制数转换为一个int
		for (int j = 0; j <= endIndex; j++) {
			val = data[offset + j];
			// Java bytes are signed, so adding 256 turns a value such as -1 into 255 before it is
			// shifted.
			if (val < 0) {
				val = 256 + val;
			}
			triplet += val << (((2 - j) * 8));
		}
		char[] ret = new char[4];
		for (int j = 0; j < 4; j++) {
			val = (triplet >>> ((3 - j) * 6)) & 63;
			ret[j] = getChar(val);//得到编码后的字符
		}
		if (leftover < 1) {
			// 61 is the character code of '=', which marks output positions that have no input
			// bits behind them.
			ret[2] = (char) 61;
		}
		if (leftover < 2) {
			ret[3] = (char) 61;
		}
		return ret;
	}

	public static String encode(byte[] data) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < data.length; i += 3)
			buffer.append(encodeBlock(data, i));
		return buffer.toString();
	}
}
