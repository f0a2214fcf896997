// Stand-in for the operator's backend: its in-memory data (accounts and login sessions), filled only by what the app sends,
// and the operator's configuration (system codes, newest app release, cities), loaded from the settings file paracodes.properties.
package backend;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class Store {

	/** 访问令牌有效期：2 小时 */
	public static final long ACCESS_LIFETIME_MILLIS = 2L * 60 * 60 * 1000;

	public static class Account {
		public final String phone;
		public String password;//16位MD5，按收到的原样保存
		public final String custNo;
		public String custSortCode = "01";
		public String pCustNo = "";
		/** 账户参数 01（电子钱包）的值：03 已认证，02 审核中，其他 未认证 */
		public String certState = "01";
		/** 客户姓名（实名认证后才有） */
		public String custName = "";
		/** 昵称 */
		public String nickName = "";
		/** 头像附件编号（attachApp/qryAttachInfo?id=） */
		public String avatarId = "";
		/** 账户余额 */
		public BigDecimal balance = BigDecimal.ZERO;
		/** 冻结金额（红包） */
		public BigDecimal frozenBal = BigDecimal.ZERO;
		public int points;
		public int couponNum;
		/** 支付密码（16位MD5）；未设置时为 null */
		public String payPassword;

		Account(String phone, String password, String custNo) {
			this.phone = phone;
			this.password = password;
			this.custNo = custNo;
		}
	}

	public static class Session {
		public final String phone;
		public final String accessToken;
		public final String refreshToken;
		long accessExpiresAt;

		Session(String phone, String accessToken, String refreshToken, long accessExpiresAt) {
			this.phone = phone;
			this.accessToken = accessToken;
			this.refreshToken = refreshToken;
			this.accessExpiresAt = accessExpiresAt;
		}
	}

	/** 运营方发布的最新版本 */
	public static class Release {
		public String versionNo = "";
		public String versionUrl = "";
		public String versionDesc = "";
		/** 0 可选更新，其他 强制更新 */
		public String forcedUpdate = "0";
	}

	/** 运营方开通的城市 */
	public static class Area {
		public final String areaCode;
		public final String areaName;

		Area(String areaCode, String areaName) {
			this.areaCode = areaCode;
			this.areaName = areaName;
		}
	}

	/** 系统参数：paramCode → paramValue */
	public final Map<String, String> paraCodes = new TreeMap<String, String>();
	public final Release release = new Release();
	public final List<Area> cities = new ArrayList<Area>();

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, Session> byAccess = new HashMap<String, Session>();
	private final Map<String, Session> byRefresh = new HashMap<String, Session>();
	private final SecureRandom random = new SecureRandom();
	private long nextCustNo = 1000000001L;

	public synchronized Account account(String phone) {
		return accounts.get(phone);
	}

	/** 新建账户；手机号已存在时返回 null */
	public synchronized Account addAccount(String phone, String password) {
		if (accounts.containsKey(phone)) {
			return null;
		}
		Account account = new Account(phone, password, String.valueOf(nextCustNo++));
		accounts.put(phone, account);
		return account;
	}

	/** 为手机号开一个新会话（新的访问令牌和刷新令牌） */
	public synchronized Session openSession(String phone) {
		Session s = new Session(phone, newToken(), newToken(), System.currentTimeMillis() + ACCESS_LIFETIME_MILLIS);
		byAccess.put(s.accessToken, s);
		byRefresh.put(s.refreshToken, s);
		return s;
	}

	/** 访问令牌对应的有效会话；未知或已过期时返回 null */
	public synchronized Session session(String accessToken) {
		Session s = byAccess.get(accessToken);
		if (s == null || System.currentTimeMillis() >= s.accessExpiresAt) {
			return null;
		}
		return s;
	}

	/** 用刷新令牌换一对新令牌，旧的刷新令牌和访问令牌随即作废；未知刷新令牌返回 null */
	public synchronized Session refresh(String refreshToken) {
		Session old = byRefresh.remove(refreshToken);
		if (old == null) {
			return null;
		}
		byAccess.remove(old.accessToken);
		return openSession(old.phone);
	}

	public synchronized void expireAccessTokens() {
		long now = System.currentTimeMillis();
		for (Session s : byAccess.values()) {
			s.accessExpiresAt = Math.min(s.accessExpiresAt, now);
		}
	}

	/**
	 * 读入运营方配置：para.{paramCode}=值，version.versionNo/versionUrl/versionDesc/forcedUpdate，
	 * city.{areaCode}=城市名
	 */
	public synchronized void loadSettings(Reader in) throws IOException {
		Properties p = new Properties();
		p.load(in);
		Map<String, String> areas = new TreeMap<String, String>();
		for (String key : p.stringPropertyNames()) {
			String value = p.getProperty(key).trim();
			if (key.startsWith("para.")) {
				paraCodes.put(key.substring(5), value);
			} else if (key.startsWith("city.")) {
				areas.put(key.substring(5), value);
			}
		}
		for (Map.Entry<String, String> e : areas.entrySet()) {
			cities.add(new Area(e.getKey(), e.getValue()));
		}
		release.versionNo = p.getProperty("version.versionNo", release.versionNo).trim();
		release.versionUrl = p.getProperty("version.versionUrl", release.versionUrl).trim();
		release.versionDesc = p.getProperty("version.versionDesc", release.versionDesc).trim();
		release.forcedUpdate = p.getProperty("version.forcedUpdate", release.forcedUpdate).trim();
	}

	private String newToken() {
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
