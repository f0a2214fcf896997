/*
 * Sends an error report to a server as a multipart POST and returns SUCCESS or FAILE depending on
 * the response status.
 */
package com.ls.bs.android.xiex.util;

import com.selmenix.android_new_energy_car.domain.ExceptionInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 提交错误信息到后台
 * @Title: ExceptionHttpUtil.java
 *
 */
public class ExceptionHttpUtil {
	public static final String SUCCESS = "SUCCESS";
	public static final String FAILE = "FAILE";
	
	public static String post(String url, ExceptionInfo exceptionInfo) throws ClientProtocolException, IOException {
		
		// A null report returns FAILE without making any network call.
		if(exceptionInfo == null){
			return FAILE;
		}
		
		HttpPost httppost = new HttpPost(url);
		HttpClient httpclient = new DefaultHttpClient();
		MultipartEntity builder = new MultipartEntity();
		if (exceptionInfo != null) {
			// Five text parts carry the service number, service name, version, log time and
			// exception text under fixed field names.
			builder.addPart("serviceNo", new StringBody(exceptionInfo.getServiceNO()));
			builder.addPart("serviceName", new StringBody(exceptionInfo.getServiceName()));
			builder.addPart("version", new StringBody(exceptionInfo.getVersion()));
			builder.addPart("logTime", new StringBody(exceptionInfo.getLogTime()));
			builder.addPart("exceptionInfo", new StringBody(exceptionInfo.getExceptionInfo()));
		}
		httppost.setEntity(builder);
		// execute blocks the calling thread until the response arrives; network errors reach the
		// caller as IOException.
		HttpResponse response = httpclient.execute(httppost);
		// Only status 200 counts as success; any other code, including other 2xx codes, returns
		// FAILE.
		if (response.getStatusLine().getStatusCode() == 200) {
			LogUtil.e("正常");
			return SUCCESS;
		}
		return FAILE;
	}
}
