// Stand-in for the operator's backend: the assist routes assist/appstat/*, assist/appVersion/*, assist/appimg/* and assist/appmsg/*
// (system codes, newest app release, app pictures, open information, the customer's messages and their read marks),
// answered from the operator's settings in the store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssistApp {

	static void addTo(StandInBackend backend) {
		backend.route("assist/appstat/qryParaValueByCode", true, AssistApp::qryParaValueByCode);
		backend.route("assist/appVersion/qryNewAPPVersion", true, AssistApp::qryNewAPPVersion);
		backend.route("assist/appimg/queryAppImg", true, AssistApp::queryAppImg);
		backend.route("assist/appmsg/qryNewOpenInfo", true, AssistApp::qryNewOpenInfo);
		backend.route("assist/appmsg/qryMyUnReadMsgList", false, Call.loggedIn(AssistApp::qryMyUnReadMsgList));
		backend.route("assist/appmsg/updateMsgReaded", false, Call.loggedIn(AssistApp::updateMsgReaded));
		backend.route("assist/appmsg/qryNewOpenInfoList", true, AssistApp::qryNewOpenInfoList);
	}

	/** 应用图片：{"imgType"}（0101 首页轮播，0103 最新活动）→ "imgType","queryList":[{"imgUrl"(附件编号),"fileName","linkUrl","imgName"}] */
	static JsonObject queryAppImg(Call call) {
		String imgType = call.str("imgType");
		if (imgType.isEmpty()) {
			return Call.fail("图片类型不能为空");
		}
		JsonArray list = new JsonArray();
		for (Store.AppImg img : call.store.appImgs) {
			if (imgType.equals(img.imgType)) {
				JsonObject item = new JsonObject();
				item.addProperty("imgUrl", img.attachId);
				item.addProperty("fileName", img.fileName);
				item.addProperty("linkUrl", img.linkUrl);
				item.addProperty("imgName", img.imgName);
				list.add(item);
			}
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("imgType", imgType);
		reply.add("queryList", list);
		return reply;
	}

	/** 公开信息：{"infoType"}（0103 最新活动，0201/0202 帮助中心）→ "title","contentUrl"（"" 为暂无） */
	static JsonObject qryNewOpenInfo(Call call) {
		Store.OpenInfo info = call.store.openInfos.get(call.str("infoType"));
		if (info == null) {
			return Call.fail("暂无相关信息");
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("title", info.title);
		reply.addProperty("contentUrl", info.contentUrl);
		return reply;
	}

	/**
	 * 我的消息：{"mobile","planSendTime"（"" 为最新，否则只要比它早发的）} → "queryList":[{"msgSendRecordId","msgTitle","msgContent",
	 * "planSendTime","readFlag"（01 未读，02 已读）,"newMsgFlag"（1 新消息）}]，已发出的，最新的在前，每次 10 条
	 */
	static JsonObject qryMyUnReadMsgList(Call call, Store.Account account) {
		String before = call.str("planSendTime");
		String now = Store.now();
		List<Store.Message> sent = new ArrayList<Store.Message>();
		for (Store.Message message : call.store.messages) {
			if (message.planSendTime.compareTo(now) <= 0 && (before.isEmpty() || message.planSendTime.compareTo(before) < 0)) {
				sent.add(message);
			}
		}
		sent.sort((a, b) -> b.planSendTime.compareTo(a.planSendTime));
		JsonArray list = new JsonArray();
		for (Store.Message message : sent.subList(0, Math.min(10, sent.size()))) {
			boolean read = call.store.isRead(account.phone, message.id);
			JsonObject item = new JsonObject();
			item.addProperty("msgSendRecordId", message.id);
			item.addProperty("msgTitle", message.title);
			item.addProperty("msgContent", message.content);
			item.addProperty("planSendTime", message.planSendTime);
			item.addProperty("readFlag", read ? "02" : "01");
			item.addProperty("newMsgFlag", read ? "0" : "1");
			list.add(item);
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("queryList", list);
		return reply;
	}

	/** 资讯列表：{"infoType"}（"" 为全部）→ "queryList":[{"infoType","title","digest"}] */
	static JsonObject qryNewOpenInfoList(Call call) {
		String infoType = call.str("infoType");
		JsonArray list = new JsonArray();
		for (Store.News news : call.store.news) {
			if (infoType.isEmpty() || infoType.equals(news.infoType)) {
				JsonObject item = new JsonObject();
				item.addProperty("infoType", news.infoType);
				item.addProperty("title", news.title);
				item.addProperty("digest", news.digest);
				list.add(item);
			}
		}
		JsonObject reply = Call.ok(list.size() == 0 ? "暂无资讯" : "查询成功");
		reply.add("queryList", list);
		return reply;
	}

	/** 消息置为已读：{"msgSendRecordId"} → "msgSendRecordId" */
	static JsonObject updateMsgReaded(Call call, Store.Account account) {
		String id = call.str("msgSendRecordId");
		if (call.store.message(id) == null) {
			return Call.fail("消息不存在");
		}
		call.store.markRead(account.phone, id);
		JsonObject reply = Call.ok("已读");
		reply.addProperty("msgSendRecordId", id);
		return reply;
	}

	/** 系统参数：{"paraCode"}（"" 为全部）→ "queryList":[{"paramCode","paramValue"}] */
	static JsonObject qryParaValueByCode(Call call) {
		String paraCode = call.str("paraCode");
		JsonArray list = new JsonArray();
		for (Map.Entry<String, String> e : call.store.paraCodes.entrySet()) {
			if (paraCode.isEmpty() || paraCode.equals(e.getKey())) {
				JsonObject item = new JsonObject();
				item.addProperty("paramCode", e.getKey());
				item.addProperty("paramValue", e.getValue());
				list.add(item);
			}
		}
		if (list.size() == 0) {
			return Call.fail("系统参数不存在：" + paraCode);
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("queryList", list);
		return reply;
	}

	/** 最新版本：{"appkey","versionNo"}（app 当前版本）→ "isLastVersion"（01 已是最新）、"versionNo","versionUrl","versionDesc","forcedUpdate" */
	static JsonObject qryNewAPPVersion(Call call) {
		String versionNo = call.str("versionNo");
		if (versionNo.isEmpty()) {
			return Call.fail("版本号不能为空");
		}
		Store.Release release = call.store.release;
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("isLastVersion", compareVersion(versionNo, release.versionNo) >= 0 ? "01" : "02");
		reply.addProperty("versionNo", release.versionNo);
		reply.addProperty("versionUrl", release.versionUrl);
		reply.addProperty("versionDesc", release.versionDesc);
		reply.addProperty("forcedUpdate", release.forcedUpdate);
		return reply;
	}

	/** 按 "." 分段逐段比较版本号（数字段按数值，其他按字符串） */
	static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} else {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
