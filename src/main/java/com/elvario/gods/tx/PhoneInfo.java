/*
 * Reads device details: RAM from /proc/meminfo, the CPU name and frequencies from /proc and sysfs
 * files, kernel and build strings, and the total and free bytes of internal and external storage.
 * The helper read turns an unreadable file into an empty string, find takes a value from "key:
 * value" lines, and space asks StatFs for the sizes, so the file-based getters return empty text
 * or zero instead of throwing.
 */
package com.elvario.gods.tx;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class PhoneInfo
{
	private static final String TAG = null;

	public static String getNumberFromString(String str) {	//提取字符串中的数字
		return str.replaceAll("\\D", "");
	}

	public static long getTotalMemory() { //RAM                    
		// The line "MemTotal: 3911632 kB" gives "3911632", which times 1024 is 4005511168 bytes.
		// The "0" prefix turns a missing line into 0 instead of a parse error.
		return Long.parseLong("0" + getNumberFromString(find("/proc/meminfo", "MemTotal"))) * 1024;
	}
	public String getTotalRam() {
		// Shifting right by 20 divides by 1048576 and rounds down, so 4005511168 becomes "3819MB".
		return (getTotalMemory() >> 20) + "MB";
	}

	public long getTotalInternalMemorySize() {//ROM 
		return getRomMemroy()[0];
	}

	public String[] getVersion() {
		return new String[] { read("/proc/version"), Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY };
	}
	public static String getCpuName() {
		String name = find("/proc/cpuinfo", "model name", "Hardware", "Processor");
		return name.isEmpty() ? Build.HARDWARE : name;
	}

	public long[] getRomMemroy() {//ROM
		return space(Environment.getDataDirectory());
	}

	public long[] getSDCardMemory() {//SDCard  
		// Gives {0, 0} when external storage is not mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? space(Environment.getExternalStorageDirectory()) : new long[2];
	}

	/**
	 * 最大CPU频率
	 */
	public static String getMaxCpuFreq() {  
		return read("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
	}

	/**
	 * 最小CPU频率
	 */
	public static String getMinCpuFreq() {   
		return read("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
	}

	/**
	 * 当前CPU频率
	 */
	public static String getCurCpuFreq() {   
		return read("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
	}

	/** Total and available bytes of the file system that holds dir. */
	private static long[] space(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		return new long[] { stat.getTotalBytes(), stat.getAvailableBytes() };
	}

	/** The file's text, trimmed; empty where it cannot be read. */
	private static String read(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			return "";
		}
	}

	/** The value of the file's first "key : value" line whose key is one of keys; empty if none. */
	private static String find(String path, String... keys) {
		for (String line : read(path).split("\n")) {
			// The limit of 2 keeps any colons inside the value.
			String[] pair = line.split(":", 2);
			if (pair.length == 2 && Arrays.asList(keys).contains(pair[0].trim())) {
				return pair[1].trim();
			}
		}
		return "";
	}

}
