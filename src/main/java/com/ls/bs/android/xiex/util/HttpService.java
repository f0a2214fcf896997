/*
 * Uploads files in a multipart HTTP POST and returns the server's response body as text. Both
 * overloads get a client from HttpUtil.initClientHttps with the Content timeouts and store it in
 * the shared static httpClient. Each adds a bearer header taken from the part of the token before
 * "&&", and throws when the status is not 200. One overload sends a single file with the map as
 * JSON. The other always sends the JSON map and adds one file part for each path that exists.
 */
package com.ls.bs.android.xiex.util;

import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;

import java.io.File;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpService {
	/**
	 * Each HttpsPostData call overwrites this, so uploads running at the same time share and
	 * replace one reference.
	 */
	private static HttpClient httpClient;
	/**
	 * Millisecond timeouts read only by getHttpClient: 150000 ms (150 s) to connect and 300000 ms
	 * (300 s) of socket inactivity.
	 */
	private static int TIME_OUT = 150000;
	private static int SO_TIME =  300000;
	/**
	 * 获取线程安全的HttpClient
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private static DefaultHttpClient getHttpClient() {  
	  HttpParams httpParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
      HttpConnectionParams.setSoTimeout(httpParams, SO_TIME);  
      DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
      ClientConnectionManager mgr = httpClient.getConnectionManager();
      HttpParams params = httpClient.getParams();
      // The first client only supplies its params and scheme registry. Wrapping them in a
      // ThreadSafeClientConnManager lets the returned client be shared across threads.
      httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);  
      return httpClient;  
   }  
	public static String HttpsPostData(String url, Map<String, String> param,
			     File file,  String token) throws Exception {
		String result = "";
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,Content.HTTPREQUESTTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, Content.HTTPTIMEOUT);
		httpClient = HttpUtil.initClientHttps(httpParams);
		MultipartEntity entity = new MultipartEntity();
		// The JSON input part and the file part are added together only when the file exists. With
		// a null or missing file the request carries no parts at all.
		if (file != null && file.exists()) {
			entity.addPart("filedata",new FileBody(file));
			entity.addPart("input",new StringBody(XXApplication.gson.toJson(param)));
		} 
		HttpPost httpPost = new HttpPost(url);
		// The token is read as access&&refresh. For example, "aaaaaaaa&&bb" (length 12) gives
		// "Bearer aaaaaaaa". A token of 10 characters or fewer, or one without "&&", sends no
		// header.
		if(token != null && token.length() > 10 && token.indexOf("&&") > -1) {
			String[] dateT = token.split("&&");
	    	httpPost.addHeader("Authorization", "Bearer " + dateT[0]); 
	    }
		httpPost.setEntity(entity);
		HttpResponse httpResponse = httpClient.execute(httpPost);
		// Any status other than 200 throws here, so the body below is read only on a 200.
		if(httpResponse.getStatusLine().getStatusCode() != 200){
			throw new RuntimeException("请求超时");
		}
		int code = httpResponse.getStatusLine().getStatusCode();
		Logger.e(" pic upload return code : " + code);
		if (code == 200) {
			String rev = EntityUtils.toString(
					httpResponse.getEntity());
			if (rev != null) {
				result = rev;
			} else {
				result = "返回结果为空";
			}
		}
		LogUtil.e("附件上传结果：" + result);
		return result;
	}
	
	/**
	 * HTTPS上传文件
	 * @param url
	 * @param param
	 * @param fileParam
	 * @param token
	 * @return
	 * @throws Exception
	 */
	public static String HttpsPostData(String url, Map<String, Object> param,
			Map<String, String> fileParam, String token) throws Exception {
		LogUtil.e("url：" + url);
		String result = "";
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,Content.HTTPREQUESTTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, Content.HTTPTIMEOUT);
		httpClient = HttpUtil.initClientHttps(httpParams);
		MultipartEntity entity = new MultipartEntity();
		// Unlike the single-file overload, the JSON input part is sent even when there are no
		// files.
		entity.addPart("input",new StringBody(XXApplication.gson.toJson(param)));
		Logger.e(entity.toString());
		if(fileParam != null && !fileParam.isEmpty()) {
			for(Map.Entry<String, String> entry : fileParam.entrySet()) {
				// Null paths and paths to files that don't exist are skipped. For each remaining
				// entry, its key becomes the multipart field name.
				if(entry.getValue() != null){
					File file = new File(entry.getValue());
					if (file.exists()) {
						LogUtil.e("entry："+entry.toString());
						entity.addPart(entry.getKey(), new FileBody(file));
					}
				}
			}
		}
		Logger.e("entity:" + entity.toString());
		HttpPost httpPost = new HttpPost(url);
		if(token != null && token.length() > 10 && token.indexOf("&&") > -1) {
			String[] dateT = token.split("&&");
	    	httpPost.addHeader("Authorization", "Bearer " + dateT[0]); 
	    }
		httpPost.setEntity(entity);
		HttpResponse httpResponse = httpClient.execute(httpPost);
		if (httpResponse.getStatusLine().getStatusCode() != 200) {
			throw new RuntimeException("请求超时");
		}
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			String rev = EntityUtils.toString(httpResponse.getEntity());
			if (rev != null) {
				result = rev;
			} else {
				result = "返回结果为空";
			}
		}
		LogUtil.e("附件上传结果：" + result);
		return result;
	}
}
