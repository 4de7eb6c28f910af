package mm.purchasesdk;

import android.content.Context;

/**
 * Every method is native, so any call throws UnsatisfiedLinkError unless its native implementation
 * has been loaded and linked first.
 */
public class Purchase {
	private static Object mPurchase;
	private static Purchase instance;

	/**
	 * No constructor is declared, so the implicit public one stays callable; nothing in this class
	 * limits creation to this method.
	 */
	public native static Purchase getInstance();

	/**
	 * Like most methods here, this declares the checked Exception, so callers must catch or
	 * rethrow it.
	 */
	public native void setAppInfo(String appId, String appKey) throws Exception;

	public native void setAppInfo(String appId, String appKey, int appweiboId)
			throws Exception;

	public native void enableCache(boolean isCache) throws Exception;

	public native void clearCache(Context context) throws Exception;

	

	/**
	 * 初始化
	 * 
	 * @param ctx
	 *            Application 的 context
	 * @param listener
	 *            OnPurchaseListener
	 */
	public native void init(Context ctx, OnPurchaseListener listener)
			throws Exception;
	
	/**
	 * <p>接口描述：通过appId, appkey, paycode订购</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public native String order(Context context, String paycode,
			OnPurchaseListener listener) throws Exception;

	/**
	 * <p>接口描述：通过appId, appkey, paycode订购（加上可选参数gamever）</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param gamever  游戏应用版本号
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public native String order(Context context, String paycode, int times, String gamever,
			boolean istest, OnPurchaseListener listener) throws Exception;
	
	/**
	 * <p>接口描述：通过appId, appkey, paycode订购（加上可选参数gamever，cpparam）</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param gamever  游戏应用版本号
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public native String order(Context context, String paycode, int times, String gamever,
			boolean istest, OnPurchaseListener listener,String merchantId,String cpparam) throws Exception;
	
	/**
	 * <p>接口描述：通过paycode订购指定次数</p>
	 * @param context
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @return orderId
	 * @throws Exception
	 */
	public native String order(Context context, String paycode, int times,
			OnPurchaseListener listener) throws Exception;

	
	/**
	 * Differs from the four-argument order only by the boolean isRepeat; passing a boolean selects
	 * this overload.
	 */
	public native String order(Context context, String paycode, int times,
            boolean isRepeat, OnPurchaseListener listener) throws Exception;
	/**
	 * <p>接口描述：查询订购</p>
	 * @param context
	 * @param orderId  订单ID 
	 * @param paycode  该字段为基地计费平台分配的计费代码，唯一确定一项商品
	 * @param listener OnPurchaseListener，用于接收计费结果 
	 * @throws Exception
	 */
	public native void query(Context context, String orderId,
			String paycode, OnPurchaseListener listener) throws Exception;
	/**
	 * 查询基地商品是否已经订购过
	 * @param context
	 * @param paycode
	 * @param listener
	 * @throws Exception
	 */
	public native void query(Context context, String paycode,OnPurchaseListener listener) throws Exception;
	/**
	 * 取消订购
	 * @param context
	 * @param paycode
	 * @param listener
	 * @throws Exception
	 */
	public native void unsubscribe(Context context, String paycode,OnPurchaseListener listener) throws Exception;
	
	/**
	 * <p>接口描述：获取当前的SDK版本号</p>
	 * @param context
	 * @return SDK Version
	 * @throws Exception
	 */
	public native String getSDKVersion(Context context) throws Exception;
	/**
	 * <p>接口描述：设置超时</p>
	 * @param timeout
	 * @param intervaltime
	 * @throws Exception
	 */
	public native void setTimeout(int timeout,int intervaltime)throws Exception;
	/**
	 * <p>接口描述：获取描述</p>
	 * @param paycode
	 * @return 支付描述
	 * @throws Exception
	 */
	public native String getDescription(String paycode)throws Exception;
	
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
	public native static String getReason(String code);
	/**
	 * test rsa
	 */
	public native void rsaTest(boolean isTest) throws Exception;
}
