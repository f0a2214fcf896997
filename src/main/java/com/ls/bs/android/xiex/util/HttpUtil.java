/*
 * Sends GET, POST and PUT requests with the Apache HttpClient, returns the response body as text,
 * and retries once after renewing an expired token. Each send method sets timeouts from Content,
 * picks a client, adds a bearer header from the part of the token before "&&", and passes the
 * status and body to judgeResponse. A 401 becomes the "refreshToken" marker, which sends control
 * to refressToken. That method posts the refresh half of the token, reports the outcome to the
 * onTokenListener, and repeats the original request. A thread-local flag stops a nested refresh on
 * the same thread.
 */
package com.ls.bs.android.xiex.util;

import android.util.Log;


import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.lshttps.listener.onTokenListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	/**
	 * Created on the first initClientHttp call and returned on every later one.
	 */
	private static HttpClient clientHttp = null;
	/**
	 * initClientHttps returns this when it is set and otherwise builds a new client.
	 */
	private static HttpClient clientHttps = null;
	/**
	 * True only on a thread that is inside refressToken. It is removed in that method's finally
	 * block.
	 */
	private static final ThreadLocal<Boolean> refreshing = new ThreadLocal<Boolean>();

	public static HttpClient initClientHttp(HttpParams params) {
		if (clientHttp == null) {
			clientHttp = new DefaultHttpClient();
		}
		return clientHttp;
	}

	public static HttpClient initClientHttps(HttpParams params) throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
			IOException, KeyManagementException, UnrecoverableKeyException {
		HttpClient http = null;
		// With no cached client, a new one is built over a thread-safe connection manager that has
		// http on port 80 and https on 443. HTTP/1.1 and UTF-8 are written into the caller's
		// params, which the new client then uses.
		if (clientHttps == null) {
			// 不需要客户端证书
			SSLSocketFactory sSLSocketFactory = SSLSocketFactory.getSocketFactory();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sSLSocketFactory, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			http = new DefaultHttpClient(ccm, params);
		} else {
			http = clientHttps;
		}
		return http;
	}

	public static HttpClient initHttpClient(HttpParams params, boolean isHttpRequest) throws KeyManagementException, UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		// isHttpRequest true picks the cached plain client; false picks the HTTPS-capable one.
		return isHttpRequest ? initClientHttp(params) : initClientHttps(params);

	}

	/**
	 * 发送HTTPSPost请求
	 * 
	 * @param URL
	 * @param encoding
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws KeyStoreException
	 * @throws UnrecoverableKeyException
	 * @throws KeyManagementException
	 */
	public static String sendHttpPost(String URL, String bodyEntity, String encoding, String token,
			boolean isHttpRequest, onTokenListener onTokenListener) throws ClientProtocolException, IOException, KeyManagementException,
			UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		HttpParams httpParams = new BasicHttpParams();
		// Timeout for establishing the connection.
		HttpConnectionParams.setConnectionTimeout(httpParams, Content.HTTPREQUESTTIMEOUT);

		// Timeout when socket connected but has no result.
		HttpConnectionParams.setSoTimeout(httpParams, Content.HTTPTIMEOUT);
		HttpClient httpsClient = null;
		// Unlike GET and PUT, POST picks its client from the URL instead of isHttpRequest. Any URL
		// containing "https" anywhere takes the HTTPS path. Other URLs get a new client that
		// registers only the http scheme on port 80.
		if (URL != null && URL.indexOf("https") >= 0) {
			httpsClient = initHttpClient(httpParams, false);
		} else {
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			ThreadSafeClientConnManager clientConnManager = new ThreadSafeClientConnManager(httpParams, registry);
			httpsClient = new DefaultHttpClient(clientConnManager, httpParams);
		}

		HttpPost post = new HttpPost(URL);
		post.addHeader("Content-Type", "application/x-www-form-urlencoded"); 
		post.addHeader("Accept", "application/json");

		LogUtil.e("参数:" + bodyEntity);
	    // Only the access half goes into the header; refressToken later uses the refresh half
	    // after "&&".
	    if(token != null && token.length() > 10 && token.indexOf("&&") > -1) {
	    	String[] dateT = token.split("&&");
	    	post.addHeader("Authorization", "Bearer " + dateT[0]);	
		}
	    LogUtil.e("URL参数:" + URL);
		LogUtil.e("body参数:" + bodyEntity);
		
		// The body is sent as one form field named input. For example, bodyEntity {"id":1} becomes
		// input={"id":1}. bodyEntity is not URL-encoded here.
		StringEntity entity = new StringEntity("input="+bodyEntity, encoding);
		post.setEntity(entity);
		post.setParams(httpParams);
		HttpResponse response = httpsClient.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(response.getEntity(), "UTF-8");
		LogUtil.e("服务器返回结果: statusCode：" + statusCode + " 数据：" + result);
		result = judgeResponse(statusCode, result);

		// The original arguments and token go along so refressToken can repeat this same POST once
		// the token is renewed.
		if ("refreshToken".equals(result)) {
			result = refressToken(WebConnectInfo.POST, URL, null, bodyEntity, encoding, token, isHttpRequest, onTokenListener);
		}
		return result;
	}

	/**
	 * 发送HTTPS Get请求
	 * @param URL
	 * @param params
	 * @param encoding
	 * @return
	 * @throws KeyManagementException
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static String sendHttpGet(String URL, Map<String, Object> params, String encoding, String token, boolean isHttpRequest, onTokenListener onTokenListener)
			throws KeyManagementException, UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException,
			IOException {
		StringBuilder builder = new StringBuilder();
		builder.append(URL).append("?");
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Null or empty values are written as the literal text null; other values are
				// URL-encoded with the given encoding. For example, {a="x y", b=""} gives
				// URL?a=x+y&b=null, in the map's iteration order.
				if ("".equals(entry.getValue()) || entry.getValue() == null) {
					builder.append(entry.getKey() + "=" + null).append("&");
				} else {
					builder.append(entry.getKey() + "=").append(URLEncoder.encode(entry.getValue().toString(), encoding)).append("&");
				}
			}
			// Drops the trailing "&". With null or empty params the URL keeps a bare "?" at its
			// end.
			builder.deleteCharAt(builder.length() - 1);
		}
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, Content.HTTPREQUESTTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, Content.HTTPTIMEOUT);

		HttpClient httpClient = initHttpClient(httpParams, isHttpRequest);

		HttpGet get = new HttpGet(builder.toString());
		get.addHeader("Content-Type", "application/json;charset=" + encoding);
		get.addHeader("Accept", "application/json");
		if(token != null && token.length() > 10 && token.indexOf("&&") > -1) {
			String[] dateT = token.split("&&");
	    	get.addHeader("Authorization", "Bearer " + dateT[0]); 
	    }
		HttpResponse response = httpClient.execute(get);
		int statusCode = response.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(response.getEntity(), "UTF-8");
		LogUtil.e("服务器返回结果: statusCode：" + statusCode + " 数据：" + result);
		result = judgeResponse(statusCode, result);

		if ("refreshToken".equals(result)) {
			result = refressToken(WebConnectInfo.GET, URL, params, null, encoding, token, isHttpRequest, onTokenListener);
		}
		return result;
	}
	
	/**
	 * 发送HTTPS Put请求
	 * @param URL
	 * @param encoding
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws KeyStoreException
	 * @throws UnrecoverableKeyException
	 * @throws KeyManagementException
	 */
	public static String sendHttpPut(String URL, String bodyEntity, String encoding, String token,
			boolean isHttpRequest, onTokenListener onTokenListener) throws ClientProtocolException, IOException, KeyManagementException,
			UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		HttpParams httpParams = new BasicHttpParams();
		// Timeout for establishing the connection.
		HttpConnectionParams.setConnectionTimeout(httpParams, Content.HTTPREQUESTTIMEOUT);

		// Timeout when socket connected but has no result.
		HttpConnectionParams.setSoTimeout(httpParams, Content.HTTPTIMEOUT);
		HttpClient httpClient = initHttpClient(httpParams, isHttpRequest);

		HttpPut put = new HttpPut(URL);
		put.addHeader("Content-Type", "application/json;charset=" + encoding);
		put.addHeader("Accept", "application/json");
		LogUtil.e("参数:" + bodyEntity);
	    if(token != null && token.length() > 10 && token.indexOf("&&") > -1) {
	    	String[] dateT = token.split("&&");
	    	put.addHeader("Authorization", "Bearer " + dateT[0]);	
		}
		// Unlike POST, the PUT body is sent as-is, under a JSON content type.
		StringEntity entity = new StringEntity(bodyEntity, encoding);
		put.setEntity(entity);
		put.setParams(httpParams);
		HttpResponse response = httpClient.execute(put);
		int statusCode = response.getStatusLine().getStatusCode();
		String result = EntityUtils.toString(response.getEntity(), "UTF-8");
		LogUtil.e("服务器返回结果: statusCode：" + statusCode + " 数据：" + result);
		result = judgeResponse(statusCode, result);

		if ("refreshToken".equals(result)) {
			result = refressToken(WebConnectInfo.PUT, URL, null, bodyEntity, encoding, token, isHttpRequest, onTokenListener);
		}
		return result;
	}

	/**
	 * 判断HTTP连接结果
	 * 
	 * @param statusCode
	 * @param result
	 * @return
	 */
	public static String judgeResponse(int statusCode, String result) {
		// 2xx, 3xx and 402–499 return the body unchanged, and 401 returns the refreshToken marker.
		// Everything else, including 400 and 5xx, is logged and also returned unchanged. For
		// example, a 404 body comes back to the caller as the result.
		if ((statusCode >= 200 && statusCode < 300) || (statusCode >= 300 && statusCode < 400) || (statusCode > 401 && statusCode < 500)) {
			// 成功
		} else if (statusCode == 401) {
			// 刷新Token
			result = "refreshToken";
		} else {
			// 其他错误
			LogUtil.e("服务器返回结果:" + result);
		}
		return result;
	}

	/**
	 * 刷新Token
	 * 
	 * @param requestMethod
	 * @param URL
	 * @param params
	 * @param bodyEntity
	 * @param encoding
	 * @param token
	 * @param isHttpRequest
	 * @param onTokenListener
	 * @return
	 */
	public static String refressToken(String requestMethod, String URL, Map<String, Object> params, String bodyEntity, String encoding, String token, boolean isHttpRequest, onTokenListener onTokenListener) {
		String result = "";
		// Stops recursion. The retry below calls a send method, and a 401 there would call back
		// into this method on the same thread. With the flag set, that nested call returns the
		// login-again message instead of refreshing again.
		if (Boolean.TRUE.equals(refreshing.get())) {
			return "请求会话超时，请重新登录";
		}
		try {
			refreshing.set(Boolean.TRUE);
			Log.e("bs", "refressToken");
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 45000);
			HttpConnectionParams.setSoTimeout(httpParams, 45000);
			HttpClient clientHttps = initHttpClient(httpParams, isHttpRequest);
			// Keeps everything up to "rest/" and appends the refresh path. For example,
			// .../app/rest/order/list becomes .../app/rest/cust/custApp/refreshToken. If the URL
			// has no "rest/", indexOf returns -1, substring throws, and the catch returns the
			// try-later message.
			int indx = URL.indexOf("rest/");
			String urlHeader = URL.substring(0, indx)+"rest/cust/custApp/refreshToken";
			HttpPost post = new HttpPost(urlHeader);
			post.addHeader("Content-Type", "application/x-www-form-urlencoded");
			post.addHeader("Accept", "application/json");
			JSONObject inputBody  = new JSONObject();
			
			// The refresh token is the part after "&&". A malformed token sends no header and an
			// empty input={}. A token ending in "&&" splits into one element, so dateT[1] throws
			// and the catch handles it.
			if(token != null && token.length() > 10 && token.indexOf("&&") > -1) {
				String[] dateT = token.split("&&");
				post.addHeader("Authorization", "Bearer " + dateT[0]);
				inputBody.put("refreshTokenStr", dateT[1]);
			}
			StringEntity entity = new StringEntity("input="+inputBody, "UTF-8");
			post.setEntity(entity);
			post.setParams(httpParams);
			HttpResponse response = clientHttps.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			result = EntityUtils.toString(response.getEntity(), "UTF-8");
			// Only a 2xx refresh response leads to a retry. Any other status reports 30000 to the
			// listener and asks the user to log in again.
			if (statusCode >= 200 && statusCode < 300) {
				// 访问成功
				if (onTokenListener != null && result != null && result.length() > 0) {
					JSONObject outPutJson = new JSONObject(result);
					String reCodeT =	getString(outPutJson, "returnCode");
					// returnCode 10000 means success. The new token is rebuilt in the same
					// access&&refresh form, passed to the listener and used for the retry.
					if(reCodeT.equals("10000")) {
						token = getString(outPutJson, "token") + "&&" + getString(outPutJson, "newRefreshTokenStr");
						onTokenListener.onTokenDone(10000, token);
					} else {
						//30000- token刷新有误
						onTokenListener.onTokenDone(30000, token);
						return "请求会话超时，请重新登录";
					}
				}
				// 重新请求
				if (WebConnectInfo.GET.equals(requestMethod)) {
					result = sendHttpGet(URL, params, encoding, token, isHttpRequest, onTokenListener);
				} else if (WebConnectInfo.POST.equals(requestMethod)) {
					result = sendHttpPost(URL, bodyEntity, encoding, token, isHttpRequest, onTokenListener);
				} else if (WebConnectInfo.PUT.equals(requestMethod)) {
					result = sendHttpPut(URL, bodyEntity, encoding, token, isHttpRequest, onTokenListener);
				}
				LogUtil.e("重新请求连接， 连接结果...." + result);
			}else{
				// 失败
				//返回重新登陆
				if (onTokenListener != null) {
					onTokenListener.onTokenDone(30000, token);
				}
				return "请求会话超时，请重新登录";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "请求失败，请稍后尝试....";
		} finally {
			// Cleared even on failure, so later requests on this thread can refresh again.
			refreshing.remove();
		}
		return result;
	}
	public static String getString(JSONObject itemJson, String key) {
		String value = "";
		// Returns "" when the key is missing, when the value is JSON null, blank text or the word
		// null in any case, and on JSONException. Otherwise it returns the value as a string.
		if (itemJson != null && itemJson.has(key)) {
			try {
				if (itemJson.get(key) == null) {
					value = "";
				} else if (isEmpty(String.valueOf(itemJson.get(key)))) {
					value = "";
				} else {
					value = itemJson.getString(key);
				}
			} catch (JSONException e) {
				value = "";
				e.printStackTrace();
			}

		}
		return value;
	}
	public static boolean isEmpty(String string) {
		// Trims before checking, so "  NULL " counts as empty.
		if (string == null || string.trim().length() == 0 || string.trim().equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}
}
