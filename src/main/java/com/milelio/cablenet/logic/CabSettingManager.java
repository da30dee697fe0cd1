/*
 * Holds the app's reading settings in one shared instance, created on first use, whose public
 * fields callers read directly. getInstance sets textSize to 1. readSettingDataFromXml then loads
 * the "setting" preferences over those defaults. Each save method flips a flag in memory and then
 * writes it back with commit.
 */
package com.milelio.cablenet.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 内部设置管理类
 *          <p>
 * 
 * @description 主要用于内部参数信息维护
 */
public class CabSettingManager {
	
	public int textSize;
	public boolean isLight;	
	public boolean useWebCache;
	public boolean notifyOn;
			
	private static CabSettingManager instance;
	
	private CabSettingManager(){
		
	}

	/**
	 * The first call also applies the in-memory default, so textSize is 1 even before any
	 * preferences are read.
	 */
	public static CabSettingManager getInstance(){
		if (instance == null){
			instance = new CabSettingManager();
			instance.initByDefault();
		}		
		return instance;
	}
	
	
	private void initByDefault(){
		textSize = 1;
	}

	/** 从SharedPreferences中读取所需要的参数信息 */
	public void readSettingDataFromXml(Context context){
		SharedPreferences sp = context.getSharedPreferences("setting", 0);
		// -1 marks a missing key, so an absent "textsize" keeps the current value (1 after
		// getInstance) instead of storing -1.
		if (sp.getInt("textsize", -1)!=-1)
			textSize = sp.getInt("textsize", -1);		
		isLight = sp.getBoolean("isLight", true);
		useWebCache = sp.getBoolean("useWebCache", false);	
		notifyOn = sp.getBoolean("notifyOn", true);	
		
	}
	
	/**
	 * Writes only to preferences; the public textSize field keeps its old value until
	 * readSettingDataFromXml runs again.
	 */
	public void saveTextSize(Context context, int textSize){
		SharedPreferences sp = context.getSharedPreferences("setting", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("textsize", textSize);
		edit.commit();				
	}
	
	/**
	 * Toggles rather than sets: calling it twice restores the original skin both in memory and in
	 * storage.
	 */
	public void saveReadSkin(Context context){
		isLight = !isLight;
		SharedPreferences sp = context.getSharedPreferences("setting", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("isLight", isLight);
		edit.commit();				
	}
	
	public void saveWebCacheStatus(Context context){
		useWebCache = !useWebCache;	
		getInstance().useWebCache = useWebCache;
		SharedPreferences sp = context.getSharedPreferences("setting", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("useWebCache", useWebCache);
		edit.commit();			
	}
	
	public void saveNotifyStatus(Context context){
		notifyOn = !notifyOn;
		SharedPreferences sp = context.getSharedPreferences("setting", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("notifyOn", notifyOn);
		edit.commit();			
	}
}
