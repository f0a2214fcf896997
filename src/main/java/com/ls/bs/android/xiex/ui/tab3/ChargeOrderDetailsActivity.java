/*
 * Shows one charge order, whose number arrives as the `appNo` intent extra. `onResume` queries the
 * server each time, and on success `toResult(ChargeOrderDet)` stores the order in
 * `mChargeOrderDet`, fills the header texts, picks the visible buttons by order status and
 * rebuilds `arrListMenus`, the label/value rows that `mMenusAdapter` draws. `onClick` then acts on
 * the stored order. It opens payment, opens charging progress, starts navigation, or sends a
 * cancel request. The cancel reply comes back through `handler` and closes the screen. The pay and
 * cancel handlers depend on `mChargeOrderDet` having been loaded first.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.Bal;
import com.selmenix.android_new_energy_car.domain.CancelChargeOrder;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.ChargeOrderDet;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.ViewUtils;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class ChargeOrderDetailsActivity extends BaseAct implements
		View.OnClickListener {
	private ListView lsvChargeMenu;
	private ImageView imgChargeOrderIcon;
	private Button btnChargeOrderDone;
	/**
	 * Title-bar right text used as the cancel-order action; hidden at start and shown only for
	 * status 1 or 2.
	 */
	private TextView btnRight;// 右上角的按钮
	private TextView txtGoNavi;// 导航
	private TextView txtChargeOrderType;// 充电方式
	private TextView txtChargeAddress;// 充电地址
	private TextView txtChargeNumber;// 订单号
	private TextView txtPayStatus;// 销账状态
	private List<Bal> balList = new ArrayList<Bal>();
	private List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();
	private ChargeOrderDet mChargeOrderDet;
	/**
	 * Rows for the detail list, cleared and refilled on each successful query.
	 */
	private ArrayList<MineMenuVO> arrListMenus = new ArrayList<MineMenuVO>();
	private ListAdapter<MineMenuVO> mMenusAdapter;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_charge_order_details);
		lsvChargeMenu = (ListView) findViewById(R.id.lsvChrgeOrderMenu);
		txtPayStatus = (TextView) findViewById(R.id.txtPayStatus);
		imgChargeOrderIcon = (ImageView) findViewById(R.id.imgChargeOrderIcon);
		btnRight = (TextView) findViewById(R.id.txtRight);
		btnChargeOrderDone = (Button) findViewById(R.id.btnChargeOrderDone);
		txtChargeOrderType = (TextView) findViewById(R.id.txtChargeOrderType);
		txtChargeAddress = (TextView) findViewById(R.id.txtChargeAddress);
		txtChargeNumber = (TextView) findViewById(R.id.txtChargeNumber);
		txtGoNavi = (TextView) findViewById(R.id.txtGoNavi);
		txtGoNavi.setOnClickListener(this);
		initTitleBar("订单详情", "", null);
		btnRight.setVisibility(View.INVISIBLE);

		btnChargeOrderDone.setOnClickListener(this);
		txtChargeAddress.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		mMenusAdapter = new ListAdapter<MineMenuVO>(arrListMenus, new AdapterGetView<MineMenuVO>() {
			public View createView(final MineMenuVO entry, View convertView, final int position) {
				// Each row is inflated fresh; icon and arrow start hidden and the right-hand value
				// is drawn in gray.
				View view = LayoutInflater.from(ChargeOrderDetailsActivity.this).inflate(R.layout.adapter_list_menu, null);
				TextView txtTitle = (TextView) view.findViewById(R.id.txtMineMenuTitle);
				ImageView imvIcon = (ImageView) view.findViewById(R.id.imvMenuIcon);
				ImageView imvMineRight = (ImageView) view.findViewById(R.id.imvMineRight);
				View viewAdapterMenuLine = view.findViewById(R.id.viewAdapterMenuLine);
				View viewAdapterMarLine = view.findViewById(R.id.viewAdapterMarLine);
				TextView txtAdapterMenuRight = (TextView) view.findViewById(R.id.txtAdapterMenuRight);
				imvMineRight.setVisibility(View.GONE);
				imvIcon.setVisibility(View.GONE);
				txtTitle.setText(entry.getTitle());
				// An empty right-hand value shows as blank text.
				if (StringUtil.isEmpty(entry.getRightContent())) {
					txtAdapterMenuRight.setText("");
				} else {
					txtAdapterMenuRight.setText(entry.getRightContent());
				}
				txtAdapterMenuRight.setTextColor(Color.GRAY);

				// Select type 11 marks the voucher row, the only row that shows the arrow and
				// reacts to a click.
				if (entry.getSelectType() == 11) {
					imvMineRight.setVisibility(View.VISIBLE);
				} else {
					imvMineRight.setVisibility(View.GONE);
				}

				// The last-row test runs first, so the final row has no separator even when it is
				// row 3. Example: with 6 rows, position 5 shows no line, position 3 (the
				// charged-energy row) shows `viewAdapterMarLine`, and the rest show
				// `viewAdapterMenuLine`.
				if (position == (arrListMenus.size() - 1)) {
					viewAdapterMenuLine.setVisibility(View.GONE);
					viewAdapterMarLine.setVisibility(View.GONE);
				} else if (position == 3) {
					viewAdapterMarLine.setVisibility(View.VISIBLE);
					viewAdapterMenuLine.setVisibility(View.GONE);
				} else {
					viewAdapterMenuLine.setVisibility(View.VISIBLE);
					viewAdapterMarLine.setVisibility(View.GONE);
				}

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only type 11 is handled; the item number it passes is the order number
						// set when the voucher row is added.
						switch (entry.getSelectType()) {
						case 11: {// 消费凭证
							Navigation.gotoOrderVoucherAct(ChargeOrderDetailsActivity.this, entry.getItemNo());
							break;
						}
						}
					};
				});
				return view;
			};
		});
		lsvChargeMenu.setAdapter(mMenusAdapter);
	}

	@Override
	public void initData() {
		// Default icon set once; `toResult` does not change it.
		imgChargeOrderIcon.setImageResource(R.drawable.default_charge);
	}

	/**
	 * The cancel reply's content is not read; receiving it closes the screen.
	 */
	private void toResult(CancelChargeOrder resultInfo) {
		finish();
	}

	private void toResult(ChargeOrderDet resultInfo) {
		// Kept so the click handlers can read the order's status, coordinates and amounts.
		this.mChargeOrderDet = resultInfo;
		// Concatenating with "" turns a null value into the text "null".
		txtChargeAddress.setText("" + resultInfo.getStationAddr());
		txtChargeNumber.setText("" + resultInfo.getAppNo());
		String elecModeString = resultInfo.getElecMode();
		// Only "01" means fast charge; any other value, null included, shows slow charge.
		if ("01".equals(elecModeString)) {
			elecModeString = "快充";
		} else {
			elecModeString = "慢充";
		}
		txtPayStatus.setText(resultInfo.getPayStatusName());
		txtChargeOrderType.setText("充电方式：" + elecModeString);
		// Status "1" offers pay plus cancel, "2" charge plus cancel, "3" view charging with cancel
		// hidden; other branches hide the main button and leave `btnRight` as it was, which is
		// invisible on first load.
		if ("1".equals(resultInfo.getStatus())) {// 待支付
			btnChargeOrderDone.setVisibility(View.VISIBLE);
			btnChargeOrderDone.setText("立即支付");
			txtPayStatus.setText(resultInfo.getStatusName());
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("取消订单");
		} else if ("2".equals(resultInfo.getStatus())) {// 待充电
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("取消订单");
			txtPayStatus.setText(resultInfo.getStatusName());
			btnChargeOrderDone.setVisibility(View.VISIBLE);
			btnChargeOrderDone.setText("立即充电");
		} else if ("3".equals(resultInfo.getStatus())) {
			btnRight.setVisibility(View.INVISIBLE);
			btnChargeOrderDone.setVisibility(View.VISIBLE);
			btnChargeOrderDone.setText("查看充电");
			txtPayStatus.setText(resultInfo.getStatusName());
		} else if ("4".equals(resultInfo.getStatus())) {
			txtPayStatus.setText(resultInfo.getStatusName());
			btnChargeOrderDone.setVisibility(View.GONE);
		} else if ("5".equals(resultInfo.getStatusName())) {
			txtPayStatus.setText(resultInfo.getStatusName());
			btnChargeOrderDone.setVisibility(View.GONE);
		} else {
			txtPayStatus.setText(resultInfo.getStatusName());
			btnChargeOrderDone.setVisibility(View.GONE);
		}

		// 充电订单明细
		balList = resultInfo.getBalList();
		if (balList == null) {
			balList = new ArrayList<Bal>();
		}
		// Indexes 0 to 4 and 6 are read, so the array needs at least seven entries.
		String[] strTitle = getResources().getStringArray(R.array.charge_order_menus);
		// Cleared first so that re-querying on each resume does not duplicate rows.
		arrListMenus.clear();
		arrListMenus.add(new MineMenuVO(strTitle[0], resultInfo.getGunNo(), null));
		arrListMenus.add(new MineMenuVO(strTitle[1], resultInfo.getDisplayName(), null));
		// A missing charging time shows as "0.00分钟"; the energy row below falls back the same way.
		if (StringUtil.isEmpty(resultInfo.getChargingTimes())) {
			arrListMenus.add(new MineMenuVO(strTitle[2], "0.00分钟", null));
		} else {
			arrListMenus.add(new MineMenuVO(strTitle[2], resultInfo.getChargingTimes() + "分钟", null));
		}
		if (StringUtil.isEmpty(resultInfo.getChargingPq())) {
			arrListMenus.add(new MineMenuVO(strTitle[3], "0.00" + getString(R.string.txt_kwh), null));
		} else {
			arrListMenus.add(new MineMenuVO(strTitle[3], resultInfo.getChargingPq() + getString(R.string.txt_kwh), null));
		}

		// Charge status "03" adds two rows, the settled order amount and the charging amount; any
		// other value adds one row titled `strTitle[6]` carrying the order amount.
		if ("03".equals(resultInfo.getChargeStatus())) {
			arrListMenus.add(new MineMenuVO("结算费用", resultInfo.getOrderAmt() + getString(R.string.txt_yuan_y), null));
			arrListMenus.add(new MineMenuVO(strTitle[4], resultInfo.getChargingAmt() + getString(R.string.txt_yuan_y), null));
		} else {
			arrListMenus.add(new MineMenuVO(strTitle[6], resultInfo.getOrderAmt() + getString(R.string.txt_yuan_y), null));
		}

		// 费用明细
		prcChargeDetList = resultInfo.getAttachlistDet();
		// Each fee item becomes one row of its name and amount plus the yuan suffix; a null or
		// empty list adds nothing.
		if (prcChargeDetList != null && prcChargeDetList.size() > 0) {
			for (int i = 0; i < prcChargeDetList.size(); i++) {
				arrListMenus.add(new MineMenuVO(prcChargeDetList.get(i).getItemName(), prcChargeDetList.get(i).getItemAmt()
						+ getString(R.string.txt_yuan_y), null));
			}
		}

		// Orders with status "6" or "8" get a clickable voucher row, type 11, carrying the order
		// number as its item number.
		if ("6".equals(resultInfo.getStatus()) || "8".equals(resultInfo.getStatus())) {
			arrListMenus.add(new MineMenuVO("消费凭证", "查看", 11, resultInfo.getAppNo()));
		}

		mMenusAdapter.notifyDataSetChanged();
		ViewUtils.setFactLvHeight(lsvChargeMenu, -1);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Both the address and the navigation link start navigation to the station's latitude,
		// longitude and address; before an order has loaded a toast is shown instead.
		if (viewId == R.id.txtChargeAddress || viewId == R.id.txtGoNavi) {
			if (mChargeOrderDet == null) {
				toast("经纬度坐标获取为空，导航启动失败.");
				return;
			}
			gotoNavi(String.valueOf(mChargeOrderDet.getRtLat()), String.valueOf(mChargeOrderDet.getRtLon()), mChargeOrderDet.getStationAddr());
		} else if (viewId == R.id.btnChargeOrderDone) {// 立即支付
			// Status "1" opens the payment screen with the order number under key "appNO", flag
			// "10001" and the order amount, then closes this screen; statuses other than 1, 2 and
			// 3 do nothing here.
			if ("1".equals(mChargeOrderDet.getStatus())) {
				Intent intent = new Intent(ChargeOrderDetailsActivity.this, WXPayEntryActivity.class);
				intent.putExtra("appNO", mChargeOrderDet.getAppNo());
				intent.putExtra("flag", "10001");
				intent.putExtra("money", mChargeOrderDet.getOrderAmt());
				startActivity(intent);
				finish();
			} else if ("2".equals(mChargeOrderDet.getStatus()) || "3".equals(mChargeOrderDet.getStatus())) {// 立即充电
				// This screen is added to the app history and stays open behind the
				// charging-progress screen, which receives the order number and the charge status
				// as its flag.
				xxApplication.addHistory(this);
				Intent intent = new Intent(ChargeOrderDetailsActivity.this, ChargeScheduleActivity.class);
				intent.putExtra("appNo", mChargeOrderDet.getAppNo() + "");
				intent.putExtra("flag", mChargeOrderDet.getChargeStatus());
				startActivity(intent);
			}
		} else if (viewId == R.id.txtRight) {// 取消订单
			// Cancelling is silently skipped while charge status is "02", "03" or "04".
			if ("02".equals(mChargeOrderDet.getChargeStatus())
					|| "03".equals(mChargeOrderDet.getChargeStatus())
					|| "04".equals(mChargeOrderDet.getChargeStatus())) {
				return;
			}
			// On confirm, a cancel request with charge status "04" and the user's phone number is
			// sent, and its reply arrives in `handler` under `CANCELORDER_WHAT`.
			showAlerDialog(getString(R.string.title_netword_no),
					getString(R.string.dialog_order_askcancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {// 确定
							showProgress();
							CancelChargeOrder cancelChargeOrder = new CancelChargeOrder();
							cancelChargeOrder.setAppNo(mChargeOrderDet.getAppNo());
							cancelChargeOrder.setMobile(xxApplication.getPhoneNumber());
							cancelChargeOrder.setChargeStatus("04");
							UploadServices.cancelChargeOrder(ChargeOrderDetailsActivity.this, handler, cancelChargeOrder, CANCELORDER_WHAT);
							dialog.dismiss();
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();// 取消
						}
					});
		}
	}

	/**
	 * Null, "" and "null" give an empty string; otherwise the value's text "01" gives fast charge
	 * and anything else slow charge.
	 */
	private String elecModeStr(Object type) {
		String str;
		if (type == null || (type.equals("") || type.equals("null"))) {
			str = "";
		} else {
			if (String.valueOf(type).equals("01")) {
				str = "快充";
			} else {
				str = "慢充";
			}
		}
		return str;
	}

	/**
	 * Message code for the cancel reply, kept apart from codes 0 and 1 used in `handler`.
	 */
	private static final int CANCELORDER_WHAT = 3;
	/**
	 * UploadService的handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:  //查询订单明细
				closeProgress();
				ChargeOrderDet resultInfo = (ChargeOrderDet) msg.obj;
				toResult(resultInfo);
				break;
			case 1:
				// 弹出提示对话框，显示传回的提示语
				closeProgress();
				String message = (String) msg.obj;
				showAlerDialog("温馨提示", message, null);
				break;
			case CANCELORDER_WHAT:
				closeProgress();
				CancelChargeOrder resultInfo_t = (CancelChargeOrder) msg.obj;
				toResult(resultInfo_t);
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Re-queried on every resume, so returning from the payment or charging screens shows the
		// current state.
		qryChargerOrderDet();
	}

	/**
	 * 查询充电订单详情
	 */
	@SuppressWarnings("static-access")
	private void qryChargerOrderDet() {
		// The progress indicator is closed in both the success and the failure callback.
		showProgress();
		JSONObject jsonObjet = new JSONObject();
		try {
			jsonObjet.put(
					"appNo",
					getIntent().getStringExtra("appNo"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// `URLQRYCHARGEORDERDET` is read through a new `Content` instance, which is why the
		// static-access warning is suppressed.
		service.getWebService(new Content().URLQRYCHARGEORDERDET, jsonObjet.toString(), new LSHttpListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						closeProgress();
						ChargeOrderDet chargeOrderDet = ChargeOrderDet.putJson(content);
						// A reply that is not a success only shows its return message as a toast;
						// the displayed order is left unchanged.
						if (chargeOrderDet.isSuccess()) {
							toResult(chargeOrderDet);
						} else {
							toast(chargeOrderDet.rtnMsg);
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						 // A failed request only closes the progress indicator; nothing is shown
						 // to the user.
						 closeProgress();
					}
				});
	}
}
