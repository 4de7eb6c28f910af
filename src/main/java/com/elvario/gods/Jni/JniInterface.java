/*
 * Bridges the game's Java side and its native code: the native methods are implemented outside
 * Java, and the static Java methods pass each call to HavocAppActivity's static method of the same
 * name. The class extends Cocos2dxActivity and holds no state of its own, so every member is
 * static and needs no instance.
 */
package com.elvario.gods.Jni;

import android.content.pm.PackageManager;

import com.elvario.gods.tx.HavocAppActivity;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JniInterface extends Cocos2dxActivity {
	public static native void JniTest(Cocos2dxActivity a, int type);
	public static native void JniDex(Cocos2dxActivity a, int type);
	public static native void callBack(int ret, String excute);
	
	public static native void setWxkey(String excute);
	
	public static native void setIsHasSIM(int mIsHasSIM);
	public static native void setMusic(boolean isopen);
	public static native void setNowChannel(int channel);
	public static native int getNowChannel();
	public static native void setSdkInitOK(int log);
	public static native void setSign(boolean IsHasSIM);
	public static native void setStartLayer(boolean IsHasSIM);
	public static native void setXiaoMi(boolean IsHasSIM);
	public static native void setOperatorId(int Operator);
	public static native void setGameStart(String data);
	public static native void DelayInitSdk(int first, int next);
	public static native void setFirmName(String firmName);
	public static native void setPushType(int pushType);
	public static native void setPayforOperator(int status, int Operator);
	public static native void setArena(String pid);
	public static native void addTestInBreadcrumb(String message);
	public static native void videoFinishedCallBack(int videotype);
	public static void playfilm(int id,int videotype) {
		HavocAppActivity.playfilm(id); 
	}
	
	public static int getOperatorId() {
		return HavocAppActivity.getOperatorId(); 
	}
	
	/**
	 * Both declared exceptions come from HavocAppActivity.getPhoneInfo and reach the caller
	 * unchanged.
	 */
	public static String getPhoneInfo(int status,int ver,int type) throws UnsupportedEncodingException, PackageManager.NameNotFoundException {
		return HavocAppActivity.getPhoneInfo(status,ver,type);         
	}
	
	public static void ExitGame(int isOldSdk,int appScreenOrientation) {
		HavocAppActivity.ExitGame(isOldSdk); 
	}
	
	
	
	public static native void DoBilling(int GoodsID,int cnt);
	public static native void onNetService(int type,String purl,String transCode,String cpid,String cpMsg);
	

	public static native String getip138();


}
