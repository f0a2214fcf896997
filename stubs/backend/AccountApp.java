// Stand-in for the operator's backend: the fund routes fund/accountApp/* (wallet, balance, pay-password check, recharge and
// withdrawal records, withdraw, deposit thaw) of the logged-in account.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AccountApp {

	static void addTo(StandInBackend backend) {
		backend.route("fund/accountApp/queryAccountWallet", false, Call.loggedIn(AccountApp::queryAccountWallet));
		backend.route("fund/accountApp/judgePayPassword", false, Call.loggedIn(AccountApp::judgePayPassword));
		backend.route("fund/accountApp/qryAcctBalance", false, Call.loggedIn(AccountApp::qryAcctBalance));
		backend.route("fund/accountApp/rechargeWithdrawalsRecord", false, Call.loggedIn(AccountApp::rechargeWithdrawalsRecord));
		backend.route("fund/accountApp/withdrawApp", false, Call.loggedIn(AccountApp::withdrawApp));
		backend.route("fund/accountApp/withdrawRecordQuery", false, Call.loggedIn(AccountApp::withdrawRecordQuery));
		backend.route("fund/accountApp/getEarnestBal", false, Call.loggedIn(AccountApp::getEarnestBal));
		backend.route("fund/accountApp/queryEarnestBalThaw", false, Call.loggedIn(AccountApp::queryEarnestBalThaw));
		backend.route("fund/accountApp/getEarnestBalThawAppList", false, Call.loggedIn(AccountApp::getEarnestBalThawAppList));
	}

	/**
	 * 账户资产：{"mobile"} → "assetsList":[{"assetsType","assetsValue"}]，
	 * 01 账户余额，04 可用（可提现）余额 = 余额 - 冻结，05 冻结（红包）金额，09 可支付余额 = 余额 - 冻结
	 */
	static JsonObject queryAccountWallet(Call call, Store.Account account) {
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
	static JsonObject judgePayPassword(Call call, Store.Account account) {
		if (account.payPassword == null) {
			return Call.fail("未设置支付密码");
		}
		return Call.ok("已设置支付密码");
	}

	/** 账户余额：{"mobile"} → "mobile","freeBal"（可用余额 = 余额 - 冻结）,"points","couponNum" */
	static JsonObject qryAcctBalance(Call call, Store.Account account) {
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("mobile", account.phone);
		reply.addProperty("freeBal", money(account.balance.subtract(account.frozenBal)));
		reply.addProperty("points", String.valueOf(account.points));
		reply.addProperty("couponNum", String.valueOf(account.couponNum));
		return reply;
	}

	/**
	 * 充值记录：{"mobile","inExpType":"0101","totalNum","pageNum"} → "totalFee"（已支付的充值总额），
	 * "queryList":[{"orderNo","transactionChannel","transactionChannelName","inExpAmount","inExpType","payStatus","payStatusName",
	 * "refundStatus","refundStatusName","transactionCreateTime"}]，最新的在前
	 */
	static JsonObject rechargeWithdrawalsRecord(Call call, Store.Account account) {
		BigDecimal total = BigDecimal.ZERO;
		JsonArray all = new JsonArray();
		for (Store.Recharge recharge : call.store.recharges(account.phone)) {
			boolean paid = "02".equals(recharge.payStatus);
			if (paid) {
				total = total.add(recharge.amount);
			}
			JsonObject item = new JsonObject();
			item.addProperty("orderNo", recharge.orderNo);
			item.addProperty("transactionChannel", recharge.channel);
			item.addProperty("transactionChannelName", channelName(recharge.channel));
			item.addProperty("inExpAmount", money(recharge.amount));
			item.addProperty("inExpType", "0101");
			item.addProperty("payStatus", recharge.payStatus);
			item.addProperty("payStatusName", paid ? "已支付" : "未支付");
			item.addProperty("refundStatus", "01");
			item.addProperty("refundStatusName", "未退款");
			item.addProperty("transactionCreateTime", recharge.createTime);
			all.add(item);
		}
		String inExpType = call.str("inExpType");
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("totalFee", money(total));
		reply.add("queryList", page(inExpType.isEmpty() || "0101".equals(inExpType) ? all : new JsonArray(), call));
		return reply;
	}

	/**
	 * 提现申请：{"mobile","appAmount","receivablesBank","receivablesCardNo","receivablesName","contactPhone"[,"payPassword"]}，
	 * 金额从可提现余额（余额 - 冻结）中扣出 → "appNo","appAmount","appStatus"(01 未处理),"appDate","receivablesBank",…
	 * （第二套界面的 iface/account/withdrawApp 同此）
	 */
	static JsonObject withdrawApp(Call call, Store.Account account) {
		BigDecimal amount = amount(call.str("appAmount"));
		if (amount == null || amount.signum() <= 0) {
			return Call.fail("提现金额不正确");
		}
		for (String key : new String[] { "receivablesBank", "receivablesCardNo", "receivablesName", "contactPhone" }) {
			if (call.str(key).isEmpty() || "null".equals(call.str(key))) {
				return Call.fail("收款信息不完整");
			}
		}
		String payPassword = call.str("payPassword");
		if (!payPassword.isEmpty() && !payPassword.equals(account.payPassword)) {
			return Call.fail("支付密码错误");
		}
		if (amount.compareTo(account.balance.subtract(account.frozenBal)) > 0) {
			return Call.fail("可提现余额不足");
		}
		account.balance = account.balance.subtract(amount);
		Store.Withdrawal withdrawal = call.store.addWithdrawal(account.phone, amount);
		withdrawal.bank = call.str("receivablesBank");
		withdrawal.cardNo = call.str("receivablesCardNo");
		withdrawal.name = call.str("receivablesName");
		withdrawal.contactPhone = call.str("contactPhone");
		JsonObject reply = withdrawal(withdrawal);
		reply.addProperty("returnCode", Call.SUCCESS);
		reply.addProperty("returnMsg", "提现申请已提交");
		reply.addProperty("mobile", account.phone);
		return reply;
	}

	/**
	 * 提现记录：{"mobile","totalNum","pageNum"} → "queryList":[{"appNo","appDate","appAmount","receivablesBank","receivablesCardNo",
	 * "receivablesName","contactPhone","appStatus","payDate"}]，最新的在前
	 */
	static JsonObject withdrawRecordQuery(Call call, Store.Account account) {
		JsonArray all = new JsonArray();
		for (Store.Withdrawal withdrawal : call.store.withdrawals(account.phone)) {
			all.add(withdrawal(withdrawal));
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("queryList", page(all, call));
		return reply;
	}

	/** 可解冻押金：{"mobile"} → "earnestBal" = 冻结金额 - 申请中的解冻 */
	static JsonObject getEarnestBal(Call call, Store.Account account) {
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("earnestBal", money(thawable(call.store, account)));
		return reply;
	}

	/** 押金解冻申请：{"mobile","earnestBal"（申请解冻的金额）}，不超过可解冻押金 */
	static JsonObject queryEarnestBalThaw(Call call, Store.Account account) {
		BigDecimal amount = amount(call.str("earnestBal"));
		if (amount == null || amount.signum() <= 0) {
			return Call.fail("解冻金额不正确");
		}
		if (amount.compareTo(thawable(call.store, account)) > 0) {
			return Call.fail("解冻金额超过可解冻押金");
		}
		Store.Thaw thaw = call.store.addThaw(account.phone, amount);
		JsonObject reply = Call.ok("解冻申请已提交");
		reply.addProperty("earnestAppNo", thaw.appNo);
		return reply;
	}

	/**
	 * 押金解冻申请记录：{"mobile","pageNum","totalNum"} → "earnestBalThawAppList":[{"earnestAppNo","earnestAppStatus",
	 * "earnestAppStatusName","appEarnestBal","transactionCreateTime","transactionSuccdedTime"}]，最新的在前
	 */
	static JsonObject getEarnestBalThawAppList(Call call, Store.Account account) {
		JsonArray all = new JsonArray();
		for (Store.Thaw thaw : call.store.thaws(account.phone)) {
			JsonObject item = new JsonObject();
			item.addProperty("earnestAppNo", thaw.appNo);
			item.addProperty("earnestAppStatus", "01");
			item.addProperty("earnestAppStatusName", "申请中");
			item.addProperty("appEarnestBal", money(thaw.amount));
			item.addProperty("transactionCreateTime", thaw.createTime);
			item.addProperty("transactionSuccdedTime", "");
			all.add(item);
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("earnestBalThawAppList", page(all, call));
		return reply;
	}

	static BigDecimal thawable(Store store, Store.Account account) {
		BigDecimal free = account.frozenBal;
		for (Store.Thaw thaw : store.thaws(account.phone)) {
			free = free.subtract(thaw.amount);
		}
		return free;
	}

	static JsonObject withdrawal(Store.Withdrawal withdrawal) {
		JsonObject item = new JsonObject();
		item.addProperty("appNo", withdrawal.appNo);
		item.addProperty("appDate", withdrawal.appDate);
		item.addProperty("appAmount", money(withdrawal.amount));
		item.addProperty("receivablesBank", withdrawal.bank);
		item.addProperty("receivablesCardNo", withdrawal.cardNo);
		item.addProperty("receivablesName", withdrawal.name);
		item.addProperty("contactPhone", withdrawal.contactPhone);
		item.addProperty("appStatus", "01");
		item.addProperty("payDate", "");
		return item;
	}

	/** 渠道名称：01 支付宝，03 微信，其他 银联 */
	static String channelName(String channel) {
		return "01".equals(channel) ? "支付宝" : "03".equals(channel) ? "微信" : "银联";
	}

	/** 第 pageNum 页（每页 totalNum 条，默认第 1 页 10 条） */
	static JsonArray page(JsonArray all, Call call) {
		int page = Math.max(1, parseInt(call.str("pageNum"), 1));
		int size = Math.max(1, parseInt(call.str("totalNum"), 10));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < all.size() && list.size() < size; i++) {
			list.add(all.get(i));
		}
		return list;
	}

	static int parseInt(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** 金额字符串 → 金额；不是数时返回 null */
	static BigDecimal amount(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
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
