// Stand-in for the operator's backend: the customer routes cust/custApp/* (register, login, token refresh,
// the logged-in account's certification, certificate state and profile, passwords, avatar upload).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class CustApp {

	static void addTo(StandInBackend backend) {
		backend.route("cust/custApp/register", true, CustApp::register);
		backend.route("cust/custApp/custLogin", true, CustApp::login);
		backend.route("cust/custApp/refreshToken", true, CustApp::refreshToken);
		backend.route("cust/custApp/signOut", true, CustApp::signOut);
		backend.route("cust/custApp/getAcctCertToFront", false, Call.loggedIn(CustApp::getAcctCertToFront));
		backend.route("cust/custApp/getAcctInfo", false, Call.loggedIn(CustApp::getAcctInfo));
		backend.route("cust/custApp/addAcctCertToFront", false, Call.loggedIn(CustApp::addAcctCertToFront));
		backend.route("cust/custApp/custCarMaint", false, Call.loggedIn(CustApp::custCarMaint));
		backend.route("cust/custApp/queryStoreList", false, Call.loggedIn(CustApp::queryStoreList));
		backend.route("cust/custApp/custStoreMaint", false, Call.loggedIn(CustApp::custStoreMaint));
		backend.route("cust/custApp/queryAcctInfoToFront", false, Call.loggedIn(CustApp::getAcctInfo));
		backend.route("cust/custApp/forgetAcctPass", true, CustApp::forgetAcctPass);
		backend.route("cust/custApp/changeAcctPassToFront", false, Call.loggedIn(CustApp::changeAcctPassToFront));
		backend.route("cust/custApp/addAcctHeadImage", false, Call.loggedIn(CustApp::addAcctHeadImage));
	}

	/** 注册：{"mobile","password"(16位MD5)}，成功即登录，应答同 custLogin */
	static JsonObject register(Call call) {
		String mobile = call.str("mobile");
		String password = call.str("password");
		if (mobile.isEmpty() || password.isEmpty()) {
			return Call.fail("手机号和密码不能为空");
		}
		Store.Account account = call.store.addAccount(mobile, password);
		if (account == null) {
			return Call.fail("该手机号已注册");
		}
		return loginReply(call.store, account, "注册成功");
	}

	/** 登录：{"mobile","password"(16位MD5),"loginChannel","ipAddress","facilityType","facilityNo","appVersion"} */
	static JsonObject login(Call call) {
		Store.Account account = call.store.account(call.str("mobile"));
		if (account == null) {
			return Call.fail("该手机号未注册");
		}
		if (!account.password.equals(call.str("password"))) {
			return Call.fail("密码错误");
		}
		return loginReply(call.store, account, "登录成功");
	}

	/** 刷新令牌：{"refreshTokenStr"} → "token"、"newRefreshTokenStr"，旧刷新令牌作废 */
	static JsonObject refreshToken(Call call) {
		Store.Session s = call.store.refresh(call.str("refreshTokenStr"));
		if (s == null) {
			return Call.fail("刷新令牌无效，请重新登录");
		}
		JsonObject reply = Call.ok("令牌已刷新");
		reply.addProperty("token", s.accessToken);
		reply.addProperty("newRefreshTokenStr", s.refreshToken);
		return reply;
	}

	/** 退出登录：报文为空，按访问令牌结束会话；未带有效令牌时也答成功（已是未登录） */
	static JsonObject signOut(Call call) {
		if (call.session != null) {
			call.store.closeSession(call.session);
		}
		return Call.ok("退出成功");
	}

	/** 账户认证信息：{"mobile"} → "custName"、"queryList"（证件，暂无）、"queryList2":[{"extraAccParam","extraAccParamValue"}] */
	static JsonObject getAcctCertToFront(Call call, Store.Account account) {
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("custName", account.custName);
		reply.add("queryList", new JsonArray());
		reply.add("queryList2", accParams(account));
		return reply;
	}

	/**
	 * 实名认证：{"mobile","custName","certNo"(身份证号)}，保存到登录的账户。
	 * 替身没有审核人员，格式正确即认证通过（03），getAcctCertToFront / 登录应答随即报告 03
	 */
	static JsonObject addAcctCertToFront(Call call, Store.Account account) {
		String custName = call.str("custName").trim();
		String certNo = call.str("certNo").trim();
		if (custName.isEmpty()) {
			return Call.fail("姓名不能为空");
		}
		if (!certNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
			return Call.fail("身份证号码格式不正确");
		}
		account.custName = custName;
		account.certNo = certNo.toUpperCase();
		account.certState = "03";
		return Call.ok("认证成功");
	}

	/** 找回登录密码：{"mobile","password"(16位MD5),"passwordType":"01","verifyCode"(发到该手机的短信验证码)} */
	static JsonObject forgetAcctPass(Call call) {
		Store.Account account = call.store.account(call.str("mobile"));
		if (account == null) {
			return Call.fail("该手机号未注册");
		}
		String code = call.store.smsCode(account.phone);
		if (code == null || !code.equals(call.str("verifyCode"))) {
			return Call.fail("验证码错误");
		}
		if (call.str("password").isEmpty()) {
			return Call.fail("密码不能为空");
		}
		account.password = call.str("password");
		return Call.ok("密码已重置");
	}

	/**
	 * 修改密码：{"mobile","passwordType"(01 登录密码，02 支付密码),"oldPassword","newPassword"}（16位MD5）。
	 * 登录密码和已设置的支付密码要核对旧密码；尚未设置的支付密码直接设置
	 */
	static JsonObject changeAcctPassToFront(Call call, Store.Account account) {
		String newPassword = call.str("newPassword");
		if (newPassword.isEmpty()) {
			return Call.fail("新密码不能为空");
		}
		boolean pay = "02".equals(call.str("passwordType"));
		String old = pay ? account.payPassword : account.password;
		if (old != null && !old.equals(call.str("oldPassword"))) {
			return Call.fail(pay ? "原支付密码错误" : "原密码错误");
		}
		if (pay) {
			account.payPassword = newPassword;
		} else {
			account.password = newPassword;
		}
		return Call.ok("密码设置成功");
	}

	/** 上传头像：multipart，filedata 为图片，input 为 {"mobile","relaTable"}；保存图片，它的附件编号成为账户的头像（个人信息 02） */
	static JsonObject addAcctHeadImage(Call call, Store.Account account) {
		if (call.file == null || call.file.length == 0) {
			return Call.fail("请选择图片");
		}
		account.avatarId = call.store.addUpload(call.file);
		return Call.ok("上传成功");
	}

	/** 个人信息：{"mobile"} → "list":[{"infoType","infoValue"}]，01 手机号，02 头像附件编号，03 昵称，04 姓名 */
	static JsonObject getAcctInfo(Call call, Store.Account account) {
		JsonArray list = new JsonArray();
		list.add(info("01", account.phone));
		list.add(info("02", account.avatarId));
		list.add(info("03", account.nickName));
		list.add(info("04", account.custName));
		JsonObject reply = Call.ok("查询成功");
		reply.add("list", list);
		return reply;
	}

	static JsonObject info(String type, String value) {
		JsonObject item = new JsonObject();
		item.addProperty("infoType", type);
		item.addProperty("infoValue", value);
		return item;
	}

	/** 账户参数：01（电子钱包）→ 认证状态 */
	static JsonArray accParams(Store.Account account) {
		JsonArray accList = new JsonArray();
		JsonObject wallet = new JsonObject();
		wallet.addProperty("extraAccParam", "01");
		wallet.addProperty("extraAccParamValue", account.certState);
		accList.add(wallet);
		return accList;
	}

	/** 登录应答（UserResultInfo.putJson 读的字段） */
	static JsonObject loginReply(Store store, Store.Account account, String msg) {
		Store.Session s = store.openSession(account.phone);
		JsonObject reply = Call.ok(msg);
		reply.addProperty("custNo", account.custNo);
		reply.addProperty("custSortCode", account.custSortCode);
		reply.addProperty("pCustNo", account.pCustNo);
		reply.addProperty("token", s.accessToken);
		reply.addProperty("refreshToken", s.refreshToken);
		reply.add("returnAccList", accParams(account));
		return reply;
	}

	/** 私家车维护：{"mobile","licenseNo","maintFlag":"1"添加|"2"修改|"0"删除,"custCarId"(修改、删除时)} */
	static JsonObject custCarMaint(Call call, Store.Account account) {
		String flag = call.str("maintFlag");
		String licenseNo = call.str("licenseNo").trim().toUpperCase();
		String id = call.str("custCarId");
		if (!"1".equals(flag) && !account.cars.containsKey(id)) {
			return Call.fail("私家车不存在");
		}
		if ("0".equals(flag)) {
			account.cars.remove(id);
			return Call.ok("删除成功");
		}
		if (licenseNo.length() != 7) {
			return Call.fail("车牌号格式不正确");
		}
		if (account.cars.containsValue(licenseNo)) {
			return Call.fail("已存在的车牌号");
		}
		if ("2".equals(flag)) {
			account.cars.put(id, licenseNo);
			return Call.ok("修改成功");
		}
		int n = account.cars.size() + 1;
		while (account.cars.containsKey(account.custNo + n)) {
			n++;
		}
		account.cars.put(account.custNo + n, licenseNo);
		return Call.ok("添加成功");
	}

	/** 收藏列表：{"mobile","storeType"} → "queryList":[{"colonyNo"}] */
	static JsonObject queryStoreList(Call call, Store.Account account) {
		JsonArray list = new JsonArray();
		Set<String> stored = account.stores.get(call.str("storeType"));
		for (String no : stored == null ? new HashSet<String>() : stored) {
			JsonObject item = new JsonObject();
			item.addProperty("colonyNo", no);
			list.add(item);
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("queryList", list);
		return reply;
	}

	/** 收藏维护：{"mobile","storeType","storeNo","maintFlag":"1"收藏|"0"取消} → 同 "maintFlag" */
	static JsonObject custStoreMaint(Call call, Store.Account account) {
		String storeType = call.str("storeType");
		String maintFlag = call.str("maintFlag");
		if (RentalApp.station(call.store, call.str("storeNo")) == null) {
			return Call.fail("站点不存在");
		}
		if (!account.stores.containsKey(storeType)) {
			account.stores.put(storeType, new LinkedHashSet<String>());
		}
		if ("1".equals(maintFlag)) {
			account.stores.get(storeType).add(call.str("storeNo"));
		} else {
			account.stores.get(storeType).remove(call.str("storeNo"));
		}
		JsonObject reply = Call.ok("1".equals(maintFlag) ? "收藏成功" : "已取消收藏");
		reply.addProperty("maintFlag", maintFlag);
		return reply;
	}
}
