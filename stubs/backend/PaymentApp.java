// Stand-in for the operator's backend: the payment routes payment/* — a recharge or an order paid through Alipay, UnionPay
// or WeChat (the stand-in hands out the order string / trade number / prepay fields; no channel ever tells it that money came in,
// so a recharge stays recorded unpaid and the order unpaid), and an order paid from the account balance.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class PaymentApp {

	/** 运营方在微信支付的商户号 */
	static final String WX_PARTNER_ID = "1900000109";

	static void addTo(StandInBackend backend) {
		backend.route("payment/alipay/recharge", false, Call.loggedIn((call, account) -> outside(call, account, "01")));
		backend.route("payment/unionpay/recharge", false, Call.loggedIn((call, account) -> outside(call, account, "02")));
		backend.route("payment/weixinpay/recharge", false, Call.loggedIn((call, account) -> outside(call, account, "03")));
		backend.route("payment/orderpay/prepayOrder", false, Call.loggedIn(PaymentApp::payOrder));
		backend.route("payment/orderpay/payOrder", false, Call.loggedIn(PaymentApp::payOrder));
	}

	/**
	 * 经外部渠道充值（appNo 为空）或支付订单（appNo 为订单号）：{"mobile","transactionChannel","inExpAmount","appNo"}
	 * → 支付宝（01）"orderParams" 订单串，银联（02）"tn" 交易流水号，微信（03）"partnerid","prepayid","noncestr","timestamp","package","sign"。
	 * 充值记为未支付；订单须是本人待支付的订单，金额取订单金额
	 */
	static JsonObject outside(Call call, Store.Account account, String channel) {
		String tradeNo;
		BigDecimal amount;
		if (call.str("appNo").isEmpty()) {
			amount = AccountApp.amount(call.str("inExpAmount"));
			if (amount == null || amount.signum() <= 0) {
				return Call.fail("请输入正确的充值金额");
			}
			tradeNo = call.store.addRecharge(account.phone, channel, amount).orderNo;
		} else {
			Store.Order order = payable(call, account);
			if (order == null) {
				return Call.fail("订单不存在或无需支付");
			}
			tradeNo = order.appNo;
			amount = order.orderAmt;
		}
		JsonObject reply = Call.ok("下单成功");
		if ("01".equals(channel)) {
			reply.addProperty("orderParams", "out_trade_no=\"" + tradeNo + "\"&subject=\""
					+ (call.str("appNo").isEmpty() ? "账户充值" : "订单支付") + "\"&total_fee=\"" + AccountApp.money(amount) + "\"");
		} else if ("02".equals(channel)) {
			reply.addProperty("tn", tradeNo);
		} else {
			// The prepay id is built from the trade number here, whereas WeChat Pay issues it from
			// its unified-order call.
			String prepayId = "wx" + tradeNo;
			String nonce = UUID.randomUUID().toString().replace("-", "");
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			reply.addProperty("partnerid", WX_PARTNER_ID);
			reply.addProperty("prepayid", prepayId);
			reply.addProperty("noncestr", nonce);
			reply.addProperty("timestamp", timestamp);
			reply.addProperty("package", "Sign=WXPay");
			// The sign is an MD5 of these fields alone; WeChat Pay's APP signature also appends
			// the merchant API key before hashing.
			reply.addProperty("sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID
					+ "&prepayid=" + prepayId + "&timestamp=" + timestamp));
		}
		return reply;
	}

	/**
	 * 余额支付订单（充电 prepayOrder，租车与还车结算 payOrder）：{"mobile","appNo","queryList":[{"currencyType":"0201","payAmount"}],
	 * "payPassword"（可不传）} → "verifyFlag"：01 已从余额扣除订单金额、订单已支付，04 支付密码不正确；余额不足时拒绝
	 */
	static JsonObject payOrder(Call call, Store.Account account) {
		Store.Order order = payable(call, account);
		if (order == null) {
			return Call.fail("订单不存在或无需支付");
		}
		String payPassword = call.str("payPassword");
		if (!payPassword.isEmpty() && !payPassword.equals(account.payPassword)) {
			JsonObject reply = Call.ok("支付密码不正确");
			reply.addProperty("verifyFlag", "04");
			return reply;
		}
		if (account.balance.subtract(account.frozenBal).compareTo(order.orderAmt) < 0) {
			return Call.fail("账户余额不足");
		}
		account.balance = account.balance.subtract(order.orderAmt);
		order.payStatus = "02";
		if ("4".equals(order.status)) {
			order.move("6", "已结算", "1");
		} else {
			order.move("2", "02".equals(order.orderType) ? "待充电" : "已支付", "0");
		}
		JsonObject reply = Call.ok("支付成功");
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("verifyFlag", "01");
		return reply;
	}

	/** 入参 appNo 对应的本人待支付订单（待支付 1，或租车订单还车待结算 4）；没有时返回 null */
	static Store.Order payable(Call call, Store.Account account) {
		Store.Order order = call.store.order(call.str("appNo"));
		if (order == null || !order.phone.equals(account.phone)) {
			return null;
		}
		boolean settle = "01".equals(order.orderType) && "4".equals(order.status);
		return "1".equals(order.status) || settle ? order : null;
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
