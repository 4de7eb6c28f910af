package com.chinaMobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * 监测agent入口
 */
public class MobileAgent {

	/**
	 * Static fields are set top to bottom, and PREFIX_LX_D is not a compile-time constant, so it
	 * must stay declared above the file-name constants. As things stand, FILE_ACTION_LOG is
	 * "actjfd". If the prefix moved below it, the name would be "actnull".
	 */
	private static final String TAG = "MobileAgent";

	private static final String TAGAPI = "MobileAgentAPI";

	private static final String TAGRUN = "MobileAgentRun";
	
	/**
	 * 当前版本
	 */
	public static final String SDK_VERSION = "3.2.1.5";

	/**
	 * 串连拼接字符
	 */
	protected static final String SPLITE_CHAR = "@@";

	/** 日志文件名后缀 */
    private static String PREFIX_LX_D = "jfd";
	
    /**
     * 是否需要上传md5
     */
   private static final boolean IS_LXAPKMD5 = true;
   /**
    * 记录md5事件
    */
   private static final String EVENTID_LXAPKMD5 = "#apk_security_check ";
   
	/**
	 * 是否调试模式
	 */
	public static boolean isDebug = true;

	/**
	 * 最大记录条目
	 */
	private static final int MAXSIZE = 10000;
	
	/**
	 * 最大单个事件id记录数
	 */
	private static final int MAXTASK = 30000;

	/**
	 * 最大文件长度
	 */
	private static final int MAX_LENGTH = 2000;

	/** 记录日志类型 系统日志 */
	private final static int TYPE_SYSLOG = 1;

	/** 记录日志类型 事件 */
	private final static int TYPE_EVENTLOG = 2;
	
	/** 记录日志类型 快速事件 */
	private final static int TYPE_EVENTSPLOG = 5;

	/** 记录日志类型 Activity */
	private final static int TYPE_ACTLOG = 3;

	/** 记录日志类型 Error */
	private final static int TYPE_ERRLOG = 4;

	/** 文件名称 */
   private static final String FILE_ACTION_LOG = "act" + MobileAgent.PREFIX_LX_D;

	/** 文件事件 */
	private final static String FILE_EVENT_LOG = "evn" + MobileAgent.PREFIX_LX_D;
	/** 文件快速事件 */
    private final static String FILE_EVENTSP_LOG ="esp"+ MobileAgent.PREFIX_LX_D;
	/** 文件错误 */
   private static final String FILE_ERR_LOG = "err" + MobileAgent.PREFIX_LX_D;

	/** 文件系统*/
	private final static String FILE_SYS_LOG = "sys" + MobileAgent.PREFIX_LX_D;

	/** 记录上次Acitvity */
	private static String lastActivity = "";

	/** 记录上次Acitvity的时间 */
	private static long lastTime = 0L;

	/** 用户id */
	private static String sid = "";

	/** 网络超时30S */
	private static final int TIMEOUT = 30000;

	/** 网络连接成功 */
	private static final int CODE_SUCCESS = 1;

	/** 网络连接错误 */
	private static final int CODE_NETFAILURE = 2;

	/** IO连接错误 */
	private static final int CODE_IOFAILURE = 3;

	/** key的键值share-key */
   private static final String KEY_SHARE_DAY_ACTION = "actionday";

	/** key的键值share-key */
   private static final String KEY_SHARE_MONTH_ACTION = "actionmonth";

	/** key的键值share-key */
   private static final String KEY_SHARE_DAY_EVENT = "eventday";

	/** key的键值share-key */
   private static final String KEY_SHARE_MONTH_EVENT = "eventmonth";

	/** key的键值share-key */
   private static final String KEY_SHARE_DAY_SYS = "sysday";

	/** key的键值share-key */
   private static final String KEY_SHARE_MONTH_SYS = "sysmonth";

	/** 如果update只在Wifi 0否 1 是. */
   private static final String KEY_SHARE_UPDATEONLYONWIFI = "updateonlyonwifi";

	/** 记录upload是立即发送，还是下次启动发送，或者不发送 */
   private static final String KEY_SHARE_UPLOADTYPE = "send_policy";
   
	/** 记录是不是第一次运行此项目 */
   private static final String KEY_SHARE_IS_FIRST = "is_first_run";

	/** 延时发送时间 */
   private static final String KEY_SHARE_UPDATEDELAY = "updatedelay";
	
	/** 记录eventlog */
   private static final String KEY_SHARE_EVENTLOGS = "eventlogs";

	/** md5的键值 */
   private static final String KEY_SHARE_MD5 = "md5";
	
	/** 列表key值 */
   private static final String KEY_SHARE_UPLOADLIST = "uploadList";
	/** 弹窗反馈的串，只有一个key */
    private static final String KEY_SHARE_UPLOADPOPINDEX = "uploadpopindex";
	/** 弹窗反馈的累计次数 */
    private static final String KEY_SHARE_UPLOADPOPCOUNT = "uploadcount";
	
	
	/**
	 * 判断Uplist列表的锁
	 */
	private static Object lockList =  new Object();
	
	/**
	 * 判断event文件统计的锁
	 */
	private static Object lockEven =  new Object();
	
	/**
	 * 判断StrateEvent文件统计的锁
	 */
	private static Object lockEvenSp =  new Object();

	/**
	 * Codes for when data is uploaded. uploadType starts at KV_UPTYPE_IMMEDIATE. They are plain
	 * ints, so the three values must stay distinct.
	 */
	private static final int KV_UPTYPE_IMMEDIATE = 1;
	private static final int KV_UPTYPE_BEGIN = 2;
	private static final int KV_UPTYPE_ONCE = 3;
	
	/**
	 * 每天发送控制开关 0不允许 1是开启 2默认状态
	 */
   private static int isAllow = 2;

	/**
	 *  是否监听Crash
	 */
   private static boolean autoListenCrash = true;

	/**
	 * 是否只wifi 发送
	 */
   private static boolean UpdateOnlyWifi = false;
	
	
	/**
	 * 第一次是否运行
	 */
	private static boolean beginning = true;

	/**
	 * 发送数据时机，默认立即发送
	 */
   private static int uploadType = KV_UPTYPE_IMMEDIATE;
	

	/**
	 * 延迟时机，
	 */
   private static int updateDelay = 0;

	/**
	 * Zero, so any wait sized by it is no wait at all.
	 */
	private static final int TIME_SLEEP = 0;

	/**
	 * Both flags start false and are only ever set from native code.
	 */
	private static boolean isInit = false;

	private static boolean isInitJoin = false;

	/**
	 * This is the only instance field in a class whose other members are all static. It exists
	 * only on MobileAgent objects and is not assigned in Java.
	 */
	TelephonyManager Tel;

	/**
	 * 启动
	 * @see MobileAgent#listenUser(Context, String, String)
	 */
    public static final String USER_STATUS_START = "start";
	/**
	 * 注册
	 * @see MobileAgent#listenUser(Context, String, String)
	 */
   public static final String USER_STATUS_REGIST = "regist";
	/**
	 * 登录
	 * @see MobileAgent#listenUser(Context, String, String)
	 */
   public static final String USER_STATUS_LOGIN = "login";
	/**
	 * 激活
	 * @see MobileAgent#listenUser(Context, String, String)
	 */
   public static final String USER_STATUS_ACTIVATE = "activate";
	/**
	 * 自定义
	 * @see MobileAgent#listenUser(Context, String, String)
	 */
   public static final String USER_STATUS_CUSTOM = "custom";

	/**
	 * From here on the methods are native. Calling one before its library is loaded throws
	 * UnsatisfiedLinkError, not the declared Exception.
	 */
	public static native void setAutoListenCrash(Boolean enabled) throws Exception;

	/**
	 * 更新config文件
	 */
	protected static native void syncParams(Context context) throws Exception;

	/**
	 * @param context
	 * @param sft
	 * @throws Exception
	 */
	protected static native void pageAct(Context context, boolean sft) throws Exception;


	/**
	 * 构建post发送的内容
	 * 
	 * @param context
	 * @throws Exception
	 */
	protected static native JSONObject createMessage(Context context) throws Exception;

	/**
	 * 发送系统日志
	 * 
	 * @param context
	 * @throws Exception
	 */
	protected static native void pushSysLog(Context context) throws Exception;

	/**
	 * isSEndMessage is passed through as given. Every caller must catch Exception.
	 */
	protected static native void strategy(Context context, boolean isSEndMessage) throws Exception;

	/**
	 * 只发送文件给服务器
	 * 
	 * @param context
	 * @throws Exception
	 */
	static native void uploadList(Context context) throws Exception;
	
	
	/**
	 * This is public and declares Exception, so app code calling it must catch or rethrow.
	 */
	public static native void onEventRT(Context context, String eventid, String label)throws Exception;
	
	/**
	 * This is the quick-event counterpart of onEventP. Quick events are type TYPE_EVENTSPLOG (5)
	 * and go to FILE_EVENTSP_LOG, "espjfd".
	 */
	protected static native void onEventSpP(Context context, String json,String OtherData)throws Exception;

	/**
	 * 页面统计
	 * 
	 * @param context
	 *            应用上下文。
	 * @throws Exception
	 */
	public static native void onResume(Context context) throws Exception;

	/**
	 * 监听崩溃
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static native void listenCrash(Context context) throws Exception;

	/**
	 * 停止记录日志
	 * 
	 * @param context
	 *            应用上下文。
	 * @throws Exception
	 */
	public static native void onPause(Context context)throws Exception;

	/**
	 * 记录事件
	 * 
	 * @param context
	 */
	protected static native void onEventP(Context context, String json,String string)throws Exception;
	
	/**判断某个id是否超过事件记录上限
	 * @param context
	 * @param eventId
	 * @return
	 */
	
	protected static native boolean isRecordEvent(Context context, String eventId)throws Exception;
	/** 获取 配置文件
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	protected static native SharedPreferences getEventSharedPreferences(Context context) throws Exception;
	/**生成string类型的计数记录
	 * @param context
	 * @param eventId
	 * @throws Exception
	 */
	protected static native void recordEvent(Context context, String eventId)throws Exception;
	
	/**
	 * Error-log entry taking only the extra data; its type is TYPE_ERRLOG (4) and its file is
	 * "errjfd".
	 */
	protected static native void onErrP(Context context, String OtherData)throws Exception;
	
	/**
	 * These preferences are separate from getEventSharedPreferences, matching the separate
	 * lockEven and lockEvenSp locks.
	 */
	protected static native SharedPreferences getEventSpSharedPreferences(Context context) throws Exception;

	/**
	 * 发送用户自定义事件数据
	 * 
	 * @param context
	 *            应用上下文。
	 * @param eventId
	 *            计数类型自定义的事件ID
	 * @throws Exception
	 */
	public static native void onEvent(Context context, String eventId)throws Exception;

	/**
	 * 发送用户自定义事件数据（有参数）
	 * 
	 * @param context
	 *            应用上下文。
	 * @param eventId
	 *            计数类型自定义的事件ID
	 * @param label
	 *            该自定义事件的子参数,通常为字符串ID
	 * @throws Exception
	 */
	public static native void onEvent(Context context, String eventId, String label)throws Exception;

	/**
	 * 用于线上监测应用程序出现的错误
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param errorMessage
	 *            错误提示信息
	 */
	protected static native void onErr(Context context, String errorMessage)throws Exception;

	/**
	 * 
	 * 记录用户反馈内容
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param feedTitle
	 *            反馈的主题
	 * @param feedContent
	 *            反馈的内容
	 * @param feedContact
	 *            邮箱，qq，手机号等联系方式
	 */
	protected static native void sendFeedbackMessage(Context context, String feedTitle, String feedContent, String feedContact)throws Exception;

	/**
	 * 打开反馈对话框
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static native void openFeedbackDialog(Context context) throws Exception;

	/**
	 * 记录错误日志
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param errOtherData
	 *            异常的错误信息。
	 * @return true 写错误日志成功,false 写错误日志失败。
	 */
	protected static native boolean sendErrorMessage(Context context, String errOtherData)throws Exception;

	/**
	 * 记录事件日志
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param eventid
	 *            异常的事件ID
	 * @param eventMessage
	 *            事件的内容。
	 * @return true 写事件日志成功,false 写事件日志失败。
	 */
	protected static native boolean sendEventMessage(Context context, String eventid, String eventMessage) throws Exception;
	
	/**
	 * Quick-event version of sendEventMessage; the boolean result has the same meaning.
	 */
	protected static native boolean sendEventSpMessage(Context context, String eventid, String eventMessage) throws Exception;
	/**
	 * 记录页面日志
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param m
	 *            页面日志的内容。
	 * @return true 写页面日志成功,false 写页面日志失败。
	 */
	protected static native boolean sendActionMessage(Context context, String m)throws Exception;

	/**
	 * 记录系统日志
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param systemmessage
	 *            系统日志的内容。
	 * @return true 写系统日志成功,false 写系统日志失败。
	 */
	protected static native boolean sendSystemMessage(Context context, String systemmessage)throws Exception;

	/**
	 * @param context
	 * @param id
	 *            日志类型
	 * @return
	 */
	protected static native boolean isOnce(Context context, int id) throws Exception;


	/**
	 * lockList is named for the upload list kept in these preferences.
	 */
	protected static native SharedPreferences getUploadListSharePreferences(Context context) throws Exception;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param key
	 * @param channel
	 */
	public static native void joinDu(Context context, String key,String channel)throws  Exception;
	
	/**
	 * 记录上传的日志文件日期
	 * 
	 * @param context
	 *            应用上下文。
	 * @param date_type
	 *            上传的文件类型（事件文件、页面文件、系统文件、错误文件）。
	 * @throws Exception
	 */
	protected static native void recordDate(Context context, int date_type) throws Exception;

	
	/**
	 * 记录用户状态
	 * 
	 * @param context
	 *            应用上下文。
	 * @param key
	 *            用户状态
	 * @param memo
	 * @throws Exception
	 */
	public static native void listenUser(Context context,String key,String memo)throws Exception;


}
