/*
 * Holds the result codes of the purchase calls as public String constants and maps a code back to
 * readable text. Purchase.report stores each code it returns through setStatusCode, so
 * getStatusCode reads the code from the latest call. getReason looks first in the map that
 * addReason fills and otherwise falls back to getDescription. getDescription scans this class's
 * public fields by reflection and returns the name of the constant that holds the code.
 * getReasonMsg adds the code itself in brackets.
 */
package mm.purchasesdk.core;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * getDescription scans only public fields, so the private mCodeInfo and statusCode never match a
 * code; a new public String field would join that scan.
 */
public class PurchaseCode {
	/** The hidden reason texts are not written here: only reasons that addReason registers. */
	private static HashMap<String, String> mCodeInfo = null;
	/**
	 * Starts as the empty string, so getStatusCode answers "" until setStatusCode has run once;
	 * each call replaces the value, and only the last code is kept.
	 */
	private static String statusCode = "";

	public static void setStatusCode(String paramString) {
		statusCode = paramString;
	}

	public static String getStatusCode() {
		return statusCode;
	}

	/**
	 * Each block of codes shares a leading prefix, and its _OK code ends in zeros, such as
	 * AUTH_OK, BILL_ORDER_OK and QUERY_OK below.
	 */
	public static final String AUTH_OK = "1020000";
	public static final String AUTH_REQ_URL_ERR = "1020001";
	public static final String AUTH_REQ_XML_EXCPTION_ERROR = "1020002";
	public static final String AUTH_REQ_HEADER_EXCPTION_ERROR = "1020003";
	public static final String AUTH_RESP_XML_EXCPTION_ERROR = "1020004";
	public static final String AUTH_RESP_XML_ERRORCODE_PARSE_ERR = "1020005";
	public static final String AUTH_RESP_XML_BODY_PARSE_ERR = "1020006";
	public static final String AUTH_CHECKRESPONSE_ERR = "1020007";
	public static final String AUTH_PRODUCT_ERROR = "1020008";
	public static final String AUTH_CHECKCODE_ERROR = "1020009";
	public static final String AUTH_PAYCODE_STRONG_TO_WEAK = "1020010";
	public static final String AUTH_NOORDER = "1020011";
	public static final String AUTH_ALLPAYWAY_ERR = "1020012";
	public static final String AUTH_STATICMARK_FIALED = "1020013";

	public static final String BILL_ORDER_OK = "1030000";
	public static final String BILL_REQ_URL_ERR = "1030001";
	public static final String BILL_REQ_XML_EXCPTION_ERROR = "1030002";
	public static final String BILL_REQ_HEADER_EXCPTION_ERROR = "1030003";
	public static final String BILL_RESP_XML_EXCPTION_ERROR = "1030004";
	public static final String BILL_RESP_XML_ERRORCODE_PARSE_ERR = "1030005";
	public static final String BILL_RESP_XML_BODY_PARSE_ERR = "1030006";
	public static final String BILL_CHECKRESPONSE_ERR = "1030007";
	public static final String BILL_CANCEL_FAIL = "1030008";
	public static final String BILL_STATICMARK_FIALED = "1030009";
	public static final String BILL_THIRDTYPE_PAY = "1030010";
	public static final String BILL_CHECKCODE_ERROR = "1030011";
	public static final String BILL_PW_FAIL = "1030012";
	public static final String BILL_SMSCODE_ERROR = "1030013";
	public static final String BILL_DYMARK_CREATE_ERROR = "1030014";

	public static final String QUERY_OK = "1050000";
	public static final String QUERY_REQ_URL_ERR = "1050001";
	public static final String QUERY_REQ_XML_EXCPTION_ERROR = "1050002";
	public static final String QUERY_REQ_HEADER_EXCPTION_ERROR = "1050003";
	public static final String QUERY_RESP_XML_EXCPTION_ERROR = "1050004";
	public static final String QUERY_RESP_XML_ERRORCODE_PARSE_ERR = "1050005";
	public static final String QUERY_RESP_XML_BODY_PARSE_ERR = "1050006";
	public static final String QUERY_CHECKRESPONSE_ERR = "1050007";
	/**
	 * Unlike its neighbours this code is three digits long, so it sits outside the seven-digit
	 * pattern of the QUERY block.
	 */
	public static final String QUERY_INVALID_USER = "254";

	// PAYCODEQRY 编码
	public static final String PAYCODEQRY_OK = "1060000";
	public static final String PAYCODEQRY_REQ_URL_ERR = "1060001";
	public static final String PAYCODEQRY_REQ_XML_EXCPTION_ERROR = "1060002";
	public static final String PAYCODEQRY_REQ_HEADER_EXCPTION_ERROR = "1060003";
	public static final String PAYCODEQRY_RESP_XML_EXCPTION_ERROR = "1060004";
	public static final String PAYCODEQRY_RESP_XML_ERRORCODE_PARSE_ERR = "1060005";
	public static final String PAYCODEQRY_RESP_XML_BODY_PARSE_ERR = "1060006";

	/**
	 * Purchase.init tests appId before appKey, so if both are empty it reports APPID_EMPTY, which
	 * is 1010005; APPKEYID_EMPTY, 1010004, comes back only when appId is set and appKey is empty.
	 */
	public static final String INIT_OK = "1010000";
	public static final String NONE_NETWORK = "1010001";
	public static final String NETWORKTIMEOUT_ERR = "1010002";
	public static final String VERSION_EMPTY = "1010003";
	public static final String APPID_EMPTY = "1010005";
	public static final String APPKEYID_EMPTY = "1010004";

	public static final String LOADCHANNEL_ERR = "1010006";
	public static final String COPYRIGHT_PARSE_ERR = "1010007";
	public static final String COPYRIGHT_VALIDATE_FAIL = "1010008";
	public static final String COPYRIGHT_FILE_NOT_FOUND = "1010009";

	// SMSCODE 编码
	public static final String SMSCODE_OK = "1040000";
	public static final String SMSCODE_REQ_URL_ERR = "1040001";
	public static final String SMSCODE_REQ_XML_EXCPTION_ERROR = "1040002";
	public static final String SMSCODE_REQ_HEADER_EXCPTION_ERROR = "1040003";
	public static final String SMSCODE_RESP_XML_EXCPTION_ERROR = "1040004";
	public static final String SMSCODE_RESP_XML_ERRORCODE_PARSE_ERR = "1040005";
	public static final String SMSCODE_RESP_XML_BODY_PARSE_ERR = "1040006";

	// 退订编码
	public static final String UNSUBS_OK = "1080000";
	public static final String UNSUBS_REQ_URL_ERR = "1080001";
	public static final String UNSUBS_REQ_XML_EXCPTION_ERROR = "1080002";
	public static final String UNSUBS_REQ_HEADER_EXCPTION_ERROR = "1080003";
	public static final String UNSUBS_RESP_XML_EXCPTION_ERROR = "1080004";
	public static final String UNSUBS_RESP_XML_ERRORCODE_PARSE_ERR = "1080005";
	public static final String UNSUBS_RESP_XML_BODY_PARSE_ERR = "1080006";

	// 应用查询编码
	public static final String APPQUERY_OK = "1070000";
	public static final String APPQUERY_REQ_URL_ERR = "1070001";
	public static final String APPQUERY_REQ_XML_EXCPTION_ERROR = "1070002";
	public static final String APPQUERY_REQ_HEADER_EXCPTION_ERROR = "1070003";
	public static final String APPQUERY_RESP_XML_EXCPTION_ERROR = "1070004";
	public static final String APPQUERY_RESP_XML_ERRORCODE_PARSE_ERR = "1070005";
	public static final String APPQUERY_RESP_XML_BODY_PARSE_ERR = "1070006";
	public static final String APPQUERY_RESP_PRODUCT_ERROR = "1070007";
	public static final String APPQUERY_USER_CANCAL = "1070008";
	public static final String APPQUERY_RESP_OK_PURCHASED = "1070009";
	/**
	 * Purchase.query reports this code for every paycode, through report and onQueryFinish.
	 */
	public static final String APPQUERY_RESP_OK_NOPURCHASED = "1070010";

	// 通用错误
	public static final String NETWOEK_ERR = "1000000";
	public static final String REQ_URL_ERR = "1000001";
	public static final String REQ_XML_EXCPTION_ERROR = "1000002";
	public static final String REQ_HEADER_EXCPTION_ERROR = "1000003";
	public static final String RESP_XML_EXCPTION_ERROR = "1000004";
	public static final String RESP_XML_ERRORCODE_PARSE_ERR = "1000005";
	public static final String RESP_XML_BODY_PARSE_ERR = "1000006";
	public static final String INVALID_SIDSIGN_ERR = "1000007";

	// 公钥下载 错误
	public static final String APPLYCERT_IMEI_ERR = "1100000";
	public static final String APPLYCERT_APP_ERR = "1100001";
	public static final String APPLYCERT_CONFIG_ERR = "1100002";
	public static final String APPLYCERT_VALUE_ERR = "1100003";
	public static final String APPLYCERT_OTHER_ERR = "1100004";

	// 证书 错误
	public static final String CETRT_SID_ERR = "1100005";
	public static final String CERT_PKI_ERR = "1100006";
	public static final String CERT_PUBKEY_ERR = "1100007";
	public static final String CERT_IMSI_ERR = "1100008";
	public static final String CERT_NETWORK_FAIL = "1100009";
	public static final String CERT_SMS_ERR = "1100010";
	public static final String CERT_IAP_UPDATE = "1100013";
	public static final String CERT_REQUEST_CANCEL = "1100012";

	// 代码异常
	public static final String CERT_EXCEPTION = "2110000";

	// 弱鉴权错误码
	public static final String WEAK_INIT_OK = "1090000";
	public static final String WEAK_INIT_NOT_CMCC = "1090001";
	public static final String WEAK_UNKNOWN_ERR = "1090002";
	public static final String WEAK_ORDER_OK = "1090003";
	/**
	 * WEAK_BILL_NOORDER, declared below, is the code that Purchase.order and Purchase.unsubscribe
	 * both pass to report.
	 */
	public static final String WEAK_ORDER_OMP_ERR = "1090004";
	/**
	 * 取消订购
	 */
	public static final String WEAK_BILL_CANCEL_FAIL = "1090005";

	/**
	 * this app has not purchased
	 */
	public static final String WEAK_BILL_NOORDER = "1090006";
	/**
	 * no such app of this app id
	 */
	public static final String WEAK_BILL_INVALID_APP = "1090007";
	/**
	 * 返回的paycode和本地数据库不一致
	 */
	public static final String WEAK_BILL_PAYCODE_ERR = "1090008";

	/**
	 * 获取订购信息，没有返回paycode时
	 */
	public static final String WEAK_BILL_PAYCODE_NULL = "1090009";

	/**
	 * 获取订购所需要的信息异常
	 */
	public static final String WEAK_PRODUCTINFO_ERR = "1090010";

	/**
	 * 下单时，获取OMP订单数据异常, 下发订单为空，无法下单
	 */
	public static final String WEAK_ORDER_DATA_NULL = "1090011";

	/**
	 * query xml parse error.
	 */
	public static final String WEAK_BILL_XML_PARSE_ERR = "1090012";

	/**
	 * 计费成功，查询失败
	 */
	public static final String WEAK_ORDER_OK_TIMEOUT = "1090013";

	/**
	 * 短信发送失败
	 */
	public static final String WEAK_BILL_SMS_ERR = "1090014";
	/**
	 * 本地短信创建失败
	 */
	public static final String WEAK_CREATE_SMS_ERR = "1090015";

	/**
	 * These static lookups take a code string and declare the checked
	 * InvocationTargetException. Callers must handle it, unlike Purchase.getReason, which declares
	 * no exception.
	 */
	public static String getReason(String paramString) throws InvocationTargetException {
		// A code with no registered reason, or a null map, gives null here, and the lookup moves
		// on to the constant's field name.
		String reason = mCodeInfo == null ? null : mCodeInfo.get(paramString);
		// A registered reason wins over the field name. If addReason stored null for a code, the
		// field name is used as well.
		return reason != null ? reason : getDescription(paramString);
	}

	public static void addReason(String paramString1, String paramString2) throws InvocationTargetException {
		// The map is created on the first registration, so getReason must handle a null map before
		// any addReason call.
		if (mCodeInfo == null) {
			mCodeInfo = new HashMap<String, String>();
		}
		// A second addReason for the same code replaces the earlier text.
		mCodeInfo.put(paramString1, paramString2);
	}

	public static String getReasonMsg(String paramString) throws InvocationTargetException {
		// For example, with no reason registered, "1090006" gives "WEAK_BILL_NOORDER[1090006]". A
		// code that matches no constant gives "null[x]" for input "x", because string
		// concatenation writes a null reason as "null".
		return getReason(paramString) + "[" + paramString + "]";
	}

	public static String getDescription(String paramString) throws InvocationTargetException {
		try {
			// getFields returns only public fields, here all static, so get(null) reads each value
			// without an instance.
			for (java.lang.reflect.Field field : PurchaseCode.class.getFields()) {
				// The field value is the receiver of equals, so a null paramString matches
				// nothing, and the method returns null without throwing.
				if (field.getType() == String.class && field.get(null).equals(paramString)) {
					return field.getName();
				}
			}
		} catch (IllegalAccessException e) {
			// This is the only checked exception these lookups raise: an IllegalAccessException is
			// wrapped, so getReason, addReason and getReasonMsg all declare
			// InvocationTargetException.
			throw new InvocationTargetException(e);
		}
		// This is reached when no public String constant holds the given code.
		return null;
	}
}
