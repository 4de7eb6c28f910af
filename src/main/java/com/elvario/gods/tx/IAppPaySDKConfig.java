package com.elvario.gods.tx;

/**
 * 维护有关AppPaySDK中一些配置常数
 */
public class IAppPaySDKConfig {
	
	/**
	 * 应用ID
	 */
	public static final String APP_ID = "YOUR_APP_ID";
	
	/**
	 * 应用名称
	 */
	public static final String APP_NAME = "西游神魔";
	
	/**
	 * 专属密钥
	 */
	public static final String APPV_KEY = "YOUR_APPV_KEY";
	
	/**
	 * 运营商公钥
	 */
	public static final String PLATP_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbdQqrtienySM88KJ0QtXBEb8l320Yd/s4mQ1L45H1ygdi3E0mlF+KrsxmmkBAn3cmS1J+bVNRRRj0PmVZkKHuimQX/4S5d+6vJXdvXzWkdn4f8RiSP0cI7BuadNvefv+w+7eNG/Kh6qDmVYnBe466bhh5tNi2zSXIfrg9W+hu5QIDAQAB";
	
	/**
	 * 商品ID
	 */
	public static final int WARES_ID_1 = 1;
}
