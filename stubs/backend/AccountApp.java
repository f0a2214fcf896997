// Stand-in for the operator's backend: the fund routes fund/accountApp/* (wallet, balance, pay-password check) of the logged-in account.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AccountApp {

	static void addTo(StandInBackend backend) {
		backend.route("fund/accountApp/queryAccountWallet", false, AccountApp::queryAccountWallet);
		backend.route("fund/accountApp/judgePayPassword", false, AccountApp::judgePayPassword);
		backend.route("fund/accountApp/qryAcctBalance", false, AccountApp::qryAcctBalance);
	}

	/**
	 * 账户资产：{"mobile"} → "assetsList":[{"assetsType","assetsValue"}]，
	 * 01 账户余额，04 可用（可提现）余额 = 余额 - 冻结，05 冻结（红包）金额，09 可支付余额 = 余额 - 冻结
	 */
	static JsonObject queryAccountWallet(Call call) {
		Store.Account account = call.account();
		if (account == null) {
			return Call.fail("请先登录");
		}
		String free = money(account.balance.subtract(account.frozenBal));
		JsonArray list = new JsonArray();
		list.add(asset("01", money(account.balance)));
		list.add(asset("04", free));
		list.add(asset("05", money(account.frozenBal)));
		list.add(asset("09", free));
		JsonObject reply = Call.ok("查询成功");
		reply.add("assetsList", list);
		return reply;
	}

	/** 是否已设置支付密码：{"mobile"} → 已设置 10000，未设置 30000 */
	static JsonObject judgePayPassword(Call call) {
		Store.Account account = call.account();
		if (account == null) {
			return Call.fail("请先登录");
		}
		if (account.payPassword == null) {
			return Call.fail("未设置支付密码");
		}
		return Call.ok("已设置支付密码");
	}

	/** 账户余额：{"mobile"} → "mobile","freeBal"（可用余额 = 余额 - 冻结）,"points","couponNum" */
	static JsonObject qryAcctBalance(Call call) {
		Store.Account account = call.account();
		if (account == null) {
			return Call.fail("请先登录");
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("mobile", account.phone);
		reply.addProperty("freeBal", money(account.balance.subtract(account.frozenBal)));
		reply.addProperty("points", String.valueOf(account.points));
		reply.addProperty("couponNum", String.valueOf(account.couponNum));
		return reply;
	}

	static JsonObject asset(String type, String value) {
		JsonObject item = new JsonObject();
		item.addProperty("assetsType", type);
		item.addProperty("assetsValue", value);
		return item;
	}

	/** 金额，两位小数 */
	static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
