package com.elvario.gods.tx;

public class PhoneInfo
{
	/**
	 * TAG is always null here.
	 */
	private static final String TAG = null;

	public native static String getNumberFromString(String str);	//提取字符串中的数字

	/**
	 * Static, unlike getTotalRam, so it can be called without a PhoneInfo instance.
	 */
	public native static long getTotalMemory(); //RAM                    
	public native String getTotalRam();

	public native long getTotalInternalMemorySize();//ROM 

	public native String[] getVersion();
	public native static String getCpuName();

	public native long[] getRomMemroy();//ROM

	public native long[] getSDCardMemory();//SDCard  

	/**
	 * 最大CPU频率
	 */
	public native static String getMaxCpuFreq();  

	/**
	 * 最小CPU频率
	 */
	public native static String getMinCpuFreq();   

	/**
	 * 当前CPU频率
	 */
	public native static String getCurCpuFreq();   

}
