/*
 * Sends GET, POST and PUT requests with Apache HttpClient, adding a bearer header taken from a
 * token of the form access&&refresh. It then classifies the status with judgeResponse, which
 * notifies the listener. A 401 makes judgeResponse return the sentinel "refreshToken", and the
 * sender then calls refressToken. That method posts the refresh token to a refreshToken endpoint
 * derived from the URL, hands the new token pair to onTokenListener and repeats the original
 * request with it. The refreshing flag lets this happen once per instance, so a second 401 in the
 * retried request ends with a session-timeout failure instead of looping.
 */
package com.ls.bs.lshttps;

import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.lshttps.listener.onTokenListener;
import com.ls.bs.lshttps.utils.NetUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {

	/**
	 * Shared by all instances; created on the first initClientHttp call and returned as is
	 * afterwards.
	 */
	private static DefaultHttpClient clientHttp = null;
	/**
	 * initClientHttps returns this when it is non-null; otherwise it builds a new client for that
	 * call.
	 */
	private static DefaultHttpClient clientHttps = null;
	/**
	 * Per instance and never reset, so one HttpClient refreshes the token at most once.
	 */
	private boolean refreshing;

	/**
	 * 初始化http请求
	 * 
	 */
	public static DefaultHttpClient initClientHttp(HttpParams httpParams){
		if (clientHttp == null) {
			clientHttp = new DefaultHttpClient();
			return clientHttp;
		} else {
			return clientHttp;
		}
	}
	/**
	 * 初始化https请求
	 * 
	 */
	public static DefaultHttpClient initClientHttps(HttpParams httpParams)
			throws KeyStoreException, NoSuchAlgorithmException,
			CertificateException, IOException, KeyManagementException,
			UnrecoverableKeyException {
		if (clientHttps == null) {
			// Uses the platform's default SSL socket factory for the https scheme registered below
			// on port 443.
			SSLSocketFactory sSLSocketFactory = SSLSocketFactory
					.getSocketFactory();

			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams,
					HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sSLSocketFactory, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					httpParams, registry);
			return new DefaultHttpClient(ccm, httpParams);
		} else {
			return clientHttps;
		}
	}
	/**
	 * 初始化http请求
	 * 
	 */
	public static DefaultHttpClient initHttpClient(HttpParams httpParams, boolean isHttpRequest)
			throws KeyManagementException, UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException,
			IOException {
		// isHttpRequest true picks the shared plain client; CallHttpClient passes false, so its
		// requests use the https-capable client.
		if (isHttpRequest) {
			return initClientHttp(httpParams);
		} else {
			return initClientHttps(httpParams);
		}
	}
	public String sendHttpPost(String URL, String jsonToString, String token,
			boolean isHttpRequest, LSHttpListener listener, onTokenListener mOnTokenListener )
			throws ClientProtocolException, IOException,
			KeyManagementException, UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		// The same 45-second value from SysConfig limits both connecting and waiting for data.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				SysConfig.HTTPREQUESTTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams,
				SysConfig.HTTPREQUESTTIMEOUT);
		DefaultHttpClient clientHttps = initHttpClient(httpParams, isHttpRequest);
		String result;
		StringEntity entity;
		HttpPost post = new HttpPost(URL);
		// The body is sent as a form field named input whose value is the raw JSON text, not
		// URL-encoded.
		post.addHeader("Content-Type", "application/x-www-form-urlencoded");
		post.addHeader("Accept", "application/json");
		// Only the part before the first && is sent, so "abc123xyz&&r9" gives "Bearer abc123xyz".
		// A token of 10 characters or fewer, or one without &&, sends no Authorization header.
		if (token != null && token.length() > 10  && token.indexOf("&&")>-1) {
			String[] dateT = token.split("&&");
			post.addHeader("Authorization", "Bearer " + dateT[0]);
		}
		
		
		entity = new StringEntity("input=" + jsonToString, HTTP.UTF_8);
		post.setEntity(entity);
		post.setParams(httpParams);
		HttpResponse response = clientHttps.execute(post);

		int statusCode = response.getStatusLine().getStatusCode();

		result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		// judgeResponse has already notified the listener unless the status was 401, in which case
		// it returns the sentinel checked next.
		result = judgeResponse(statusCode, result, listener);
		// After a refresh, the result of the repeated request, or the refresh failure text,
		// replaces the original result.
		if ("refreshToken".equals(result)) {
			result = refressToken(SysConfig.POST, URL, jsonToString, token, isHttpRequest,
					listener, mOnTokenListener);
			
		}
		return result;
	}

	/**
	 * 发起get 请求
	 * 
	 * @param URL
	 *            服务路径和方法名路径
	 * @param jsonToString
	 *            http请求报文体
	 * @param isHttpRequest 是否为http请求
	 * @return 返回http请求结果 
	 * @throws KeyStoreException 
	 * @throws NoSuchAlgorithmException 
	 * @throws CertificateException 
	 * @throws UnrecoverableKeyException 
	 */
	public String sendHttpGet(String URL, String jsonToString, String token,
			boolean isHttpRequest, LSHttpListener listener, onTokenListener mOnTokenListener) throws KeyManagementException, UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {

		// The JSON parameters become a query string rather than a body.
		Map<String, Object> params = NetUtils.getMapForJson(jsonToString);
		StringBuilder urlSB = new StringBuilder();
		String result; 
		HttpGet get;
		urlSB.append(URL).append("?");
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Empty or null values are written as the literal text null. For example, {"q":"a
				// b","p":""} gives the pairs q=a+b and p=null, joined by & in the map's iteration
				// order.
				if (!"".equals(entry.getValue()) && entry.getValue() != null) {
					urlSB.append(entry.getKey()).append("=").append(
							URLEncoder.encode(entry.getValue().toString(), HTTP.UTF_8))
							.append("&");
				} else {
					urlSB.append(entry.getKey()).append("=").append(
							(Object) null).append("&");
				}
			}
			// Drops the trailing &; with no parameters the URL keeps its bare ? at the end.
			urlSB.deleteCharAt(urlSB.length() - 1);
		}
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				SysConfig.HTTPREQUESTTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams,
				SysConfig.HTTPREQUESTTIMEOUT);

		DefaultHttpClient httpClient = initHttpClient(httpParams,isHttpRequest);

		get = new HttpGet(urlSB.toString());
		get.addHeader("Content-Type", "application/json;charset=UTF-8");
		get.addHeader("Accept", "application/json");
		if (token != null && token.length() > 10 && token.indexOf("&&")>-1 ) {
			String[] dateT = token.split("&&");
			get.addHeader("Authorization", "Bearer " + dateT[0]);
		}
		HttpResponse response = httpClient.execute(get);
		int statusCode = response.getStatusLine().getStatusCode();

		result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
		result = judgeResponse(statusCode, result, listener);
		if ("refreshToken".equals(result)) {

			result = refressToken(SysConfig.GET, URL, jsonToString, token, isHttpRequest,
					listener, mOnTokenListener);
		}
		return result;

	}

	/**
	 * 发起httpput 请求
	 * 
	 * @param URL
	 *            服务路径和方法名路径
	 * @param jsonToString
	 *            http请求报文体
	 * @return 返回http请求结果
	 * @throws UnrecoverableKeyException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 * @throws IOException
	 * @throws ClientProtocolException
	 * @throws KeyManagementException
	 */
	public String sendHttpPut(String URL, String jsonToString, String token,
			boolean isHttpRequest, LSHttpListener listener,
			onTokenListener mOnTokenListener) throws ClientProtocolException,
			IOException, KeyManagementException, UnrecoverableKeyException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				SysConfig.HTTPREQUESTTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams,
				SysConfig.HTTPREQUESTTIMEOUT);
		DefaultHttpClient  httpClient  = initHttpClient(httpParams, isHttpRequest);
		String result;
		StringEntity entity;
		HttpPut put = new HttpPut(URL);
		// PUT sends the JSON text itself as the body, without the input= wrapper used by POST.
		put.addHeader("Content-Type", "application/json;charset=UTF-8");
		put.addHeader("Accept", "application/json");
		if (token != null && token.length() > 10 && token.indexOf("&&")>-1) {
			String[] dateT = token.split("&&");
			put.addHeader("Authorization", "Bearer " + dateT[0]);
		}
		
		entity = new StringEntity(jsonToString, HTTP.UTF_8);
		put.setEntity(entity);
		put.setParams(httpParams);
		HttpResponse response = httpClient.execute(put);
		int statusCode = response.getStatusLine().getStatusCode();

		result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
		result = judgeResponse(statusCode, result, listener);
		if ("refreshToken".equals(result)) {

			result = refressToken(SysConfig.PUT, URL, jsonToString, token, isHttpRequest,
					listener, mOnTokenListener);

		}

		return result;
	}

	/**
	 * Maps a status code to the string handed back to the caller, notifying the listener in every
	 * branch except 401. Codes 200 to 400 and 402 to 499 count as success and pass the body
	 * through, while 401 returns only the sentinel "refreshToken". Anything else is a failure: a
	 * 5xx body is prefixed with a failure note, and other codes take returnMsg from a JSON body
	 * when present. A message longer than 100 characters is swapped for one naming the status
	 * code, so a 503 with a 150-character page reports the code instead.
	 */
	public static String judgeResponse(int statusCode, String data,
			LSHttpListener listener) {
		if (statusCode >= 200 && statusCode < 300) {
			listener.sendSuccessMessage(statusCode, data);
			return data;

		} else if (statusCode >= 300 && statusCode <= 400) {
			listener.sendSuccessMessage(statusCode, data);
			return data;

		} else if (statusCode==401) {
			return "refreshToken";
			
		} else if (statusCode > 401 && statusCode < 500) {
			listener.sendSuccessMessage(statusCode, data);
			return data;

		} else {
			if (statusCode >=500 && statusCode<600) {
				try {
					data = "请求失败，" + data;
				} catch (Exception e) {
					e.printStackTrace();
					data = "请求失败，请稍后尝试....";
				}
			} else {
				try {
					JSONObject jsonresult = new JSONObject(data);
					if (jsonresult.has("returnMsg")) {
						data = jsonresult.getString("returnMsg");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Concatenating with an empty string turns a null message into the text null, so
				// the length check below does not throw.
				data = "" + data;
			}
			if (data.length() > 100) {
				data = "请求失败，" + "服务器返回相应码：" + statusCode;
			}
			
			listener.sendFailureMessage(statusCode,
					 data, new Throwable());
			
			return data;

		}

	}

	/**
	 * Re-authenticates once and repeats the original request. If this instance already refreshed,
	 * it fails at once with 401 and a session-timeout message. Otherwise it posts
	 * {"refreshTokenStr": part after &&} as the input form field, with the old access token as
	 * bearer. On a 2xx reply whose returnCode is 10000, it joins token and newRefreshTokenStr with
	 * &&, reports them with code 10000 and resends the request with the new pair. Other replies
	 * report the old token with code 30000 and fail with 401.
	 */
	public String refressToken( String requestMethod, String URL,
			String jsonToString, String token, boolean isHttpRequest,
			LSHttpListener listener, onTokenListener mOnTokenListener) {
		String result;
		if (refreshing) {
			result = "请求会话超时，请重新登录";
			listener.sendFailureMessage(401, result, new Throwable());
			return result;
		}
		refreshing = true;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					SysConfig.HTTPREQUESTTIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams,
					SysConfig.HTTPREQUESTTIMEOUT);
			DefaultHttpClient clientHttps = initHttpClient(httpParams, isHttpRequest);
			// For a URL ending in app/rest/order/list, the refresh URL keeps everything up to and
			// including app/ and appends rest/cust/custApp/refreshToken. A URL without rest/ makes
			// substring throw, which the catch below reports as a 401 failure.
			int indx=	URL.indexOf("rest/");
			String urlHeader = URL.substring(0, indx) + "rest/cust/custApp/refreshToken";
			
			HttpPost post = new HttpPost(urlHeader);
			post.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			post.addHeader("Accept", "application/json");
			JSONObject inputBody = new JSONObject();
			// Without a usable token pair, the body is an empty JSON object and no Authorization
			// header is sent. A token ending in && splits into one element, so reading dateT[1]
			// throws and ends in the catch below.
			if (token != null && token.length() > 10  && token.indexOf("&&")>-1 ) {
				String[] dateT = token.split("&&");
				post.addHeader("Authorization", "Bearer " + dateT[0]);
				
				inputBody.put("refreshTokenStr", dateT[1]);
				

			}	
			
			
			StringEntity entity = new StringEntity(
					"input=" + inputBody.toString(), HTTP.UTF_8);
			post.setEntity(entity);
			post.setParams(httpParams);
			HttpResponse response = clientHttps.execute(post);

			int statusCode = response.getStatusLine().getStatusCode();

			result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

			if (statusCode >= 200 && statusCode < 300) {
				// With no token listener or an empty body on a 2xx reply, the raw refresh response
				// is returned and the request listener gets no callback.
				if (mOnTokenListener != null && result !=null && result.length() > 0) {

					JSONObject outPutJson = new JSONObject(result);
					if (getString(outPutJson, "returnCode").equals("10000")) {
						String  token0 = getString(outPutJson, "token")+"&&"+
								getString(outPutJson, "newRefreshTokenStr");
						mOnTokenListener.onTokenDone(10000, token0);
						// The retry runs on this same instance with refreshing still true, so
						// another 401 ends in the session-timeout failure above.
						if (SysConfig.GET.equals(requestMethod)) {
							result = sendHttpGet(URL, jsonToString, token0 , isHttpRequest, listener, mOnTokenListener);
							
						} else if (SysConfig.POST.equals(requestMethod)) {
							result = sendHttpPost(URL, jsonToString, token0, isHttpRequest, listener, mOnTokenListener);
						}else if (SysConfig.PUT.equals(requestMethod)) {
							result = sendHttpPut(URL, jsonToString, token0, isHttpRequest, listener, mOnTokenListener);
						}
					
					} else {
						mOnTokenListener.onTokenDone(30000, token);
						result = "请求会话超时，请重新登录";
						listener.sendFailureMessage(401, result, new Throwable());
					}

				}

			} else {

				mOnTokenListener.onTokenDone(30000, token);
				result = "请求会话超时，请重新登录";
				listener.sendFailureMessage(401, result, new Throwable());
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = "请求失败，请稍后尝试....";
			listener.sendFailureMessage(401, result, e);

		}

		return result;

	}

	/**
	 * Returns an empty string when the object or key is absent, or when the value's text is blank
	 * or null in any letter case, as JSONObject.NULL prints. A JSONException is printed and also
	 * yields the empty string.
	 */
	public static String getString(JSONObject itemJson, String key) {
		String str = "";
		if (itemJson != null && itemJson.has(key)) {
			try {
				if (itemJson.get(key) == null) {
					str = "";
				} else if (isEmpty(String.valueOf(itemJson.get(key)))) {
					str = "";
				} else {
					str = itemJson.getString(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * After trimming, whitespace-only strings and the word null in any letter case count as empty.
	 */
	public static boolean isEmpty(String string) {
		return string == null || string.trim().length() == 0
				|| string.trim().equalsIgnoreCase("null");
	}

}
