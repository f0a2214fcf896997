/*
 * Holds app-wide session state as plain fields with getters and setters, plus two activity lists:
 * the static activities stack and the per-instance history of screens that close together.
 * onCreate passes the application and the screen size to the utility classes. It also creates the
 * image and upload cache directories when external storage is mounted. Other classes reach this
 * state by casting getApplicationContext(), as HttpServices does. Clearing the session means
 * setting these fields back to null or empty, as HttpServices does on logout.
 */
package com.ls.bs.android.xiex.common;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.ls.bs.android.xiex.util.DisplayUtil;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用：会话状态（用户、账户、钱包、token、城市、系统参数）与界面历史
 */
public class XXApplication extends Application {

	/**
	 * Static and shared by every caller that serialises request bodies, such as CertificateAct.
	 */
	public static Gson gson = new Gson();
	//当前定位
	public static BDLocation location;
	//BaseFinalActivity 界面栈
	public static List<Activity> activities = new ArrayList<Activity>();
	//需要一起关闭的界面
	private List<Activity> history = new ArrayList<Activity>();

	private UserResultInfo userResultInfo;
	private AcctInfoListVO acctInfoListVO;
	private AccountWalletListVO accountWalletListVO;
	private AccessTokenResultInfo accessTokenResultInfo;
	private String phoneNumber;
	private String city;
	private String cityCode;
	private String savedexKey;
	private String nowServicesUrl;
	private boolean isSetPWD;
	private Map<String, String> sysCodes = new HashMap<String, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		Utils.init(this);
		// Screen width and height in pixels, read once at start.
		DisplayUtil.init(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		// When external storage isn't mounted, no directories are created here.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 图片缓存与上传缓存目录
			new File(Content.SDCARDIMAGE).mkdirs();
			new File(Content.SDCARDIMAGEUPLOADCACHE).mkdirs();
		}
	}

	public void addHistory(Activity activity) {
		// Ignores an activity that is already recorded, so clearHistory finishes it only once.
		if (!history.contains(activity)) {
			history.add(activity);
		}
	}

	public void addHistoryMore(Activity activity) {
		// Unlike addHistory, this records the activity even if it is already present.
		history.add(activity);
	}

	/**
	 * 关闭记录的界面
	 */
	public void clearHistory() {
		for (Activity activity : history) {
			// Skips activities that are already finishing. The list is emptied afterwards, so each
			// batch is closed once.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		history.clear();
	}

	public void addActivity(Activity activity) {
		// The list is static, so it is shared with every other holder of the class.
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public UserResultInfo getUserResultInfo() {
		return userResultInfo;
	}

	public void setUserResultInfo(UserResultInfo userResultInfo) {
		this.userResultInfo = userResultInfo;
	}

	public AcctInfoListVO getAcctInfoListVO() {
		return acctInfoListVO;
	}

	public void setAcctInfoListVO(AcctInfoListVO acctInfoListVO) {
		this.acctInfoListVO = acctInfoListVO;
	}

	public AccountWalletListVO getAccountWalletListVO() {
		return accountWalletListVO;
	}

	public void setAccountWalletListVO(AccountWalletListVO accountWalletListVO) {
		this.accountWalletListVO = accountWalletListVO;
	}

	public AccessTokenResultInfo getAccessTokenResultInfo() {
		return accessTokenResultInfo;
	}

	public void setAccessTokenResultInfo(AccessTokenResultInfo accessTokenResultInfo) {
		this.accessTokenResultInfo = accessTokenResultInfo;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getSavedexKey() {
		return savedexKey;
	}

	public void setSavedexKey(String savedexKey) {
		this.savedexKey = savedexKey;
	}

	public String getNowServicesUrl() {
		return nowServicesUrl;
	}

	public void setNowServicesUrl(String nowServicesUrl) {
		this.nowServicesUrl = nowServicesUrl;
	}

	public boolean isSetPWD() {
		return isSetPWD;
	}

	public void setSetPWD(boolean isSetPWD) {
		this.isSetPWD = isSetPWD;
	}

	public Map<String, String> getSysCodes() {
		// Returns the live map, so callers read and fill the system parameters directly.
		return sysCodes;
	}
}
