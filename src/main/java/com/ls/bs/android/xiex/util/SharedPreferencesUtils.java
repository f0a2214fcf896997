/*
 * Wraps the private preferences store "bs_ls_aicar_xml", plus a companion app-private file
 * accessed through FileUtil, behind one shared instance. getInstent must run before any instance
 * method, because it creates mSP and stores the context that the file methods use. setSave4File
 * writes text, getSave4File parses it back as JSON and extracts three fixed keys, and deleteFile
 * removes it. The typed setters commit synchronously. The getters default to 0, "" and true for
 * absent keys.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtils {
	private static final String LS_SP_XML = "bs_ls_aicar_xml";
	private static SharedPreferences mSP;
	private static Context mContext;
	private static SharedPreferencesUtils mSPU;
	/**
	 * The preferences object and the instance are created once, but the context is replaced on
	 * every call. The file methods therefore use the most recent caller's context.
	 */
	public static SharedPreferencesUtils getInstent(Context context){
		mContext = context;
		if(mSP == null){
			mSP = context.getSharedPreferences(LS_SP_XML, Context.MODE_PRIVATE);
		}
		
		if(mSPU == null){
			mSPU = new SharedPreferencesUtils();
		}
		return mSPU;
	}

	public void setSave4File(String obj){
		try {
			FileUtil.saveContentToLocal(mContext, LS_SP_XML, obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteFile() {
		// Removes the app-private file named LS_SP_XML with ".txt" appended.
		mContext.deleteFile(LS_SP_XML+".txt");
	}
	
	/**
	 * An empty file, a missing "phoneMoblie" key, or any IO or JSON error gives an empty map. If
	 * "phoneMoblie" is present but "tempToken" is missing, getString throws after the first put,
	 * so the map holds only "phoneMoblie".
	 */
	public Map<String,String> getSave4File(){
		Map<String,String> result = new HashMap<String,String>();
		try {
			String inputStr = FileUtil.getFileFromLocal(mContext, LS_SP_XML);
			Logger.e("LS_SP_XML :: loaded");
			if(!StringUtil.isEmpty(inputStr)){
				JSONObject jsonObcj = new JSONObject(inputStr);
				if(jsonObcj.has("phoneMoblie")){
					result.put("phoneMoblie", jsonObcj.getString("phoneMoblie"));
					result.put("tempToken", jsonObcj.getString("tempToken"));
					result.put("tempRefToken", jsonObcj.getString("tempRefToken"));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void setSP(String key,Object obj){
		SharedPreferences.Editor editor = mSP.edit();
		// The value is stored as its String.valueOf text, so null becomes "null". It must be read
		// back with getStringSP, not getSP, which would throw ClassCastException.
		editor.putString(key, String.valueOf(obj));
		editor.commit();
	}
	public void setIntSP(String key,int obj){
		SharedPreferences.Editor editor = mSP.edit();
		editor.putInt(key, obj);
		editor.commit();
	}
	public void setBooleanSP(String key,boolean obj){
		SharedPreferences.Editor editor = mSP.edit();
		editor.putBoolean(key, obj);
		editor.commit();
	}
	
	public int getSP(String key){
		return mSP.getInt(key,0);
	}
	public String getStringSP(String key){
		return mSP.getString(key,"");
	}
	public boolean getBooleanSP(String key){
		// A missing key reads as true, not false.
		return mSP.getBoolean(key, true);
	}
}
