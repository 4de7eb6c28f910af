package mm.purchasesdk;

import android.content.Context;

import mm.purchasesdk.core.PurchaseCode;

import java.lang.reflect.InvocationTargetException;

/**
 * The billing service is not rebuilt here, so this is its plain stand-in: it checks the app info,
 * answers every order and query unpaid, and hands each result's code to the listener and to
 * PurchaseCode.setStatusCode. Only jdMethod_short stays native.
 */
public class Purchase {
	private static Object mPurchase;
	private static Purchase instance;
	private String appId = "", appKey = "";

	/** Hands a result's code to PurchaseCode and answers it. */
	private static String report(String code) {
		PurchaseCode.setStatusCode(code);
		return code;
	}

	/**
	 * No constructor is declared, so the implicit public one stays callable; nothing in this class
	 * limits creation to this method.
	 */
	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/**
	 * Like most methods here, this declares the checked Exception, so callers must catch or
	 * rethrow it.
	 */
	public void setAppInfo(String appId, String appKey) throws Exception {
		this.appId = appId == null ? "" : appId;
		this.appKey = appKey == null ? "" : appKey;
	}

	public void setAppInfo(String appId, String appKey, int appweiboId)
			throws Exception {
		setAppInfo(appId, appKey);
	}

	public void enableCache(boolean isCache) throws Exception {
		// the stand-in keeps no orders, so there is nothing to cache
	}

	public void clearCache(Context context) throws Exception {
		// the stand-in keeps no orders, so there is nothing to clear
	}

	

	/**
	 * 初始化
	 * 
	 * @param ctx
	 *            Application 的 context
	 * @param listener
	 *            OnPurchaseListener
	 */
	public void init(Context ctx, OnPurchaseListener listener)
			throws Exception {
		listener.onInitFinish(report(appId.isEmpty() ? PurchaseCode.APPID_EMPTY
				: appKey.isEmpty() ? PurchaseCode.APPKEYID_EMPTY : PurchaseCode.INIT_OK));
	}
	
	/**
	 * <p>接口描述：通过appId, appkey, paycode订购</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public String order(Context context, String paycode,
			OnPurchaseListener listener) throws Exception {
		return order(context, paycode, 1, listener);
	}

	/**
	 * <p>接口描述：通过appId, appkey, paycode订购（加上可选参数gamever）</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param gamever  游戏应用版本号
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public String order(Context context, String paycode, int times, String gamever,
			boolean istest, OnPurchaseListener listener) throws Exception {
		return order(context, paycode, times, gamever, istest, listener, "", "");
	}
	
	/**
	 * <p>接口描述：通过appId, appkey, paycode订购（加上可选参数gamever，cpparam）</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param gamever  游戏应用版本号
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public String order(Context context, String paycode, int times, String gamever,
			boolean istest, OnPurchaseListener listener,String merchantId,String cpparam) throws Exception {
		listener.onBillingFinish(report(PurchaseCode.WEAK_BILL_NOORDER), paycode);
		return null;
	}
	
	/**
	 * <p>接口描述：通过paycode订购指定次数</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public String order(Context context, String paycode, int times,
			OnPurchaseListener listener) throws Exception {
		return order(context, paycode, times, "", false, listener);
	}

	
	/**
	 * Differs from the four-argument order only by the boolean isRepeat; passing a boolean selects
	 * this overload.
	 */
	public String order(Context context, String paycode, int times,
            boolean isRepeat, OnPurchaseListener listener) throws Exception {
		return order(context, paycode, times, listener);
	}
	/**
	 * <p>接口描述：查询订购</p>
	 * @param context
	 * @param orderId  订单ID 
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @throws Exception
	 */
	public void query(Context context, String orderId,
			String paycode, OnPurchaseListener listener) throws Exception {
		query(context, paycode, listener);
	}
	/**
	 * 查询基地商品是否已经订购过
	 * @param context
	 * @param paycode
	 * @param listener
	 * @throws Exception
	 */
	public void query(Context context, String paycode,OnPurchaseListener listener) throws Exception {
		listener.onQueryFinish(report(PurchaseCode.APPQUERY_RESP_OK_NOPURCHASED), paycode);
	}
	/**
	 * 取消订购
	 * @param context
	 * @param paycode
	 * @param listener
	 * @throws Exception
	 */
	public void unsubscribe(Context context, String paycode,OnPurchaseListener listener) throws Exception {
		listener.onUnsubscribeFinish(report(PurchaseCode.WEAK_BILL_NOORDER), paycode);
	}
	
	/**
	 * <p>接口描述：获取当前的SDK版本号</p>
	 * @param context
	 * @return SDK Version
	 * @throws Exception
	 */
	public String getSDKVersion(Context context) throws Exception {
		return "stand-in";
	}
	/**
	 * <p>接口描述：设置超时</p>
	 * @param timeout
	 * @param intervaltime
	 * @throws Exception
	 */
	public void setTimeout(int timeout,int intervaltime)throws Exception {
		// the stand-in answers at once and never waits
	}
	/**
	 * <p>接口描述：获取描述</p>
	 * @param paycode
	 * @return 支付描述
	 * @throws Exception
	 */
	public String getDescription(String paycode)throws Exception {
		return ""; // the stand-in has no products to describe
	}
	
	/**
	 * Static, unlike getDescription, so it needs no instance; PurchaseSkin declares a static
	 * native method with the same name and signature.
	 */
	public native static String jdMethod_short(String paycodeString);
	/**
	 * 获取错误码对应的原因
	 * 
	 * @param code
	 * @return
	 */
	public static String getReason(String code) {
		try {
			return PurchaseCode.getReason(code);
		} catch (InvocationTargetException e) {
			return null;
		}
	}
	/**
	 * test rsa
	 */
	public void rsaTest(boolean isTest) throws Exception {
		// the stand-in signs nothing
	}
}
