/*
 * Shows one car rental order passed in as ext_vo and lets the user submit ratings and a written
 * comment for it. initView fills the labels from the order, chooses the button label from the
 * status code, loads the car image asynchronously and formats the duration. The button calls
 * upload, which builds a JSON body from four rating bars and the text and sends it to the
 * evaluation service. The order must be in the intent, because initView dereferences it straight
 * away. Only a successful reply closes the screen.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.car.CarOrderInfoVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarCommentAct extends BaseAct implements View.OnClickListener {

	private CarOrderInfoVO mInfoVO;

	private ImageView imgCarIcon;
	private TextView txtCarOrderNumber, txtCarLicense, txtCarBrand, txtPayStatus, txtRantelTime, txthOWtIME,
			txtRantelBackTime;
	private EditText edtCarInput;
	private Button btnCarOrderDone;

	private AsyncImageLoader mImageLoader;

	private RatingBar tabingCar1, tabingCar2, tabingCar3, tabingCar4;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_car_comment);

		initTitleBar(getString(R.string.title_car_comment), "", null);
		imgCarIcon = (ImageView) findViewById(R.id.imgCarIcon);

		txtCarOrderNumber = (TextView) findViewById(R.id.txtCarOrderNumber);
		txtCarLicense = (TextView) findViewById(R.id.txtCarLicense);
		txtCarBrand = (TextView) findViewById(R.id.txtCarBrand);
		txtPayStatus = (TextView) findViewById(R.id.txtPayStatus);

		txtRantelTime = (TextView) findViewById(R.id.txtRantelTime);
		txthOWtIME = (TextView) findViewById(R.id.txthOWtIME);
		txtRantelBackTime = (TextView) findViewById(R.id.txtRantelBackTime);

		edtCarInput = (EditText) findViewById(R.id.edtCarInput);

		btnCarOrderDone = (Button) findViewById(R.id.btnCarCommentDone);
		btnCarOrderDone.setOnClickListener(this);

		tabingCar1 = (RatingBar) findViewById(R.id.tabingCar1);
		tabingCar2 = (RatingBar) findViewById(R.id.tabingCar2);
		tabingCar3 = (RatingBar) findViewById(R.id.tabingCar3);
		tabingCar4 = (RatingBar) findViewById(R.id.tabingCar4);

		// createIntent stores the order under this same key.
		mInfoVO = (CarOrderInfoVO) getIntent().getSerializableExtra("ext_vo");
		txtCarLicense.setText(mInfoVO.getLicenseNo());
		txtCarOrderNumber.setText(mInfoVO.getAppNo());
		txtCarBrand.setText(mInfoVO.getAutoModelName());

		// Each space becomes a line break plus two spaces, so a date and time separated by one
		// space show on two lines with the second indented.
		String pttrctime = mInfoVO.getPttrcTime().replace(" ", "\n  ");
		txtRantelTime.setText(pttrctime);
		String prtctime = mInfoVO.getPrtrcTime().replace(" ", "\n  ");
		txtRantelBackTime.setText(prtctime);

		// Statuses 1 and 4 label the button for payment, 2 and 3 for remote use, and 6 for
		// commenting; any other status hides the button. Only the label changes, and a click still
		// reaches upload.
		if ("1".equals(mInfoVO.getStatus())) {
			btnCarOrderDone.setText("立即支付");
			txtPayStatus.setText(mInfoVO.getStatusName());
		} else if ("2".equals(mInfoVO.getStatus())) {
			txtPayStatus.setText(mInfoVO.getStatusName());
			btnCarOrderDone.setText("用车遥控");
		} else if ("3".equals(mInfoVO.getStatus())) {
			txtPayStatus.setText(mInfoVO.getStatusName());
			btnCarOrderDone.setText("用车遥控");
		} else if ("4".equals(mInfoVO.getStatus())) {
			txtPayStatus.setText(mInfoVO.getStatusName());
			btnCarOrderDone.setText("立即支付");
		} else if ("6".equals(mInfoVO.getStatus())) {
			txtPayStatus.setText(mInfoVO.getStatusName());
			btnCarOrderDone.setText("提交评论");
		} else {
			txtPayStatus.setText(mInfoVO.getStatusName());
			btnCarOrderDone.setVisibility(View.GONE);
		}

		// Downloaded images are also cached as files under the app cache directory.
		mImageLoader = new AsyncImageLoader(this);
		mImageLoader.setCache2File(true);
		mImageLoader.setCachedDir(getCacheDir().getAbsolutePath());
		if (mInfoVO.getCarImgList() != null) {
			// The URL is the configured base followed by the image id, "&&" and the image URL.
			String url = new Content().URLDOWNLOADIMAGE + mInfoVO.getCarImgList().getImgId() + "&&"
					+ mInfoVO.getCarImgList().getCarImgUrl();
			mImageLoader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {
				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					// A null bitmap means the load gave nothing, so a default drawable is shown.
					if (bitmap != null) {
						imgCarIcon.setImageBitmap(bitmap);
					} else {
						imgCarIcon.setImageResource(R.drawable.default_charge);
					}
				}
			});
		}

		// An empty value shows 0 and 0 through the two-value string.
		String mineutesDisplay = mInfoVO.getPrcChargeDetList().getMinutes();
		if (StringUtil.isEmpty(mineutesDisplay)) {
			txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg, "0", "0")));
		} else {
			// The value is split by 60. For example, "125" gives 2 and 5, shown with the two-value
			// string, while "45" gives 0 and 45, shown with the one-value string. Fractions are
			// dropped, so "59.7" shows 59, and a non-numeric value makes parseDouble throw.
			double calMs = Double.parseDouble(mineutesDisplay);
			String showMinutes, showSeconds;
			if (calMs >= 60) {
				showMinutes = "" + (int) (calMs / 60);
				showSeconds = "" + (int) (calMs % 60);
			} else {
				showMinutes = "0";
				showSeconds = "" + (int) (calMs % 60);
			}
			if (!"0".equals(showMinutes)) {
				txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg, showMinutes, showSeconds)));
			} else {
				txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg_minues, showSeconds)));
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	public static Intent createIntent(Context context, CarOrderInfoVO infoVO) {
		Intent intresult = new Intent(context, CarCommentAct.class);
		intresult.putExtra("ext_vo", infoVO);
		return intresult;
	}

	@Override
	public void onClick(View v) {
		// Only the done button is routed here.
		if (v.getId() == R.id.btnCarCommentDone) {
			upload();
		}
	}

	private void upload() {
		// An empty comment stops the submission with a toast, so ratings alone are never sent.
		if (StringUtil.isEmpty(edtCarInput.getText().toString())) {
			toast("请填写评论内容");
		} else {
			if (mInfoVO != null) {
				showProgress();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("mobile", xxApplication.getPhoneNumber());// 手机号
					jsonObject.put("appNo", mInfoVO.getAppNo());
					// Ratings are doubled and sent as float strings, so 3.5 stars becomes "7.0".
					// tabingCar1 gives the overall score, and the other three give item scores
					// under codes 0101 to 0103.
					jsonObject.put("evaScore", "" + (tabingCar1.getRating() * 2));
					jsonObject.put("evaDesc", "" + edtCarInput.getText().toString());
					JSONArray jsonArr = new JSONArray();
					JSONObject queryItem1 = new JSONObject();
					queryItem1.put("evaItemCode", "0101");
					queryItem1.put("evaItemScore", "" + (tabingCar2.getRating() * 2));
					jsonArr.put(queryItem1);
					JSONObject queryItem2 = new JSONObject();
					queryItem2.put("evaItemCode", "0102");
					queryItem2.put("evaItemScore", "" + (tabingCar3.getRating() * 2));
					jsonArr.put(queryItem2);
					JSONObject queryItem3 = new JSONObject();
					queryItem3.put("evaItemCode", "0103");
					queryItem3.put("evaItemScore", "" + (tabingCar4.getRating() * 2));
					jsonArr.put(queryItem3);
					jsonObject.put("queryList", jsonArr);
				} catch (JSONException e) {
					// If a put throws, the stack trace is printed and the request still goes out
					// with whatever fields were set so far.
					e.printStackTrace();
				}
				service.getWebService(BaseService.AppUtils.SUBMITRENTEVALUATIONRESULT.toString(), jsonObject.toString(),
						new LSHttpListener() {

							@Override
							public void onSuccess(int statusCode, String content) {
								// Progress closes first. The response head parsed into basevo
								// decides whether the screen finishes, and its message is toasted
								// either way.
								closeProgress();
								BaseVO basevo = new BaseVO();
								BaseVO.initoBJECTHead(basevo, content);
								if (basevo.isSuccess()) {
									toast(basevo.rtnMsg);
									finish();
								} else {
									toast(basevo.rtnMsg);
								}
							}

							@Override
							public void onFailure(int statusCode, String content, Throwable error) {
								// A failed request only closes progress and shows no message.
								closeProgress();
							}
						});
			}
		}
	}
}
