// Stand-in for the operator's backend: the SMS routes channel/smsApp/* (send a verification code to a phone, check it).
// The stand-in can't send an SMS: it keeps the code it made for the phone and prints it to stdout, in place of the SMS gateway.
package backend;

import com.google.gson.JsonObject;

public class SmsApp {

	static void addTo(StandInBackend backend) {
		backend.route("channel/smsApp/getPhoneCodeToFront", true, SmsApp::getPhoneCodeToFront);
		backend.route("channel/smsApp/verifySmsRemark", true, SmsApp::verifySmsRemark);
	}

	/** 发送验证码：{"mobile","verifyType"} → 应答头（IdentifyCodeInfo） */
	static JsonObject getPhoneCodeToFront(Call call) {
		String mobile = call.str("mobile");
		if (mobile.isEmpty()) {
			return Call.fail("手机号不能为空");
		}
		String code = call.store.newSmsCode(mobile);
		System.out.println("[SMS] " + mobile + " 验证码：" + code + "（verifyType " + call.str("verifyType") + "）");
		return Call.ok("验证码已发送");
	}

	/** 校验验证码：{"mobile","remark"(验证码)} → "ifoCheckState"（1 通过，0 不通过） */
	static JsonObject verifySmsRemark(Call call) {
		String code = call.store.smsCode(call.str("mobile"));
		boolean pass = code != null && code.equals(call.str("remark"));
		JsonObject reply = Call.ok(pass ? "验证通过" : "验证码错误");
		reply.addProperty("ifoCheckState", pass ? "1" : "0");
		return reply;
	}
}
