/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by order type and
 * transaction status picked in a drop-down popup, and paged ten rows at a time. query builds the
 * request from orderType, orderFlag and pageNumber and hands it to PublicService; the reply comes
 * back to handler, which routes it by message code to one of the refreshUI methods that fill or
 * clear list and re-highlight the popup tabs. onResume, popup clicks and pull-down reset to page 1
 * before querying, reaching the last row asks for the next page, and an update broadcast
 * re-queries. Without user info, a login screen is embedded into linViewGroup through the local
 * activity manager.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.order.OrderAdapter;
import com.ls.bs.android.xiex.app.BaseGroupAct;
import com.ls.bs.android.xiex.ui.tab2.CarOrderDetailAct;
import com.ls.bs.android.xiex.ui.tab3.ChargeOrderDetailsActivity;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragmentAct extends BaseGroupAct  implements View.OnClickListener,AdapterView.OnItemClickListener{
	/** 显示 订单列表 */
	private LinearLayout linViewGroup;
	/** 无订单提示 文字*/
	private TextView txtprompt ;
	/**上次按返回键的时间 */
	public long mExitTime;
	/**订单列表 */
	private PullToRefreshListView msgListv;
	/**
	 * Same instance the adapter reads, so the refreshUI methods change it in place and then notify
	 * the adapter instead of replacing it.
	 */
	private List<OrderInfo> list;
	private OrderAdapter adapter;
	private RelativeLayout noOrderRl;
	
	/**
	 * Built once by initPopupWindow; openPopupWindow does nothing while this is null.
	 */
	private PopupWindow pupWindow;
	
	private TextView orderTypeAllTxt;// 全部订单 按钮
	private TextView rentTxt;// 租车订 单按钮
	private TextView chargeTxt;// 充电订单 按钮
	private TextView collectionTxt;// 汇款码 订单按钮
	private TextView orderFlagAllTxt;// 全部订单状态 按钮
	private TextView doingTxt;// 订单执行中按钮
	private TextView downTxt;// 订单完成按钮
	private TextView cancleTxt;// 订单取消按钮
	
	/**
	 * Sent unchanged as the orderType request parameter; the empty string means all types and also
	 * selects the "all" tab.
	 */
	public String orderType="";//订单类别 01 租车 02 充点 03 扫码
	/**
	 * Sent as orderFlag; the empty string means every status.
	 */
	public String orderFlag="";//订单交易状态 0 进行中  1 完成  2 取消
	
	public static final String ACTION_NAME = "com.selmenix.android.fragment.order";
	/**
	 * Registered in initData and unregistered in onDestroy.
	 */
	private ReceiveBroadOrder receiveBroadOrder;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only unregister when initData actually registered the receiver; unregistering an unknown
		// receiver throws.
		if(receiveBroadOrder!=null){
			unregisterReceiver(receiveBroadOrder);
		}
	}

	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.fragment_order);
		
		// The title bar's right button opens the filter popup.
		initTitleBar(getString(R.string.title_order_list), R.drawable.order_btn_screening_nor, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				openPopupWindow();
			}
		});
	
		linViewGroup = (LinearLayout) findViewById(R.id.linViewGroup);
		msgListv = (PullToRefreshListView) findViewById(R.id.order_msg_listv);
		noOrderRl = (RelativeLayout) findViewById(R.id.no_order);
		// Row taps go to onItemClick, which opens the matching detail screen.
		msgListv.setOnItemClickListener(this);
		txtprompt = (TextView) findViewById(R.id.prompt);
	}
	
	@Override
	public void initData() {
		
		list = new ArrayList<OrderInfo>();
		// The adapter wraps the same list that refreshUI and refreshUI3 later fill.
		adapter = new OrderAdapter(this, list);

		//设置下拉刷新Listener
		msgListv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label shows the date and time of this pull.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// A pull from the end loads nothing here and only closes the indicator after 500
				// ms, because paging is driven by the last-item listener; a pull from the start
				// reloads page 1.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) { 
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							msgListv.onRefreshComplete();
						}
					}, 500);
				} else {
					pageNumber = 1;
					query(false);
				}
			}			
		});
		
		// Enables both the pull-down and the pull-up gestures.
		msgListv.setMode(PullToRefreshBase.Mode.BOTH);
		
		msgListv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// query(true) increments pageNumber before sending, so after page 1 is shown this
				// requests page 2, then page 3, and so on.
				OrderFragmentAct.this.query(true);
				
			}
		});

		
			ListView actualListView = msgListv.getRefreshableView();
			actualListView.setAdapter(adapter);
			
			// Must run before the two setTitleBy calls below, because selectOrderTypeTab and
			// selectOrderFlagTab read the current-tab fields that initPopupWindow sets.
			initPopupWindow();
			setTitleByOrderFlag(orderFlag);
			setTitleByOrderType(orderType);
			
			receiveBroadOrder =new ReceiveBroadOrder();
			IntentFilter attention = new IntentFilter();
			// Other screens send this action to make the list reload; see ReceiveBroadOrder.
			attention.addAction("com.ls.bs.xx.updateorder");
			registerReceiver(receiveBroadOrder, attention);
	}
	
	
	/**
	 * 加载 Activity
	 * @param id 唯一标识
	 * @param class1 activity Class
	 */
	private void launchActivity(String id,Class<?> class1) {
		// Clears the container, then starts the activity under id (or, with SINGLE_TOP, reuses the
		// running one) and embeds its window's decor view in place of the list area.
		linViewGroup.removeAllViews();
		Intent intent = new Intent(this, class1);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = getLocalActivityManager().startActivity(id, intent);
		View view = window.getDecorView();
		linViewGroup.addView(view);
	}
	
	
	
	
	/**
	 * One-based page counter; every reset to 1 makes the next reply replace the list instead of
	 * appending to it.
	 */
	private int pageNumber=1;//当前是第几页
	/**
	 * Sent as totalNum, the number of rows asked for per page.
	 */
	private final int pageCount=10;//每页显示的条数 
	
	/**
	 * 获取 list 列表
	 * @param getMore true 获取更多
	 */
	public void query(boolean getMore) {
		
		// Every handler case that receives a reply calls closeProgress.
		showProgress();
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("mobile", xxApplication.getPhoneNumber());
		// Rental type is always sent empty.
		parame.put("rentType", "");
		parame.put("orderType", orderType);
		parame.put("orderFlag", orderFlag+"");
		if(getMore){
			pageNumber++;
		}
		parame.put("pageNum", pageNumber+"");
		parame.put("totalNum", pageCount+"");
		
		// The reply is delivered to handler below, which branches on msg.what.
		PublicService.quryOrderList(this, handler, parame, 0);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 业务成功
				closeProgress();
				OrderResultInfo resultInfo = (OrderResultInfo) msg.obj;
				refreshUI(resultInfo);
				
				break;
			case 1:// 托底
				closeProgress();
				// With no user info, the empty panel shows a login prompt and the login screen is
				// embedded below it.
				if(xxApplication.getUserResultInfo()==null){
					noOrderRl.setVisibility(View.VISIBLE);
					msgListv.setVisibility(View.GONE);
					txtprompt.setText(R.string.toast_no_login_date);
					if(xxApplication.getUserResultInfo()==null){//跳转登入界面
						// Avoids starting the login view again when it is already the current
						// embedded activity.
						if (!("LoginOrderAct".equals(getLocalActivityManager().getCurrentId()))) { 
							launchActivity("LoginOrderAct",LoginOrderAct.class);
						}
					} else {
						linViewGroup.removeAllViews();
					}
				}else{
					// Signed in but the request failed: show the generic empty text and remove any
					// embedded screen.
					txtprompt.setText(R.string.toast_no_lsv_date);
					linViewGroup.removeAllViews();
				}
				msgListv.onRefreshComplete();
				break;
	
				case 2:// 业务成功
				closeProgress();
				OrderResultInfo resultInfo2 = (OrderResultInfo) msg.obj;
				refreshUI2(resultInfo2);
				break;
				
				case 3:// 业务成功
				closeProgress();
				OrderResultInfo resultInfo3 = (OrderResultInfo) msg.obj;
				refreshUI3(resultInfo3);
				break;
				
			default:
				break;
			}

		}
	};

	/**
	 * Like refreshUI but leaves the prompt text and any embedded screen alone: page 1 clears the
	 * list, rows are appended, and an empty page after the first keeps the rows already shown.
	 */
	protected void refreshUI3(OrderResultInfo resultInfo) {
		if (pageNumber == 1) {
			list.clear();
		}
		List<OrderInfo> dataList = resultInfo.getQueryList();
		if (dataList == null || dataList.isEmpty()) {// 展示无消息提示
			if(pageNumber==1){
				noOrderRl.setVisibility(View.VISIBLE);
				msgListv.setVisibility(View.GONE);
			}
		} else {// 正常展示消息
			noOrderRl.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.addAll(dataList);
		}
		
		msgListv.onRefreshComplete();
		
		adapter.notifyDataSetChanged();
		
		setTitleByOrderFlag(orderFlag);
		setTitleByOrderType(orderType);

	}
	
	
	/**
	 * Clears on page 1; an empty result ends the refresh and toasts that there is no more data,
	 * while a non-empty result adds no rows and, on page 1, switches to the empty panel.
	 */
	protected void refreshUI2(OrderResultInfo resultInfo) {
		if (pageNumber == 1) {
			list.clear();
		}
		List<OrderInfo> dataList = resultInfo.getQueryList();
		if (dataList == null || dataList.size()==0) {// 没有更多数据提示
			msgListv.onRefreshComplete();
			toast("没有更多的数据了");
			
		} else {
			if(pageNumber==1){
				noOrderRl.setVisibility(View.VISIBLE);
				msgListv.setVisibility(View.GONE);
			}
			
		}
		setTitleByOrderFlag(orderFlag);
		setTitleByOrderType(orderType);
		
	}
	
	
	/**
	 * Example: page 1 with 10 rows clears the list, adds all 10 and shows the list; page 3 with no
	 * rows keeps the earlier rows and changes neither panel.
	 */
	protected void refreshUI(OrderResultInfo resultInfo) {
		msgListv.onRefreshComplete();
		txtprompt.setText(R.string.toast_no_lsv_date);
		
		List<OrderInfo> dataList = resultInfo.getQueryList();
		if(pageNumber==1){
			list.clear();
		}
		
		if (dataList == null || dataList.isEmpty()) {// 展示无消息提示
			if(pageNumber==1){
				noOrderRl.setVisibility(View.VISIBLE);
				msgListv.setVisibility(View.GONE);
			}
		} else {// 正常展示消息
			noOrderRl.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.addAll(dataList);
		}
		
		// Drops the embedded login screen once a successful reply arrives.
		linViewGroup.removeAllViews();
		adapter.notifyDataSetChanged();
		
		setTitleByOrderFlag(orderFlag);
		setTitleByOrderType(orderType);
		
		msgListv.onRefreshComplete();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen reloads page 1 with the current filters.
		pageNumber = 1;
		query(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type "01" opens the rental detail with the number under "ext_id", "02" opens the
		// charging detail under "appNo"; any other type, such as "03", opens nothing.
		OrderInfo orderInfo= (OrderInfo) parent.getItemAtPosition(position);
		if("01".equals(orderInfo.getOrderType())){//租车
			Intent it = new Intent(this, CarOrderDetailAct.class);
			it.putExtra("ext_id", orderInfo.getAppNo());
			start_Activity(it);
		}else if("02".equals(orderInfo.getOrderType())){//充电
			Intent it = new Intent(this, ChargeOrderDetailsActivity.class);
			it.putExtra("appNo", orderInfo.getAppNo());
			start_Activity(it);
		}
		
		
	}

	@Override
	public void onClick(View view)
	{
		// Type buttons set orderType and then highlight, flag buttons highlight and then set
		// orderFlag; either way the popup closes and page 1 is reloaded, even for an unknown id.
		switch (view.getId())
		{
		case R.id.pupwindow_order_type_all_txt:
			orderType="";
			selectOrderTypeTab(orderTypeAllTxt);
			break;
		case R.id.pupwindow_order_type_rent_txt:
			orderType="01";
			selectOrderTypeTab(rentTxt);
			break;
		case R.id.pupwindow_order_type_charge_txt:
			orderType="02";
			selectOrderTypeTab(chargeTxt);
			break;
		case R.id.pupwindow_order_type_collection_txt:
			orderType="03";
			selectOrderTypeTab(collectionTxt);
			break;
		case R.id.pupwindow_order_flag_all_txt:
			selectOrderFlagTab(orderFlagAllTxt);
			orderFlag="";
			break;
		case R.id.pupwindow_order_flag_doing_txt:
			selectOrderFlagTab(doingTxt);
			orderFlag="0";
			break;
		case R.id.pupwindow_order_flag_down_txt:
			selectOrderFlagTab(downTxt);
			orderFlag="1";
			break;
		case R.id.pupwindow_order_flag_cancle_txt:
			selectOrderFlagTab(cancleTxt);
			orderFlag="2";
			break;
		default:
			break;
		}
		
		if(pupWindow!=null){
			pupWindow.dismiss();
		}
		pageNumber=1;
		query(false);
		
	}
	
	/**
	 * The highlighted tab in each group, so the next selection can un-highlight it; both must be
	 * non-null before the select methods run.
	 */
	private TextView currentOrderTypeTxt;
	private TextView currentOrderFlagTxt;
	
	/**
	 * 设置当前的tab
	 * @param selectTxt
	 */
	public void selectOrderTypeTab(TextView selectTxt){
		// Un-highlights the previous tab first, so reselecting the current tab (as initPopupWindow
		// does) still leaves it highlighted.
		currentOrderTypeTxt.setBackgroundDrawable(null);
		currentOrderTypeTxt.setTextColor(getResources().getColor(R.color.app_common_white));
		
		selectTxt.setBackgroundResource(R.drawable.order_popwindow_txt_bg);
		selectTxt.setTextColor(getResources().getColor(R.color.order_pup_unselect));
		
		currentOrderTypeTxt=selectTxt;
	}
	
	
	/**
	 * 设置当前的tab
	 * @param selectTxt
	 */
	public void selectOrderFlagTab(TextView selectTxt){
		currentOrderFlagTxt.setBackgroundDrawable(null);
		currentOrderFlagTxt.setTextColor(getResources().getColor(R.color.app_common_white));
		
		selectTxt.setBackgroundResource(R.drawable.order_popwindow_txt_bg);
		selectTxt.setTextColor(getResources().getColor(R.color.order_pup_unselect));
		
		currentOrderFlagTxt=selectTxt;
	}
	
	
	/**
	 * 按订单类别选中对应的tab
	 */
	private void setTitleByOrderType(String orderType) {
		// A null type leaves the highlight as it is; any code other than "", "01" or "02" falls to
		// the collection tab, e.g. "03".
		if(orderType!=null){
			if("".equals(orderType)){
				selectOrderTypeTab(orderTypeAllTxt);
			}else
			if("01".equals(orderType)){
				selectOrderTypeTab(rentTxt);
			}else
			if("02".equals(orderType)){
				selectOrderTypeTab(chargeTxt);
			}else{
				selectOrderTypeTab(collectionTxt);
			}
		}
	}
	
	
	/**
	 * 按订单交易状态选中对应的tab
	 */
	private void setTitleByOrderFlag(String orderFlag) {
		// A null flag changes nothing; "2" and any other unknown non-empty flag both highlight the
		// cancel tab.
		if(orderFlag!=null){
			if("".equals(orderFlag)){
				selectOrderFlagTab(orderFlagAllTxt);
			}else
			if("0".equals(orderFlag)){
				selectOrderFlagTab(doingTxt);
			}else
			if("1".equals(orderFlag)){
				selectOrderFlagTab(downTxt);
			}else{
				selectOrderFlagTab(cancleTxt);
			}
		}
	}
	
	/**
	 * 初始化弹出框
	 */
	private void initPopupWindow()
	{
		// Builds the popup only once, so repeated calls keep the same window and buttons.
		if (null == pupWindow)
		{
			View popupLayout = getLayoutInflater().inflate(R.layout.popupwindow_order2, null);
			
			orderTypeAllTxt=(TextView) popupLayout.findViewById(R.id.pupwindow_order_type_all_txt);// 全部订单 按钮
			rentTxt=(TextView)popupLayout.findViewById(R.id.pupwindow_order_type_rent_txt);// 租车订 单按钮
			chargeTxt=(TextView) popupLayout.findViewById(R.id.pupwindow_order_type_charge_txt);// 充电订单 按钮
			collectionTxt=(TextView)popupLayout.findViewById(R.id.pupwindow_order_type_collection_txt);// 汇款码 订单按钮
			orderFlagAllTxt=(TextView) popupLayout.findViewById(R.id.pupwindow_order_flag_all_txt);// 全部订单状态 按钮
			doingTxt=(TextView) popupLayout.findViewById(R.id.pupwindow_order_flag_doing_txt);// 订单执行中按钮
			downTxt=(TextView)popupLayout.findViewById(R.id.pupwindow_order_flag_down_txt);// 订单完成按钮
			cancleTxt=(TextView)popupLayout.findViewById(R.id.pupwindow_order_flag_cancle_txt);// 订单取消按钮
			
			
			orderTypeAllTxt.setOnClickListener(this);
			rentTxt.setOnClickListener(this);
			chargeTxt.setOnClickListener(this);
			collectionTxt.setOnClickListener(this);
			orderFlagAllTxt.setOnClickListener(this);
			doingTxt.setOnClickListener(this);
			downTxt.setOnClickListener(this);
			cancleTxt.setOnClickListener(this);
			
			// Set before the two select calls below, which dereference these fields.
			currentOrderTypeTxt=orderTypeAllTxt;
			currentOrderFlagTxt=orderFlagAllTxt;
			
			selectOrderTypeTab(currentOrderTypeTxt);
			selectOrderFlagTab(currentOrderFlagTxt);
			 
			pupWindow = new PopupWindow(popupLayout, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

			pupWindow.setFocusable(true);
			// The background together with focusability lets a touch outside the popup, or Back,
			// dismiss it.
			pupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}
	
	public void openPopupWindow()
	{
		if (null != pupWindow)
		{
			// The popup opens as a drop-down below the linMapView container.
			LinearLayout line=(LinearLayout) findViewById(R.id.linMapView);//获取tab容器
			pupWindow.showAsDropDown(line);
		}
	}
	
	
	//监听 刷新 更新 页面
	public class ReceiveBroadOrder extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				// Only the update action triggers a reload.
				if ("com.ls.bs.xx.updateorder".equals(intent.getAction())) {
					// The reload is posted to the UI thread because it touches views; query(false)
					// keeps the current pageNumber, since it is not reset here.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							linViewGroup.removeAllViews();
							query(false);
						}
					});

				}
			}
	}
	
	}
	
	
	/**
	 * Milliseconds allowed between two Back presses for exiting.
	 */
	private static long SPACE=2000;//两次按退出键的时间间隔
	/**
	 * 两次按返回键间隔不超过 SPACE 时退出Activity
	 * @param keyCode 键值
	 * @param event 当前事件
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always toasts; e.g. a press at t=0 toasts
			// and a second at t=1500 ms finishes, while one at t=2500 ms toasts again.
			if ((System.currentTimeMillis() - mExitTime) > SPACE) {
				Toast.makeText(this, getString(R.string.toast_keyback_war),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is always consumed here, so the base class never handles it.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Returns a plain explicit intent with no extras; filters start empty.
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, OrderFragmentAct.class);
		return intresult;
	}
}
