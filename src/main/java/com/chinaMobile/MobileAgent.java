/*
 * Keeps analytics records (page stays, events, quick events, crash and error text, device info) as
 * one-line records in private app files, and uploads them all in one JSON POST to the address in
 * the "analytics_url" string resource. joinDu must run first: it stores key and channel, loads
 * saved upload settings, hooks crashes, writes the daily system record, records the APK's MD5 when
 * it changes, and only then sets isInit, which every upload path checks. Each public entry point
 * writes its record and then calls strategy, which chooses by uploadType and the Wi-Fi setting
 * whether to upload now on a background thread. A successful upload deletes the record files and
 * saves the send_policy, Wi-Fi and delay settings from the reply, which syncParams loads back into
 * the static fields.
 */
package com.chinaMobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * 监测agent入口
 */
public class MobileAgent {

	private static final String TAG = "MobileAgent";

	private static final String TAGAPI = "MobileAgentAPI";

	/**
	 * Log tag for failed background uploads; feedback failures use TAGAPI instead.
	 */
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

	/** Every record file, each one a record a line. */
	private static final String[] FILES = { FILE_ACTION_LOG, FILE_EVENT_LOG, FILE_EVENTSP_LOG, FILE_ERR_LOG, FILE_SYS_LOG };

	/** joinDu's application key and channel. */
	private static String appKey = "", appChannel = "";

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

	/** The day and month keys of recordDate, by record type. */
	private static final String[][] DATE_KEYS = { null, { KEY_SHARE_DAY_SYS, KEY_SHARE_MONTH_SYS },
			{ KEY_SHARE_DAY_EVENT, KEY_SHARE_MONTH_EVENT }, { KEY_SHARE_DAY_ACTION, KEY_SHARE_MONTH_ACTION } };
	
	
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
	 * Upload modes, chosen in strategy: 1 uploads on every call whose flag is true, 2 only on the
	 * first due call after the process starts, and any other value at most once a day through
	 * isOnce(TYPE_ACTLOG); the server can change the mode through send_policy.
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

	private static final int TIME_SLEEP = 0;

	/**
	 * Both flags start false; joinDu sets isInitJoin when it starts and isInit when it is done.
	 */
	private static boolean isInit = false;

	private static boolean isInitJoin = false;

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
	 * The methods from here on declare Exception: file, preference and network errors reach the caller.
	 */
	public static void setAutoListenCrash(Boolean enabled) throws Exception {
		// Read only by joinDu, so this must be called before joinDu to have an effect; a null
		// argument throws NullPointerException when it is unboxed.
		autoListenCrash = enabled;
	}

	/**
	 * 更新config文件
	 */
	protected static void syncParams(Context context) throws Exception {
		// Each saved value falls back to the current field, so before the first upload reply
		// nothing changes; the Wi-Fi flag is stored as 1 or 0.
		SharedPreferences prefs = getUploadListSharePreferences(context);
		uploadType = prefs.getInt(KEY_SHARE_UPLOADTYPE, uploadType);
		UpdateOnlyWifi = prefs.getInt(KEY_SHARE_UPDATEONLYONWIFI, UpdateOnlyWifi ? 1 : 0) == 1;
		updateDelay = prefs.getInt(KEY_SHARE_UPDATEDELAY, updateDelay);
	}

	/**
	 * @param context
	 * @param sft
	 * @throws Exception
	 */
	protected static void pageAct(Context context, boolean sft) throws Exception {
		// The page is the context's class name, so the same Activity instance must be passed to
		// onResume and onPause for the stay to be recorded.
		String page = context.getClass().getName();
		long now = System.currentTimeMillis();
		if (sft) {
			lastActivity = page;
			lastTime = now;
		} else if (page.equals(lastActivity)) {
			// Record is page, start time and stay length; resume at 1000 and pause at 4000 give
			// "Page@@1000@@3000", and clearing lastActivity stops a second pause from writing
			// again.
			sendActionMessage(context, page + SPLITE_CHAR + lastTime + SPLITE_CHAR + (now - lastTime));
			lastActivity = "";
		}
	}


	/**
	 * 构建post发送的内容
	 * 
	 * @param context
	 * @throws Exception
	 */
	protected static JSONObject createMessage(Context context) throws Exception {
		SharedPreferences prefs = getUploadListSharePreferences(context);
		// The feedback string and its count ride along with every upload until a successful one
		// removes them.
		JSONObject message = new JSONObject().put("key", appKey).put("channel", appChannel).put("sdk", SDK_VERSION)
				.put("sid", sid).put("model", Build.MODEL).put("os", Build.VERSION.RELEASE)
				.put(KEY_SHARE_UPLOADPOPINDEX, prefs.getString(KEY_SHARE_UPLOADPOPINDEX, ""))
				.put(KEY_SHARE_UPLOADPOPCOUNT, prefs.getInt(KEY_SHARE_UPLOADPOPCOUNT, 0));
		// Each file's lines go under the file's own name, for example "evnjfd"; a missing file
		// gives an empty array.
		for (String file : FILES) {
			message.put(file, new JSONArray(records(context, file)));
		}
		return message;
	}

	/**
	 * 发送系统日志
	 * 
	 * @param context
	 * @throws Exception
	 */
	protected static void pushSysLog(Context context) throws Exception {
		// True only when the stored "sysday" is not today, and recordDate below sets it, so the
		// device record is written once a day.
		if (isOnce(context, TYPE_SYSLOG)) {
			String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			sendSystemMessage(context, Build.MANUFACTURER + SPLITE_CHAR + Build.MODEL + SPLITE_CHAR + Build.VERSION.RELEASE + SPLITE_CHAR + operator);
			recordDate(context, TYPE_SYSLOG);
		}
	}

	/**
	 * With no active network wifi is false, so a Wi-Fi-only setting blocks the upload.
	 */
	protected static void strategy(Context context, boolean isSEndMessage) throws Exception {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
		// joinDu passes false, so in mode 1 starting up alone does not upload; mode 2 uploads on
		// the first due call, whatever its flag.
		boolean due = uploadType == KV_UPTYPE_IMMEDIATE ? isSEndMessage : uploadType == KV_UPTYPE_BEGIN ? beginning : isOnce(context, TYPE_ACTLOG);
		if (isInit && due && (wifi || !UpdateOnlyWifi)) {
			// Clearing beginning makes mode 2 upload once per process.
			beginning = false;
			uploadLater(context);
		}
	}

	/**
	 * 只发送文件给服务器
	 * 
	 * @param context
	 * @throws Exception
	 */
	static void uploadList(Context context) throws Exception {
		// lockList lets only one upload run at a time, so two threads cannot both send and delete
		// the same records.
		synchronized (lockList) {
			String address = context.getString(context.getResources().getIdentifier("analytics_url", "string", context.getPackageName()));
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			// Setting doOutput makes HttpURLConnection send a POST.
			conn.getOutputStream().write(createMessage(context).toString().getBytes(StandardCharsets.UTF_8));
			// Throwing here leaves the record files and feedback in place for the next upload.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// The "\\A" delimiter reads the whole body as one token; an empty body makes next()
			// throw, and the records stay.
			JSONObject answer = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			// The files are deleted only after the server has answered with 200 and valid JSON.
			for (String file : FILES) {
				context.deleteFile(file);
			}
			getUploadListSharePreferences(context).edit().remove(KEY_SHARE_UPLOADPOPINDEX).remove(KEY_SHARE_UPLOADPOPCOUNT)
					.putInt(KEY_SHARE_UPLOADTYPE, answer.optInt(KEY_SHARE_UPLOADTYPE, uploadType))
					.putInt(KEY_SHARE_UPDATEONLYONWIFI, answer.optInt(KEY_SHARE_UPDATEONLYONWIFI, UpdateOnlyWifi ? 1 : 0))
					.putInt(KEY_SHARE_UPDATEDELAY, answer.optInt(KEY_SHARE_UPDATEDELAY, updateDelay)).commit();
			// Marks today under the action day key, so the once-a-day mode waits until tomorrow.
			recordDate(context, TYPE_ACTLOG);
			// Loads the settings just saved into the static fields for the next strategy call.
			syncParams(context);
		}
	}

	/** Runs uploadList on a thread of its own after updateDelay; a failed upload keeps the records. */
	private static void uploadLater(final Context context) {
		new Thread(() -> {
			try {
				// updateDelay is in milliseconds; 0 uploads at once.
				Thread.sleep(updateDelay);
				uploadList(context);
			} catch (Exception e) {
				Log.w(TAGRUN, "upload failed: " + e);
			}
		}).start();
	}
	
	
	/**
	 * Records the event and then, once joinDu has finished, uploads without checking uploadType or
	 * the Wi-Fi setting.
	 */
	public static void onEventRT(Context context, String eventid, String label)throws Exception {
		onEventP(context, eventid, label);
		if (isInit) {
			uploadLater(context);
		}
	}
	
	/**
	 * Quick events keep their own per-id counts in "eventlogssp", as strings; an id stops being
	 * written at MAXTASK, and the count grows only when the record was appended.
	 */
	protected static void onEventSpP(Context context, String json,String OtherData)throws Exception {
		synchronized (lockEvenSp) {
			SharedPreferences counts = getEventSpSharedPreferences(context);
			int count = Integer.parseInt(counts.getString(json, "0"));
			if (count < MAXTASK && sendEventSpMessage(context, json, OtherData)) {
				counts.edit().putString(json, String.valueOf(count + 1)).commit();
			}
		}
		strategy(context, true);
	}

	/**
	 * 页面统计
	 * 
	 * @param context
	 *            应用上下文。
	 * @throws Exception
	 */
	public static void onResume(Context context) throws Exception {
		pageAct(context, true);
	}

	/**
	 * 监听崩溃
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void listenCrash(Context context) throws Exception {
		// The previous default handler is kept and called after the stack trace is written, so the
		// app's own crash handling still runs.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			try {
				sendErrorMessage(context, Log.getStackTraceString(e));
			} catch (Exception ignored) {
				// the crash itself goes on to the previous handler
			}
			if (previous != null) {
				previous.uncaughtException(thread, e);
			}
		});
	}

	/**
	 * 停止记录日志
	 * 
	 * @param context
	 *            应用上下文。
	 * @throws Exception
	 */
	public static void onPause(Context context)throws Exception {
		pageAct(context, false);
		strategy(context, true);
	}

	/**
	 * 记录事件
	 * 
	 * @param context
	 */
	protected static void onEventP(Context context, String json,String string)throws Exception {
		// lockEven makes the limit check, the write and the count update one step for concurrent
		// callers.
		synchronized (lockEven) {
			if (isRecordEvent(context, json) && sendEventMessage(context, json, string)) {
				recordEvent(context, json);
			}
		}
	}
	
	/**判断某个id是否超过事件记录上限
	 * @param context
	 * @param eventId
	 * @return
	 */
	
	protected static boolean isRecordEvent(Context context, String eventId)throws Exception {
		// An id never seen reads as "0", so it is allowed.
		return Integer.parseInt(getEventSharedPreferences(context).getString(eventId, "0")) < MAXTASK;
	}
	/** 获取 配置文件
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	protected static SharedPreferences getEventSharedPreferences(Context context) throws Exception {
		return context.getSharedPreferences(KEY_SHARE_EVENTLOGS, Context.MODE_PRIVATE);
	}
	/**生成string类型的计数记录
	 * @param context
	 * @param eventId
	 * @throws Exception
	 */
	protected static void recordEvent(Context context, String eventId)throws Exception {
		SharedPreferences counts = getEventSharedPreferences(context);
		// Counts are stored as decimal strings and incremented by one.
		counts.edit().putString(eventId, String.valueOf(Integer.parseInt(counts.getString(eventId, "0")) + 1)).commit();
	}
	
	protected static void onErrP(Context context, String OtherData)throws Exception {
		sendErrorMessage(context, OtherData);
		strategy(context, true);
	}
	
	protected static SharedPreferences getEventSpSharedPreferences(Context context) throws Exception {
		return context.getSharedPreferences(KEY_SHARE_EVENTLOGS + "sp", Context.MODE_PRIVATE);
	}

	/**
	 * 发送用户自定义事件数据
	 * 
	 * @param context
	 *            应用上下文。
	 * @param eventId
	 *            计数类型自定义的事件ID
	 * @throws Exception
	 */
	public static void onEvent(Context context, String eventId)throws Exception {
		onEvent(context, eventId, "");
	}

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
	public static void onEvent(Context context, String eventId, String label)throws Exception {
		onEventP(context, eventId, label);
		strategy(context, true);
	}

	/**
	 * 用于线上监测应用程序出现的错误
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param errorMessage
	 *            错误提示信息
	 */
	protected static void onErr(Context context, String errorMessage)throws Exception {
		onErrP(context, errorMessage);
	}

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
	protected static void sendFeedbackMessage(Context context, String feedTitle, String feedContent, String feedContact)throws Exception {
		// Only the latest feedback is kept, overwriting the previous one, while the count keeps
		// adding up until an upload clears both.
		SharedPreferences prefs = getUploadListSharePreferences(context);
		prefs.edit().putString(KEY_SHARE_UPLOADPOPINDEX, feedTitle + SPLITE_CHAR + feedContent + SPLITE_CHAR + feedContact)
				.putInt(KEY_SHARE_UPLOADPOPCOUNT, prefs.getInt(KEY_SHARE_UPLOADPOPCOUNT, 0) + 1).commit();
	}

	/**
	 * 打开反馈对话框
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void openFeedbackDialog(Context context) throws Exception {
		// The context has to be able to show a dialog, such as an Activity.
		EditText title = new EditText(context), content = new EditText(context), contact = new EditText(context);
		title.setHint("反馈主题");
		content.setHint("反馈内容");
		contact.setHint("邮箱、QQ或手机号");
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(title);
		form.addView(content);
		form.addView(contact);
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(form).setNegativeButton("取消", null)
				.setPositiveButton("发送", (dialog, which) -> {
					try {
						sendFeedbackMessage(context, title.getText().toString(), content.getText().toString(), contact.getText().toString());
						strategy(context, true);
					} catch (Exception e) {
						Log.w(TAGAPI, "feedback not kept: " + e);
					}
				}).show();
	}

	/**
	 * 记录错误日志
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param errOtherData
	 *            异常的错误信息。
	 * @return true 写错误日志成功,false 写错误日志失败。
	 */
	protected static boolean sendErrorMessage(Context context, String errOtherData)throws Exception {
		// Each sendXxxMessage writes to its own file with its type number as the record's first
		// field.
		return append(context, FILE_ERR_LOG, TYPE_ERRLOG, errOtherData);
	}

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
	protected static boolean sendEventMessage(Context context, String eventid, String eventMessage) throws Exception {
		return append(context, FILE_EVENT_LOG, TYPE_EVENTLOG, eventid, eventMessage);
	}
	
	protected static boolean sendEventSpMessage(Context context, String eventid, String eventMessage) throws Exception {
		return append(context, FILE_EVENTSP_LOG, TYPE_EVENTSPLOG, eventid, eventMessage);
	}
	/**
	 * 记录页面日志
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param m
	 *            页面日志的内容。
	 * @return true 写页面日志成功,false 写页面日志失败。
	 */
	protected static boolean sendActionMessage(Context context, String m)throws Exception {
		return append(context, FILE_ACTION_LOG, TYPE_ACTLOG, m);
	}

	/**
	 * 记录系统日志
	 * 
	 * @param context
	 *            应用的上下文。
	 * @param systemmessage
	 *            系统日志的内容。
	 * @return true 写系统日志成功,false 写系统日志失败。
	 */
	protected static boolean sendSystemMessage(Context context, String systemmessage)throws Exception {
		return append(context, FILE_SYS_LOG, TYPE_SYSLOG, systemmessage);
	}

	/**
	 * Appends a record of type and time and fields, joined by SPLITE_CHAR, to file: at most MAXSIZE
	 * records of at most MAX_LENGTH characters. False when the file is full.
	 */
	private static synchronized boolean append(Context context, String file, int type, String... fields) throws IOException {
		// The whole file is read to count lines on every append; at 10000 records it returns
		// false, and onEventP then leaves the event count unchanged.
		if (records(context, file).size() >= MAXSIZE) {
			return false;
		}
		// For sendEventMessage(ctx, "buy", "gold") the line is 2@@<millis>@@buy@@gold.
		StringBuilder record = new StringBuilder().append(type).append(SPLITE_CHAR).append(System.currentTimeMillis());
		for (String field : fields) {
			// Newlines become spaces so one record stays one line; a null field throws
			// NullPointerException here.
			record.append(SPLITE_CHAR).append(field.replace('\n', ' '));
		}
		FileOutputStream out = context.openFileOutput(file, Context.MODE_APPEND);
		// Records longer than 2000 characters are cut, which can drop trailing fields.
		out.write((record.substring(0, Math.min(record.length(), MAX_LENGTH)) + "\n").getBytes(StandardCharsets.UTF_8));
		out.close();
		return true;
	}

	private static List<String> records(Context context, String file) throws IOException {
		File records = context.getFileStreamPath(file);
		// A missing file counts as no records, both for the size check in append and for
		// createMessage.
		return records.exists() ? Files.readAllLines(records.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
	}

	/**
	 * @param context
	 * @param id
	 *            日志类型
	 * @return
	 */
	protected static boolean isOnce(Context context, int id) throws Exception {
		// True when the stored day for this type is not today, including when none was stored;
		// only types 1 to 3 have keys in DATE_KEYS.
		return !new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(getUploadListSharePreferences(context).getString(DATE_KEYS[id][0], ""));
	}


	protected static SharedPreferences getUploadListSharePreferences(Context context) throws Exception {
		return context.getSharedPreferences(KEY_SHARE_UPLOADLIST, Context.MODE_PRIVATE);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param key
	 * @param channel
	 */
	public static void joinDu(Context context, String key,String channel)throws  Exception {
		// Order matters: settings are loaded before anything can upload, and the crash handler is
		// set before the first record is written.
		isInitJoin = true;
		appKey = key;
		appChannel = channel;
		syncParams(context);
		if (autoListenCrash) {
			listenCrash(context);
		}
		pushSysLog(context);
		if (IS_LXAPKMD5) {
			// Reads the whole APK at the package code path into memory to hash it.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(context.getPackageCodePath())));
			// %032x pads the digest with leading zeros to 32 hex digits.
			String apkMd5 = String.format("%032x", new BigInteger(1, md5));
			SharedPreferences prefs = getUploadListSharePreferences(context);
			if (!apkMd5.equals(prefs.getString(KEY_SHARE_MD5, ""))) {
				// The new hash is saved before the event, so each APK is reported once; the event
				// counts against the normal event limit.
				prefs.edit().putString(KEY_SHARE_MD5, apkMd5).commit();
				onEventP(context, EVENTID_LXAPKMD5, apkMd5);
			}
		}
		// Set only when every step above succeeded; an exception leaves isInit false, and nothing
		// is uploaded.
		isInit = true;
		strategy(context, false);
	}
	
	/**
	 * 记录上传的日志文件日期
	 * 
	 * @param context
	 *            应用上下文。
	 * @param date_type
	 *            上传的文件类型（事件文件、页面文件、系统文件、错误文件）。
	 * @throws Exception
	 */
	protected static void recordDate(Context context, int date_type) throws Exception {
		// Writes the day (yyyy-MM-dd) and month (yyyy-MM) for the type; isOnce reads only the day.
		Date now = new Date();
		getUploadListSharePreferences(context).edit().putString(DATE_KEYS[date_type][0], new SimpleDateFormat("yyyy-MM-dd").format(now))
				.putString(DATE_KEYS[date_type][1], new SimpleDateFormat("yyyy-MM").format(now)).commit();
	}

	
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
	public static void listenUser(Context context,String key,String memo)throws Exception {
		// The event id is "#user_" plus the key, for example "#user_login" with USER_STATUS_LOGIN,
		// so user states share the event count limit.
		onEventP(context, "#user_" + key, memo);
		strategy(context, true);
	}


}
