/*
 * Calls PublicService methods and parses raw backend answers with the VO classes, checking what
 * each one delivers. The service methods report back only through a handler, so setUp builds one
 * on the main looper that copies every message it receives into a list. Each test waits until that
 * list reaches the expected size before reading it. One test sends requests for a phone that is
 * not logged in and expects each answer to carry what 1 and the please-log-in text.
 */
package com.selmenix.android_new_energy_car.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.order.ParaValueByCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppCase;
import host.Phone;

/** The service facades and the hand-parsed VOs against what the stand-in backend sends. */
@RunWith(RobolectricTestRunner.class)
public class PublicServiceTest extends AppCase {

	private Activity activity;
	private final List<Message> messages = new ArrayList<Message>();
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		activity = caller();
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Message.obtain(msg) copies the message because the looper recycles the original
				// after handleMessage returns, which would clear its what and obj.
				messages.add(Message.obtain(msg));
			}
		};
	}

	@Test
	public void queryWalletDeliversTheParsedWalletWithItsWhat() throws Exception {
		logIn(backend, activity, "13900000001");

		// After logging in, queryWallet must answer with what 1003 and the parsed
		// AccountWalletListVO as obj.
		PublicService.queryWallet(activity, handler, "13900000001");
		assertTrue(Phone.waitFor(() -> !messages.isEmpty()));

		assertEquals(1003, messages.get(0).what);
		AccountWalletListVO wallet = (AccountWalletListVO) messages.get(0).obj;
		AccountWalletInfoVO balance = wallet.getAssetsList().get(0);
		assertEquals("01", balance.getAssetsType());
		// The value is parsed before comparing, so "0" and "0.00" both pass.
		assertEquals(0.0, Double.parseDouble(balance.getAssetsValue()), 0);
	}

	@Test
	public void failureAnswerArrivesAsWhatOneWithItsMessage() throws Exception {
		// No login is made for this phone, so all three requests fail. The loop checks each
		// message the same way, whatever order they arrive in.
		PublicService.queryWallet(activity, handler, "13900000002");
		PublicService.queryUserInfo(activity, handler, "13900000002");
		PublicService.queryCertificateInfo(activity, handler, "13900000002", 1009);
		assertTrue(Phone.waitFor(() -> messages.size() == 3));

		for (Message message : messages) {
			assertEquals(1, message.what);
			assertEquals("请先登录", message.obj);
		}
	}

	@Test
	public void systemCodesAndPayPasswordFlagReadWhatTheBackendSends() throws Exception {
		// The raw answer from ask is parsed by ParaValueByCode.putJson, and at least one entry
		// must be serviceTel with a non-empty value.
		ArrayList<ParaValueByCode> codes = ParaValueByCode.putJson(ask(activity, new Content().URLQRYPARAVALUEBYCODE, "{\"paraCode\":\"\"}"));
		boolean hasServiceTel = false;
		for (ParaValueByCode code : codes) {
			// |= keeps the flag true once any entry has matched.
			hasServiceTel |= "serviceTel".equals(code.getParamCode()) && code.getParamValue().length() > 0;
		}
		assertTrue(hasServiceTel);

		logIn(backend, activity, "13900000003");
		BaseVO payPassword = new BaseVO();
		// Only the return head of the answer is read. For this account it must report failure with
		// the pay-password-not-set message.
		BaseVO.initReturnHead(payPassword, new JSONObject(ask(activity, new Content().URLJUDGEPAYPASSWORD, "{\"mobile\":\"13900000003\"}")));
		assertEquals(false, payPassword.isSuccess());
		assertEquals("未设置支付密码", payPassword.rtnMsg);
	}
}
