/*
 * Builds an invoice application form as a list of six MyInvoiceOrderInfoVO rows (amount, title,
 * content, phone, postcode, mailing address), filled from the intent extras, saved preferences and
 * app data, and submits it to the SUBMITINVOICE service. initData and upLoad both read
 * R.array.arr_bill_info, and upLoad finds each row by comparing its left label with that array.
 * The array's order and text therefore tie the two methods together. Rows of menuType 3 are
 * editable, and a TextWatcher copies every edit back into the row's VO, which is where upLoad
 * reads the values. Submission stops with a toast if any row is empty. A successful reply closes
 * the screen.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.order.MyInvoiceOrderInfoVO;
import com.ls.bs.android.xiex.vo.order.SubmitInvoiceVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyBillPrintInfoAct extends BaseAct {

	private PullToRefreshListView plsvBillPrint;

	private ArrayList<MyInvoiceOrderInfoVO> arrQryCar = new ArrayList<MyInvoiceOrderInfoVO>();

	private ListAdapter<MyInvoiceOrderInfoVO> mAdapterCar;

	private int nowFouse = -1;

	private Button btnBillPintDone;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_billprint_list_info);
		initTitleBar(getString(R.string.title_billprint_info), "", null);

		plsvBillPrint = (PullToRefreshListView) findViewById(R.id.plsvBillPrint);
		btnBillPintDone = (Button) findViewById(R.id.btnBillPintDone);
		// The shared layout's button is shown and relabelled here, and clicking it starts
		// submission.
		btnBillPintDone.setVisibility(View.VISIBLE);
		btnBillPintDone.setText(getString(R.string.btn_done_thaw));
		btnBillPintDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upLoad();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();

		plsvBillPrint
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// A pull only hides the indicator after 500 ms and reloads nothing, since
						// the rows are built locally in initData.
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								plsvBillPrint.onRefreshComplete();
							}
						}, 500);

						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

						} else {
						}

					}
				});

		plsvBillPrint.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		plsvBillPrint.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
			}

		});
		mAdapterCar = new ListAdapter<MyInvoiceOrderInfoVO>(arrQryCar,
				new AdapterGetView<MyInvoiceOrderInfoVO>() {

					@Override
					public View createView(final MyInvoiceOrderInfoVO entry,
							View convertView, int position) {
						View view = LayoutInflater.from(
								MyBillPrintInfoAct.this).inflate(
								R.layout.adapter_billprint_info, null);
						final EditText edtRightName = (EditText) view
								.findViewById(R.id.edtRightName);
						TextView txtLeftName = (TextView) view
								.findViewById(R.id.txtLeftName);
						TextView txtRightName = (TextView) view
								.findViewById(R.id.txtRightName);
						View viewLines = view.findViewById(R.id.viewLines);
						
						View viewAdapter20Line=view.findViewById(R.id.viewAdapter20Line);
						// The third row (invoice content) shows viewAdapter20Line in place of the
						// normal viewLines separator; every other row shows viewLines.
						if (position == 2) {
							viewAdapter20Line.setVisibility(View.VISIBLE);
							viewLines.setVisibility(View.GONE);
						}else{
							viewAdapter20Line.setVisibility(View.GONE);
							viewLines.setVisibility(View.VISIBLE);
						}

						// 设置显示
						txtLeftName.setText(entry.getDisplayLeftName());
						txtRightName.setText(entry.getDisplayRightName());
						// 按条目类型切换文本或输入框
						if (entry.getMenuType() == 3) {
							txtRightName.setVisibility(View.GONE);
							edtRightName.setVisibility(View.VISIBLE);
							edtRightName.setHint(entry.getReMaker());
							if (StringUtil.isEmpty(entry.getDisplayRightName())) {
								edtRightName.setText("");
							} else {
								edtRightName.setText(entry.getDisplayRightName());
							}
						} else if (entry.getMenuType() == 2) {
							txtRightName.setVisibility(View.VISIBLE);
							edtRightName.setVisibility(View.GONE);
						} else if (entry.getMenuType() == 1) {
							edtRightName.setVisibility(View.GONE);
							txtRightName.setVisibility(View.VISIBLE);
						} else {
							edtRightName.setVisibility(View.GONE);
							txtRightName.setVisibility(View.VISIBLE);
						}

						// 输入框输入变化监听
						edtRightName.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {
								// Writing each edit back to entry keeps the typed value when the
								// row is redrawn, and upLoad reads it from there; the watcher is
								// added after setText, so the prefill itself does not trigger it.
								entry.setDisplayRightName(edtRightName
										.getText().toString());
							}
						});

						return view;
					}
				});
		// The rows are added in the array's index order 0 to 5, which upLoad relies on to pick
		// labels and report the first empty row.
		String[] infoMenus = getResources().getStringArray(R.array.arr_bill_info);
		// ext_id carries the amount; the yuan suffix appended here is stripped again in upLoad
		// before sending.
		String printMoney = getIntent().getStringExtra("ext_id");
		//开票金额
		arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[0], StringUtil.format00Double(printMoney)+ getString(R.string.txt_yuan_y), ""
				, 1));
		//开票抬头
		String inTitle= SharedPreferencesUtils.getInstent(this).getStringSP("InTitle");
		// The title is prefilled from the saved "InTitle" value; otherwise it starts empty and
		// shows the hint.
		if(!StringUtil.isEmpty(inTitle)){
			arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[1], inTitle, getString(R.string.hint_billpint_info1), 3));
		}else{
			arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[1], "", getString(R.string.hint_billpint_info1), 3));
		}
		//发票内容
		arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[2], xxApplication.getSysCodes().get("invoiceContent"), "", 2));
		//电话
		arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[3], xxApplication.getPhoneNumber(), getString(R.string.hint_billpint_info3), 3));
		//邮编
		arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[4], "", "", 3));
		
		// The mailing address is prefilled from the saved "MailAddr" value in the same way; the
		// postcode row above always starts empty.
		String mailAddrss= SharedPreferencesUtils.getInstent(this).getStringSP("MailAddr");
		
		//邮寄地址
		if(!StringUtil.isEmpty(mailAddrss)){
			arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[5], mailAddrss, getString(R.string.hint_billpint_info2), 3));
		}else{
			arrQryCar.add(new MyInvoiceOrderInfoVO(infoMenus[5], "", getString(R.string.hint_billpint_info2), 3));
		}
		// The adapter is attached only after all six rows exist.
		ListView actualListView = plsvBillPrint.getRefreshableView();
		actualListView.setAdapter(mAdapterCar);

	}
	
	/**
	 * 提交开票申请
	 */
	private void upLoad() {
		showProgress();
		String[] infoMenus = getResources().getStringArray(R.array.arr_bill_info);
		SubmitInvoiceVO submitVo = new SubmitInvoiceVO();
		String isItemNull = "";
		// The content row (index 2) sets no field on submitVo but still counts in the empty check
		// below.
		for (MyInvoiceOrderInfoVO vo : arrQryCar) {
			if(infoMenus[0].equals(vo.getDisplayLeftName())){
				// Removing the yuan suffix turns the displayed amount back into the bare number.
				submitVo.setInvoiceTAmt(vo.getDisplayRightName().replace(getString(R.string.txt_yuan_y), ""));	
			}else if(infoMenus[1].equals(vo.getDisplayLeftName())){
				//开票抬头
				submitVo.setInvoiceTitle(vo.getDisplayRightName());
			}else if(infoMenus[3].equals(vo.getDisplayLeftName())){
				//电话
				submitVo.setPhoneNo(vo.getDisplayRightName());;
			}else if(infoMenus[4].equals(vo.getDisplayLeftName())){
				//邮编
				submitVo.setPostCode(vo.getDisplayRightName());;
			}else if(infoMenus[5].equals(vo.getDisplayLeftName())){
				//邮寄地址
				submitVo.setMailAddr(vo.getDisplayRightName());
			}
			// Only the first empty row is recorded: if both postcode and address are empty, the
			// toast names the postcode, since its row comes first.
			if(StringUtil.isEmpty(vo.getDisplayRightName()) && StringUtil.isEmpty(isItemNull)){
				isItemNull=vo.getDisplayLeftName();
			}
		}
		// The mobile field always comes from the app's stored number, whatever the user typed into
		// the phone row.
		submitVo.setMobile(xxApplication.getPhoneNumber());
		// ext_comeFrom holds the appnos string given to createIntent.
		submitVo.setInvoiceAppNo(getIntent().getStringExtra("ext_comeFrom"));
		
		// On a missing field the progress is closed and no request is sent, so the user can fill
		// the row and tap again.
		if(!StringUtil.isEmpty(isItemNull)){
			toast(isItemNull+getString(R.string.toast_need_input));
			closeProgress();
		}else{
			service.getWebService(BaseService.AppUtils.SUBMITINVOICE.toString(),
					SubmitInvoiceVO.outPutJson(submitVo),
					new LSHttpListener() {

						@Override
						public void onSuccess(int statusCode, String content) {
							closeProgress();
							BaseVO baservo = new BaseVO();
							// The reply's header decides the outcome: on success its message is
							// shown and the screen closes, otherwise the message is shown and the
							// form stays open for changes.
							BaseVO.initoBJECTHead(baservo, content);
							if (baservo.isSuccess()) {
								toast(baservo.rtnMsg);
								finish();
							} else {
								toast(baservo.rtnMsg);
							}
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							// A transport failure only closes the progress and shows no message.
							closeProgress();
						}
					});
		}
	}

	/**
	 * billPrint becomes the displayed amount (ext_id) and appnos the application number sent as
	 * invoiceAppNo (ext_comeFrom).
	 */
	public static Intent createIntent(Context context, String billPrint,String appnos) {
		Intent intresult = new Intent(context, MyBillPrintInfoAct.class);
		intresult.putExtra("ext_id", billPrint);
		intresult.putExtra("ext_comeFrom", appnos);
		return intresult;
	}

}
