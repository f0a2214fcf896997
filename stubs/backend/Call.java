// Stand-in for the operator's backend: one request as a route sees it (parsed input JSON, the caller's session),
// plus the helpers for the reply envelope {"returnCode","returnMsg",...}.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BiFunction;

public class Call {

	public static final String SUCCESS = "10000";
	public static final String FAILURE = "30000";

	public final JsonObject input;
	/** 调用者的会话；请求未带有效访问令牌时为 null */
	public final Store.Session session;
	public final Store store;
	/** multipart 上传的文件（filedata 部分）；其他请求为 null */
	public byte[] file;

	public Call(JsonObject input, Store.Session session, Store store) {
		this.input = input;
		this.session = session;
		this.store = store;
	}

	/** 调用者的手机号；未登录时为 null */
	public String phone() {
		return session == null ? null : session.phone;
	}

	/** 已登录调用者的账户；未登录，或入参 mobile 不是登录的手机号时返回 null */
	public Store.Account account() {
		if (session == null) {
			return null;
		}
		String mobile = str("mobile");
		if (!mobile.isEmpty() && !mobile.equals(session.phone)) {
			return null;
		}
		return store.account(session.phone);
	}

	/** 入参字段的字符串值，缺失或为 null 时返回 "" */
	public String str(String key) {
		JsonElement e = input.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** 须登录的接口：把已登录调用者的账户（见 account()）交给 route；没有时答 "请先登录" */
	public static StandInBackend.Route loggedIn(BiFunction<Call, Store.Account, JsonObject> route) {
		return call -> {
			Store.Account account = call.account();
			return account == null ? fail("请先登录") : route.apply(call, account);
		};
	}

	public static JsonObject ok(String msg) {
		return envelope(SUCCESS, msg);
	}

	public static JsonObject fail(String msg) {
		return envelope(FAILURE, msg);
	}

	public static JsonObject envelope(String code, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("returnCode", code);
		reply.addProperty("returnMsg", msg);
		return reply;
	}
}
