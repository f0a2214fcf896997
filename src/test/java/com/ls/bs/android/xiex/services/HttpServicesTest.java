package com.ls.bs.android.xiex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ls.bs.android.xiex.app.ServiceConfig;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.AESUtils;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppCase;
import host.Phone;

/** Requests as the screens make them (HttpServices.getWebService) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpServicesTest extends AppCase {

	private Activity activity;
	private XXApplication app;

	/** What reached the listener, and on which thread. */
	private static class Answer extends LSHttpListener {
		String content;
		Thread thread;

		public void onSuccess(int statusCode, String content) {
			this.content = content;
			thread = Thread.currentThread();
		}

		public void onFailure(int statusCode, String content, Throwable error) {
			this.content = "failure " + content;
		}
	}

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.setupActivity(Activity.class);
		app = (XXApplication) activity.getApplication();
		app.setSavedexKey("zksd-stand-inKey");
		ServiceConfig.getInstant().initData(activity);
	}

	private Answer send(String url, String json) throws InterruptedException {
		final Answer answer = new Answer();
		HttpServices.getIntsant(activity).getWebService(url, json, answer);
		assertTrue(Phone.waitFor(() -> answer.content != null));
		return answer;
	}

	/** Registers a user and keeps its tokens in the session, as login does. */
	private JSONObject logIn(String phone) throws Exception {
		JSONObject user = new JSONObject(send(new Content().URLREGISER,
				"{\"mobile\":\"" + phone + "\",\"password\":\"0123456789abcdef\"}").content);
		app.setAccessTokenResultInfo(new AccessTokenResultInfo(user.getString("token"), user.getString("refreshToken")));
		app.setPhoneNumber(phone);
		app.setUserResultInfo(new UserResultInfo());
		return user;
	}

	@Test
	public void answerComesBackToTheListenerOnTheMainThread() throws Exception {
		Answer answer = send(new Content().URLREGISER, "{\"mobile\":\"13800000001\",\"password\":\"0123456789abcdef\"}");
		assertEquals(Looper.getMainLooper().getThread(), answer.thread);
		assertEquals("10000", new JSONObject(answer.content).getString("returnCode"));
	}

	@Test
	public void expiredTokenIsRefreshedSavedAndTheRequestRetried() throws Exception {
		JSONObject user = logIn("13800000002");
		backend.expireAccessTokens();

		Answer answer = send(new Content().URLQUERYACCTINFO, "{\"mobile\":\"13800000002\"}");

		assertEquals("10000", new JSONObject(answer.content).getString("returnCode"));
		String token = app.getAccessTokenResultInfo().getTokenStr();
		assertNotEquals(user.getString("token"), token);
		String saved = SharedPreferencesUtils.getInstent(activity).getStringSP("tempToken");
		assertEquals(token, AESUtils.getSavePwd(app.getSavedexKey(), saved));
	}

	@Test
	public void refusedRefreshEndsInTheLoggedOutState() throws Exception {
		JSONObject user = logIn("13800000003");
		app.setAccessTokenResultInfo(new AccessTokenResultInfo(user.getString("token"), "no-such-refresh-token"));
		backend.expireAccessTokens();

		Answer answer = new Answer();
		HttpServices.getIntsant(activity).getWebService(new Content().URLQUERYACCTINFO, "{\"mobile\":\"13800000003\"}", answer);
		assertTrue(Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertTrue(Phone.waitFor(() -> "failure 请求会话超时，请重新登录".equals(answer.content)));

		assertEquals("", app.getPhoneNumber());
		assertNull(app.getUserResultInfo());
		assertEquals("", app.getAccessTokenResultInfo().getTokenStr());
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals("com.ls.bs.android.xiex.ui.mine.LoginAct", login.getComponent().getClassName());
		assertEquals("401", login.getStringExtra("comeFrom"));
	}
}
