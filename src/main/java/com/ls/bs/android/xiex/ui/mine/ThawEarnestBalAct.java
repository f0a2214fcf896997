/*
 * Lets the user request release of part of a frozen deposit. load asks the server for the
 * releasable balance and stores it in canThawMoney. upload checks the entered amount against that
 * balance and posts the request. If the server refuses, upload calls load again so the balance is
 * refreshed. A text watcher on the amount field keeps at most two decimals, turns a leading "."
 * into "0.", and blocks a leading zero that isn't followed by ".".
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.order.ThawEarnestVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ThawEarnestBalAct extends BaseAct {
	
	private Button btnDoneThaw;
	private TextView txtthawOrder,txtthawCanMoney;
	private EditText edtthawDoMoney;
	private ThawEarnestVO mThawvo;
	/**
	 * Starts at "0", so until load succeeds any positive amount fails the balance check in upload.
	 */
	private String canThawMoney="0";

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_thawearnestbal);
		initTitleBar(getString(R.string.title_thaw_money),getString(R.string.title_right_thaw_money), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//申请记录
				Navigation.gotoThawEarnestBalListAct(ThawEarnestBalAct.this);
			}
		});
		
		btnDoneThaw=(Button)findViewById(R.id.btnDoneThaw);
		txtthawOrder=(TextView)findViewById(R.id.txtthawOrder);
		txtthawCanMoney=(TextView)findViewById(R.id.txtthawCanMoney);
		edtthawDoMoney=(EditText)findViewById(R.id.edtthawDoMoney);
		
		btnDoneThaw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//上传申请
				upload();
			}
		});
		edtthawDoMoney.addTextChangedListener(new TextWatcher() {

		        @Override
		        public void onTextChanged(CharSequence s, int start, int before, int count) {
		        //删除“.”后面超过2位后的数据
		            if (s.toString().contains(".")) {
		                // Example: for "12.345", the length is 6 and "." is at index 2, so 6-1-2=3
		                // is more than 2 and the text is cut to "12.34".
		                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
		                    s = s.toString().subSequence(0,
		                            s.toString().indexOf(".") + 3);
		                    edtthawDoMoney.setText(s);
		                    edtthawDoMoney.setSelection(s.length());
		                }
		            }
		            //如果"."在起始位置,则起始位置自动补0
		            if (s.toString().trim().substring(0).equals(".")) {
		                s = "0" + s;
		                edtthawDoMoney.setText(s);
		                edtthawDoMoney.setSelection(2);
		            }   
		            //如果起始位置为0,且第二位跟的不是".",则无法后续输入
		            if (s.toString().startsWith("0")
		                    && s.toString().trim().length() > 1) {
		                if (!s.toString().substring(1, 2).equals(".")) {
		                    edtthawDoMoney.setText(s.subSequence(0, 1));
		                    edtthawDoMoney.setSelection(1);
		                }
		            }
		        }

		        @Override
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		        }

		        @Override
		        public void afterTextChanged(Editable s) {
		        }
		    });	
	}

	@Override
	protected void initData() {
		super.initData();
		load();
	}

	
	private void load() {
		showProgress();
		JSONObject jsonInput = new JSONObject();
		try {
			jsonInput.put("mobile", xxApplication.getPhoneNumber());

		} catch (JSONException e) {

			e.printStackTrace();
		}
		service.getWebService(BaseService.AppUtils.GETEARNESTBAL.toString(),
				jsonInput.toString(), new LSHttpListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						closeProgress();
						mThawvo = ThawEarnestVO.putJson(content);
						// Only a successful reply updates canThawMoney. On failure the earlier
						// value stays and only the server message is shown.
						if (mThawvo.isSuccess()) {
							toast(mThawvo.rtnMsg);
							canThawMoney=mThawvo.getEarnestBal();
							// 可解冻金额
							txtthawCanMoney.setText(mThawvo.getEarnestBal()+getString(R.string.txt_yuan_y));

								
						}else{
							toast(mThawvo.rtnMsg);
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						closeProgress();
					}
				});

	}

	
	private void upload() {
		String  earnBal= edtthawDoMoney.getText().toString();
		if (StringUtil.isEmpty(earnBal)) {
			toast("请输入解冻金额.");
		} else {
		
			if (StringUtil.isEmpty(canThawMoney)) {
				toast("可解冻押金不足");
			}else {
			// parseDouble throws NumberFormatException on text that isn't a number. Example: with
			// 50 available, an input of 60 gives 50-60<0 and is rejected.
			double canThaw=Double.parseDouble(canThawMoney);
			double earmoney=Double.parseDouble(earnBal);

			if (canThaw-earmoney<0) {
				toast("输入金额不可超过可解冻押金");
			}else {
				// Zero in any form, such as "0" or "0.00", is rejected here before any request is
				// sent.
				if (earmoney==0) {
					toast("请输入解冻押金的金额");
				}else {
				showProgress();
				JSONObject jsonInput = new JSONObject();
				try {
					jsonInput.put("mobile", xxApplication.getPhoneNumber());
					// The raw text from the field is sent, not the parsed double.
					jsonInput.put("earnestBal", earnBal);
				} catch (JSONException e) {

					e.printStackTrace();
				}
				
				service.getWebService(BaseService.AppUtils.QUERYEARNESTBALTHAW
						.toString(), jsonInput.toString(),
						new LSHttpListener() {

							@Override
							public void onSuccess(int statusCode, String content) {
								closeProgress();
								BaseVO basevo=new BaseVO();
								BaseVO.initoBJECTHead(basevo, content);
								if (basevo.isSuccess()) {
									toast(basevo.rtnMsg);
									// Success closes the screen. Refusal reloads the balance so
									// the next check uses the server's current value.
									finish();
								} else {
									toast(basevo.rtnMsg);
									load();
								}
							}

							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								closeProgress();
							}
						});
			}
			}
			}
		}

	}

	public static Intent createIntent(Context context) {
		// The screen needs no extras; it loads everything from the phone number.
		Intent intresult = new Intent(context, ThawEarnestBalAct.class);
		return intresult;

	}
}
