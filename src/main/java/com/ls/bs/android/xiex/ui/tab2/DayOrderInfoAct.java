/*
 * Day-rental order confirmation screen. It reads a RentalCarInfoVO and a title from the launching
 * intent, shows the car's plate, charge and range, loads the car's first image, and lists four
 * base rows: pickup time, return time, pickup place and seat count. The return time held in
 * timeString drives a prepay estimate request. Its reply replaces everything after those four rows
 * with fee rows and then starts a wallet query or a direct total recompute. The done button
 * submits the order with the chosen optional items, then routes to payment, order detail or a
 * current-order lookup depending on the server flags.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.OrderSubmitResultInfo;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.interfaces.onDayOnClickListener;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.TimeFormatUtils;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.util.ViewUtils;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.ImageVO;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.android.xiex.vo.RentalCarInfoVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;
import com.ls.bs.android.xiex.vo.car.GetNowOrderVO;
import com.ls.bs.android.xiex.vo.order.PreAmtQryMilListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtAttachListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtDepositListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtQryVO;
import com.ls.bs.android.xiex.vo.order.TimeOrderVO;
import com.ls.bs.android.xiex.widget.time.SelectTimeView;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日租订单确认界面
 */
public class DayOrderInfoAct extends BaseAct implements View.OnClickListener
{
    private TextView txtCarInfo,txtCarOrderTotal,txtDialogMsg1,txtCarPower,txtCarKM;
    private Button btnDoneOrder;
    private ImageView imvCarBG;
    private ListView lsvOrderInfoMenus;

    /** vo */
    private RentalCarInfoVO mCarListInfoVO;
    /**
     * Loader that caches downloaded images as files in the app cache directory; initData uses it
     * once, for the car background.
     */
    private AsyncImageLoader      mImageLoader;
    /** 菜单Adapter */
    private ListAdapter<MineMenuVO> mMenusAdapter;
    
    /** 选择时间的弹窗 */
    private PopupWindow popupWindow;
    /** 时间字符串 */
    private String timeString = "";
    /** 菜单list */
    private List<MineMenuVO> arrList = new ArrayList<MineMenuVO>();
    
    /** 支付总价格 */
    private double payTotalMoney = 0;
    
	/** 当前选择的租车天数 */
	private int currSelectDay = 0;
	/**
	 * Return time cut down to "yyyy-MM-dd HH:mm" by initDisplayTime; shown as the right-hand text
	 * of row 1.
	 */
	private String displayTime;
	
	
    /**
     * Binds views and reads the two extras written by createIntent; initData runs after this and
     * relies on mCarListInfoVO being set here.
     */
    @Override
    protected void initView()
    {
        super.initView();
        setContentView(R.layout.act_car_order_info);

        txtCarInfo = (TextView) findViewById(R.id.txtCarInfo);
        txtCarOrderTotal = (TextView) findViewById(R.id.txtCarOrderTotal);
        btnDoneOrder = (Button) findViewById(R.id.btnDoneOrder);
        imvCarBG = (ImageView)findViewById(R.id.imvCarBG);
        lsvOrderInfoMenus = (ListView)findViewById(R.id.lsvOrderInfoMenus);
        txtDialogMsg1 = (TextView)findViewById(R.id.txtDialogMsg1);
        
        txtCarPower = (TextView)findViewById(R.id.txtCarPower);
        txtCarKM = (TextView)findViewById(R.id.txtCarKM);
        
        /** 设置顶部title标题 */
        String strCarTitle = getIntent().getStringExtra("ext_title");
        initTitleBar(strCarTitle, "", null);

        // The lines below dereference this extra with no null check, so the activity must be
        // started with an "ext_vo" extra, as createIntent supplies.
        mCarListInfoVO = (RentalCarInfoVO) getIntent().getSerializableExtra("ext_vo");
        
        txtCarInfo.setText(mCarListInfoVO.getLicenseNo());
        /** 剩余电量 */
        if (StringUtil.isEmpty(mCarListInfoVO.getCarPower()))
        {
        	// An empty power string shows a fixed 0.00%; otherwise the string is converted through
        	// StringUtil.fromStringToFloat before the percent sign is added.
        	txtCarPower.setText("剩余电量：0.00%");
		}else
		{
        	txtCarPower.setText("剩余电量："+StringUtil.fromStringToFloat(mCarListInfoVO.getCarPower())+"%");
		}
        /** 可续航里程 */
        if (StringUtil.isEmpty(mCarListInfoVO.getCarKm()))
        {
        	txtCarKM.setText("可续航里程:"+"0km");
		}else
		{
        	txtCarKM.setText("可续航里程:"+StringUtil.fromStringToFloat(mCarListInfoVO.getCarKm())+"km");
		}
       
        btnDoneOrder.setOnClickListener(this);
    }

    /**
     * Order matters: image loader, then the list adapter, then the default return time, then the
     * four base rows, and last the first estimate request, whose reply expects those four rows to
     * exist.
     */
    @Override
    protected void initData()
    {
        super.initData();
       
        mImageLoader = new AsyncImageLoader(this);
        mImageLoader.setCache2File(true);
        // Only the first entry of getArrImageURL is fetched; its imgId is appended to
        // Content.URLDOWNLOADIMAGE to form the download URL.
        mImageLoader.setCachedDir(getCacheDir().getAbsolutePath());
        /**客户端下载图片地址*/
        mImageLoader.downloadImage(new Content().URLDOWNLOADIMAGE + ((ImageVO) mCarListInfoVO.getArrImageURL().get(0)).getImgId(),
                true, new AsyncImageLoader.ImageCallback(){
                    @Override
                    public void onImageLoaded(Bitmap loadedImage,
                            String loadedUrl)
                    {
                        // If the download yields no bitmap, the fixed ddxq_bg drawable is used as
                        // the background instead.
                        if (null != loadedImage)
                        {
                        	BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                            imvCarBG.setBackgroundDrawable(drawable);
                        } else
                        {
                        	imvCarBG.setBackgroundResource(R.drawable.ddxq_bg);
                        }
                    }
               });
      
        // Each row inflates a fresh view (convertView is not reused). Styling comes first from
        // selectType and then from the row position, so the position rules for the four base rows
        // take precedence over the type rules.
        mMenusAdapter = new ListAdapter<MineMenuVO>(arrList,
                new AdapterGetView<MineMenuVO>(){
                    @SuppressLint("NewApi")
					@Override
                    public View createView(MineMenuVO entry,
                            View convertView, final int position)
                    {
                        View convertViewchild = LayoutInflater.from(
                                DayOrderInfoAct.this).inflate(
                                R.layout.adapter_list_menu, null);

                        TextView txtTitle = (TextView)convertViewchild.findViewById(R.id.txtMineMenuTitle);
                        ImageView imvIcon = (ImageView)convertViewchild.findViewById(R.id.imvMenuIcon);
                        View viewAdapterMenuLine = convertViewchild.findViewById(R.id.viewAdapterMenuLine);
                        View viewAdapterMarLine = convertViewchild.findViewById(R.id.viewAdapterMarLine);
                        TextView txtAdapterMenuRight = (TextView)convertViewchild.findViewById(R.id.txtAdapterMenuRight);
                        ImageView imvMineRight = (ImageView)convertViewchild.findViewById(R.id.imvMineRight);
                        
                    	/** 标题 */
                    	txtTitle.setText(entry.getTitle());
                    	/** 右侧数据 */
                    	txtAdapterMenuRight.setText(entry.getRightContent());
                    	txtTitle.setGravity(Gravity.LEFT);
                    	
                        // Type 1 is an unchecked optional item and type 2 a checked one; both show
                        // a check icon. Type 3 is a plain value with no icon, type 10 is a centred
                        // section header on the page background, and any other type shows a small
                        // arrow.
                        if (entry.getSelectType() == 1)
                        {
                        	imvMineRight.setImageResource(R.drawable.amt_no_select);
                        	imvMineRight.setVisibility(View.VISIBLE);
                        	/** 设置背景 */
                        	convertViewchild.setBackgroundResource(R.drawable.layout_icar_bg_selector);
						}else if(entry.getSelectType() == 2)
						{
                        	imvMineRight.setImageResource(R.drawable.amt_select);
                        	imvMineRight.setVisibility(View.VISIBLE);
                        	/** 设置背景 */
                        	convertViewchild.setBackgroundResource(R.drawable.layout_icar_bg_selector);
						}else if(entry.getSelectType() == 3)
						{
                        	imvMineRight.setVisibility(View.INVISIBLE);
                        	/** 设置背景 */
                        	convertViewchild.setBackgroundResource(R.drawable.layout_icar_bg_selector);
						}else if(entry.getSelectType() == 10)
						{
							/** 大标题 */
							txtTitle.setGravity(Gravity.CENTER);
                        	/** 设置背景 */
                        	convertViewchild.setBackgroundColor(getResources().getColor(R.color.sys_all_bg_color));
                        	imvMineRight.setVisibility(View.INVISIBLE);
						}else
						{/** 设置背景 */
                        	convertViewchild.setBackgroundResource(R.drawable.layout_icar_bg_selector);
							imvMineRight.setImageResource(R.drawable.arrow_right_small);
							imvMineRight.setVisibility(View.VISIBLE);
						}
                        
                        /** 其他个性化事件 */
                        if (position == 0)
                        {/** 取车时间 */
                        	// Position overrides follow. For example, the pickup-place row has
                        	// type 3, which hides the icon, but position 2 makes the icon visible
                        	// again and swaps it for near_dot_go.
                        	imvMineRight.setVisibility(View.INVISIBLE);
						}else if(position == 2)
						{/** 取车地点 */
							imvMineRight.setVisibility(View.VISIBLE);
							imvMineRight.setImageResource(R.drawable.near_dot_go);
							txtAdapterMenuRight.setTextColor(getResources().getColor(R.color.theme_font_color_grey));
						}else if(position == 3)
						{/** 可乘坐 */
							viewAdapterMenuLine.setVisibility(View.VISIBLE);
							/** 可乘坐人数 */
							txtAdapterMenuRight.setTextColor(getResources().getColor(R.color.app_common_yellow));
						}else if(position == arrList.size()-1)
						{/** 最后一条消息 */
							// Only the final row hides its divider. When the list holds just the
							// four base rows, the last one is row 3, which the position-3 branch
							// catches first, so its divider stays visible.
							viewAdapterMenuLine.setVisibility(View.GONE);
							txtAdapterMenuRight.setTextColor(getResources().getColor(R.color.app_common_yellow));
						}else
						{
							viewAdapterMenuLine.setVisibility(View.VISIBLE);
							txtAdapterMenuRight.setTextColor(getResources().getColor(R.color.app_common_yellow));
						}
                        
                        // The margin line and the left icon are hidden on every row, whatever its
                        // type or position.
                        viewAdapterMarLine.setVisibility(View.GONE);
                        imvIcon.setVisibility(View.GONE);
                        
                        // A click first runs any position-specific action (time picker,
                        // navigation, return points) and then handles the row's selectType.
                        convertViewchild.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View arg0)
                            {
                            	
                            	// Row 1 (return time) opens the picker anchored to the total text;
                            	// a change there triggers a new estimate.
                            	if (position == 1)
                            	{/** 还车时间 */
                            		/** 直接选择时间 */
                            		showTimePop(txtCarOrderTotal, 0);
								}else if(position == 2)
								{/** 取车地点 */
									/** 导航 */
                                    gotoNavi(mCarListInfoVO.getRtLat(), mCarListInfoVO.getRtLon(), mCarListInfoVO.getAddr());
								}else if(position == 3)
								{/** 查看可还车点 */
									Navigation.gotoSelectRenlLocatAct(DayOrderInfoAct.this, mCarListInfoVO.getLicenseNo());
								}	
                            	
                            	// Types 1 and 2 toggle into each other. The list is redrawn and
                            	// the total recomputed, because initPayTotal adds only rows of
                            	// type 2.
                            	if (arrList.get(position).getSelectType() == 1)
                            	{/** 未选中时，点击将选中 */
                            		arrList.get(position).setSelectType(2);
                            		mMenusAdapter.notifyDataSetChanged();
                            		/** 重新计算总价格 */
                                	initPayTotal();
                            	}else if(arrList.get(position).getSelectType() == 2)
                            	{/** 从选中到未选中 */
                            		arrList.get(position).setSelectType(1);
                            		mMenusAdapter.notifyDataSetChanged();
                            		/** 重新计算总价格 */
                                	initPayTotal();
                            	}else
                            	{
                            		/*************************************************************
                            		 * 查看计费价格
                            		 * 分为：
                            		 *  1、按时间{8}
                            		 *  2、按里程{9}
                            		 *************************************************************/
                            		if (arrList.get(position).getSelectType() == 8)
                            		{/** 按时间规则计费的价格 */
                            			// Converts the time charge items of the last estimate into
                            			// title/price pairs such as desc → price + yuan + unit
                            			// description. This needs mPrepAmtQryVo, which is set only
                            			// after a successful estimate.
                            			ArrayList<TimeListInfo> bundleIntent = new ArrayList<TimeListInfo>();
                            			ArrayList<PreAmtQryMilListVO> arrTimeItems = mPrepAmtQryVo.getMainChargeItem().getTimeChargeItem();
                            			for (int i = 0; i < arrTimeItems.size(); i++)
                            			{
                            				PreAmtQryMilListVO preListVo = arrTimeItems.get(i);
                            				bundleIntent.add(new TimeListInfo(preListVo.getDesc(), preListVo.getPrice() + getString(R.string.txt_yuan) + preListVo.getPriceUnit().getDesc()));
										}
                            			Navigation.gotoLookChargePriceActivity(DayOrderInfoAct.this, getString(R.string.title_rentalcar_prices), bundleIntent);
									}else if(arrList.get(position).getSelectType() == 9)
									{/** 按里程规则计费的价格 */
										ArrayList<TimeListInfo> bundleIntent = new ArrayList<TimeListInfo>();
                            			// Same conversion as above but over the mileage (range)
                            			// charge items, shown under the mileage price title.
                            			ArrayList<PreAmtQryMilListVO> arrTimeItems = mPrepAmtQryVo.getMainChargeItem().getRangeChargeItems();
                            			for (int i = 0; i < arrTimeItems.size(); i++)
                            			{
                            				PreAmtQryMilListVO preListVo = arrTimeItems.get(i);
                            				bundleIntent.add(new TimeListInfo(preListVo.getDesc(), preListVo.getPrice() + getString(R.string.txt_yuan) + preListVo.getPriceUnit().getDesc()));
										}
                            			Navigation.gotoLookChargePriceActivity(DayOrderInfoAct.this, getString(R.string.title_rentalcar_milprices), bundleIntent);
									}
                            	}
                            }
                       });

                        return convertViewchild;
                    }
               });
       
		// Default return time used before the user picks one; this is the value sent in the first
		// estimate request.
		timeString = TimeFormatUtils.getTowmyymmddhhmmss();
		
		/** 时间格式 */
		initDisplayTime(TimeFormatUtils.getTowmyymmddhhmmss());
		
		/** 以下是添加租车信息菜单 */
		String resrentTime = (String) xxApplication.getSysCodes().get("reserveRentTime");
        // reserveRentTime is a minute count turned into text. 90 → 90 > 60 and 90 % 60 = 30 →
        // "1小时30分钟内". 120 → "2小时内". 60 is not > 60 → "60分钟内". Empty → "30分钟内".
        if (StringUtil.isEmpty(resrentTime))
        {
        	resrentTime = "30分钟内";
		}else
		{
			double timeMine = Double.parseDouble(resrentTime);
			
			if (timeMine >60)
			{
				if (timeMine%60 == 0)
				{
					resrentTime = (int)timeMine/60+"小时内";
				}else
				{
					resrentTime = (int)timeMine/60+"小时"+(int)timeMine%60+"分钟内";
				}
			}else
			{
				resrentTime = (int)timeMine+"分钟内";
			}
			
		}
        /** 取车 */
        arrList.add(new MineMenuVO("取车时间",resrentTime,null));
        // These four rows fix the indices that other code relies on: the adapter's position
        // checks, index 1 in showTimePop, and the copy of indices 0–3 in initPayMenus.
        arrList.add(new MineMenuVO("还车时间",displayTime,null));
        arrList.add(new MineMenuVO("取车地点",mCarListInfoVO.getAddr(), 3,""));
        arrList.add(new MineMenuVO("可乘坐"+mCarListInfoVO.getLoadNum()+"人","查看可还车点",null));
        
        // The list height is set again by initPayMenus after fee rows are added, so both calls
        // follow a change to arrList.
        lsvOrderInfoMenus.setAdapter(mMenusAdapter);
        ViewUtils.setFactLvHeight(lsvOrderInfoMenus, -1);
        // First estimate request, made with the default timeString set above.
        loadPrepayAmtQry();
    }

    /**
     * Parses the full time string through TimeFormatUtils, reformats it to minutes, and stores the
     * result in displayTime. Callers read the field rather than the return value.
     */
    private String initDisplayTime(String fullTime)
    {
		Date mDate = TimeFormatUtils.formString2Date(fullTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        displayTime = formatter.format(mDate);
        Log.e("bs", "displayTime : "+displayTime);
        return displayTime;
    }
    
    /**
     * The total is recomputed whenever the screen comes back, for example after login or
     * certification. Before the first estimate arrives mPrepAmtQryVo is null and initPayTotal
     * changes nothing.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        initPayTotal();
    }
    
    /**
     * Builds the launch intent with the exact extra keys that initView reads: the vehicle as a
     * Serializable "ext_vo" and the title bar text as "ext_title".
     */
    public static Intent createIntent(Context context, RentalCarInfoVO entry, String title) 
    {
        Intent intresult = new Intent(context, DayOrderInfoAct.class);
        intresult.putExtra("ext_vo", entry);
        intresult.putExtra("ext_title", title);
        return intresult;
    }

    @Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnDoneOrder:
			// Login is judged by getUserResultInfo here, while uploadOrder separately checks
			// getAcctInfoListVO before submitting.
			if (xxApplication.getUserResultInfo() == null) {
				// 登陆
				Navigation.gotoLoginAct(this);
			} else {
				// 上传订单
				uploadOrder();
			}
			break;
		default:
			break;
		}
	}
    
    
    private void showTimePop(View vi, int what)
    {	
    	// The picker gets the maxRentDay system code and the last chosen day count, so reopening
    	// it starts from the previous choice.
    	SelectTimeView menuWindow =  new SelectTimeView(DayOrderInfoAct.this, (String) xxApplication.getSysCodes().get("maxRentDay"), currSelectDay, new onDayOnClickListener()
		{
			
			@Override
			public void onClickDone(View v,int value) {
				
				/** 可以点击完成的时间回调 */
				String getTimeFull = String.valueOf(v.getTag());
				// The view passed to the callback carries the full return-time string as its tag,
				// and that string becomes the new timeString.
				timeString = getTimeFull;
				/** 设置时间 */
				initDisplayTime(getTimeFull);
				
				/** 加入menu列表设置 */
				if (arrList.size()>0) {
					// Row 1 is the return-time row; only its right-hand text is updated here, and
					// the adapter redraw happens when the estimate reply rebuilds the list.
					arrList.get(1).setRightContent(displayTime);
				}
				currSelectDay = value;
				/** 重新加载费用预估 */
				if (!StringUtil.isEmpty(timeString))
				{
					// A new estimate rebuilds every fee row through initPayMenus, which recreates
					// optional items as type 1, so earlier optional selections are cleared.
					loadPrepayAmtQry();
				}
			}
		});
		  menuWindow.showAtLocation(txtCarOrderTotal,
			       Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only the base class handling runs; no request code is processed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            default:
        }
    }

    /**
     * 拼接时间字符串并保存到timeString
     */
    private void updateText(long date, int year, int month, int day, int hour,
    		int minute)
    {
        // Zero-pads each field to two digits and stores "year-MM-dd HH:mm:00" in timeString. For
        // example, month 3, day 7, hour 9 and minute 5 give "-03-07 09:05:00" after the year.
        String monthString, dayString, hourString, minuteString;

        if (month < 10)
        {
            monthString = "0" + month;
        } else
        {
            monthString = "" + month;
        }
        if (day < 10)
        {
            dayString = "0" + day;
        } else
        {
            dayString = "" + day;
        }
        if (hour < 10)
        {
            hourString = "0" + hour;
        } else
        {
            hourString = "" + hour;
        }
        if (minute < 10)
        {
            minuteString = "0" + minute;
        } else
        {
            minuteString = "" + minute;
        }
        timeString = year + "-" + monthString + "-" + dayString + " "
                + hourString + ":" + minuteString + ":00";
        Log.e("bs", "timeString : "+timeString);
    }
    
	/**
	 * Handles message 3 from the handler. Flag "0" shows the message and opens WXPayEntryActivity
	 * with the order number, amount, flag "10002" and show=true. Any other flag opens
	 * PromptActivity with type 4.
	 */
	private void refreshUI(final OrderSubmitResultInfo resultInfo) {
		if (resultInfo.getExistsUndoAppFlag().equals("0")) {
			Utils.showToast(resultInfo.getReturnMsg());
			Intent it = new Intent(this, WXPayEntryActivity.class);
			it.putExtra("appNO", resultInfo.getAppNo());
			it.putExtra("money", "" + resultInfo.getPayMoney());
			it.putExtra("flag", "10002");
			it.putExtra("show", true);
			start_Activity(it);
			finish();

			// finish() does not end this method, so the broadcast with this action string is still
			// sent after the activity is marked to close.
			Intent intent4 = new Intent("com.selmenix.android.fragment.order");
			sendBroadcast(intent4);
		} else {
			Intent intent = new Intent(this, PromptActivity.class);
			intent.putExtra("type", 4);
			start_Activity(intent);
		}
	}
    
    /**
     * 加载费用预估
     */
    private void loadPrepayAmtQry()
    {
    	// The request body comes from PrepAmtQryVO.getDayJson with rent type "02", the same value
    	// uploadOrder sends. The pickup point number fills both of the last two arguments, just as
    	// uploadOrder sends it as both qcRtNo and hcRtNo.
    	if (mCarListInfoVO != null)
    	{
    		showProgress();
    		service.getWebService(BaseService.AppUtils.PREPAYAMTQRY.toString(), PrepAmtQryVO.getDayJson(mCarListInfoVO.getLicenseNo()
    				, "02", mCarListInfoVO.getAutoModelNo(), timeString
    				, mCarListInfoVO.getQcRtNo(), mCarListInfoVO.getQcRtNo()), new LSHttpListener(){

				@Override
				public void onSuccess(int statusCode, String content) {
					closeProgress();
					/** 费用预估net */
	            	PrepAmtQryVO prepAmtVO = PrepAmtQryVO.putJson(content);
	            	// Only a successful reply rebuilds the menus; on failure the old rows and the
	            	// old mPrepAmtQryVo stay in place.
	            	if (prepAmtVO.isSuccess())
	            	{
	            		initPayMenus(prepAmtVO);
					}
				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					closeProgress();
				}
    			
    		});
		}
    }
    
    /** 费用预估 */
    private PrepAmtQryVO mPrepAmtQryVo;
    
    /**
     * 根据费用预估生成费用菜单
     */
    private void initPayMenus(PrepAmtQryVO prepAmtVO)
    {
    	
    	// Kept for later use by the price-list clicks, initPayTotal and uploadOrder.
    	mPrepAmtQryVo = prepAmtVO;
    	
    	// The first four base rows are copied out, the list is cleared, and the rows are re-added,
    	// which drops every fee row from the previous estimate. This needs arrList to hold at
    	// least four rows.
    	List<MineMenuVO> arrTempList = new ArrayList<MineMenuVO>();
    	arrTempList.add(arrList.get(0));
    	arrTempList.add(arrList.get(1));
    	arrTempList.add(arrList.get(2));
    	arrTempList.add(arrList.get(3));
    	arrList.clear();
    	arrList.addAll(arrTempList);
    	
    	/** 以下是获取费用项目 */
    	ArrayList<PrepAmtDepositListVO> depositChargeItems = prepAmtVO.getDepositChargeItems();
    	ArrayList<PrepAmtAttachListVO> attachChargeItems = prepAmtVO.getAttachChargeItems();
    	
    	/** 费用详情标题 */
		arrList.add(new MineMenuVO("费用详情", "", 10,""));
		/** 主项费用 */
		if ("0101".equals(prepAmtVO.getMainChargeItem().getChargeWay()))
		{//时间计费
			// Charge way "0101" adds a rent row, "0102" adds a mileage row, and "0103" adds both.
			// Any other code adds no main fee row. All of these rows are type 3, so they cannot be
			// toggled.
			arrList.add(new MineMenuVO("租金", prepAmtVO.getMainChargeItem().getTimeResult()+getString(R.string.txt_yuan_y), 3,""));
		}else if("0102".equals(prepAmtVO.getMainChargeItem().getChargeWay()))
		{//里程  
			arrList.add(new MineMenuVO("里程费", prepAmtVO.getMainChargeItem().getMillResult()+getString(R.string.txt_yuan_y), 3,""));
		}else if("0103".equals(prepAmtVO.getMainChargeItem().getChargeWay()))
		{//先加租金
			arrList.add(new MineMenuVO("租金", prepAmtVO.getMainChargeItem().getTimeResult()+getString(R.string.txt_yuan_y), 3,""));
			//再加里程
			arrList.add(new MineMenuVO("里程费", prepAmtVO.getMainChargeItem().getMillResult()+getString(R.string.txt_yuan_y), 3,""));
		}
		
		
		// Deposit items are plain type-3 rows that carry their itemNo.
		for(PrepAmtDepositListVO vo:depositChargeItems)
		{
			arrList.add(new MineMenuVO(vo.getItemName(), vo.getResult()+getString(R.string.txt_yuan_y), 3,vo.getItemNo()));
		}
		
		// Attach items with buyType "01" become type-1 toggleable rows and all others plain type-3
		// rows. Only rows toggled to type 2 feed needSelectPay and the prcChargeDetList sent with
		// the order.
		for(PrepAmtAttachListVO vo:attachChargeItems)
		{
			/** 可自选的附加项 */
			if("01".equals(vo.getBuyType()))
			{
				arrList.add(new MineMenuVO(vo.getItemName(), vo.getResult()+getString(R.string.txt_yuan_y), 1,vo.getItemNo()));
			}
			else
			{
				arrList.add(new MineMenuVO(vo.getItemName(), vo.getResult()+getString(R.string.txt_yuan_y), 3,vo.getItemNo()));
			}
		}
		
		// Redraws the list and then resizes it to fit the new row count.
		mMenusAdapter.notifyDataSetChanged();
		
		ViewUtils.setFactLvHeight(lsvOrderInfoMenus, -1);
		
		txtDialogMsg1.setVisibility(View.VISIBLE);
		// When logged in, the wallet is fetched and its reply (what 1003) stores the wallet and
		// recomputes the total. Otherwise the total is recomputed now with whatever wallet is
		// already stored in xxApplication.
		if (xxApplication.getUserResultInfo() != null)
		{/** 已经登陆 */
			PublicService.queryWallet(this, handler, xxApplication.getPhoneNumber());
		}else
		{/**未登陆 */
			initPayTotal();
		}
		
		if (prepAmtVO.getMainChargeItem() !=null)
		{
			if (!StringUtil.isEmpty(prepAmtVO.getMainChargeItem().getTimeResult()))
			{
				double timeMoney = Double.parseDouble(prepAmtVO.getMainChargeItem().getTimeResult());
			}
			if (!StringUtil.isEmpty(prepAmtVO.getMainChargeItem().getMillResult()))
			{
				double millMoney = Double.parseDouble(prepAmtVO.getMainChargeItem().getMillResult());
			}
		}
    }
    
    /**
     * Created during field initialisation, so it is bound to the main thread's looper. What 3
     * carries an OrderSubmitResultInfo for refreshUI, and what 1003 carries the wallet list from
     * PublicService.queryWallet.
     */
    @SuppressLint("HandlerLeak")
	Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3://查询用户当前订单
				OrderSubmitResultInfo orderSsultInfo = (OrderSubmitResultInfo)msg.obj;
				refreshUI(orderSsultInfo);
			break;
			/** 钱包余额查询返回 */
			case 1003:
				AccountWalletListVO walletInfo = (AccountWalletListVO)msg.obj;
				xxApplication.setAccountWalletListVO(walletInfo);
				initPayTotal();
				break;
			default:
				break;
			}
		}
	};
	
    /**
     * Combines the estimate total, the deposit, the balance of the asset typed "09" and the
     * checked optional items. Example: estimate 100, deposit 500, balance 200, checked 20: the
     * shortfall is 300, so the total is 100 + 500 − 200 + 20 = 420. With a balance of 600 the
     * total is 100 + 20 = 120.
     */
    private void initPayTotal()
    {
    	/** 预估费用 */
    	double allPay = 0;
    	/** 用户钱包余额 */
    	double userMoney = 0;
    	/** 押金总额 */
    	double priceCount = 0;
    	/** 需要自选的费用 */
    	double needSelectPay = 0;
    	
    	if (mPrepAmtQryVo != null)
    	{
    		if (!StringUtil.isEmpty(mPrepAmtQryVo.getResult()))
    		{
        		allPay = Double.parseDouble(mPrepAmtQryVo.getResult());
    		}
    		/** 押金金额 */
    		if (!StringUtil.isEmpty(mPrepAmtQryVo.getDepositResult()))
    		{
    			priceCount = Double.parseDouble(mPrepAmtQryVo.getDepositResult());
    		}
    		
    		/** 用户钱包查询 */
			if (xxApplication.getAccountWalletListVO() != null)
			{
				ArrayList<AccountWalletInfoVO> assetsList = xxApplication.getAccountWalletListVO().getAssetsList();
				for(int i=0;i<assetsList.size();i++)
				{
					// If several assets have type "09", the last one in the list sets userMoney.
					if(("09").equals(assetsList.get(i).getAssetsType()))
					{
						userMoney = Double.parseDouble(assetsList.get(i).getAssetsValue());
					}
				}
			}
			
			for (int i = 0; i < arrList.size(); i++)
			{
				MineMenuVO mineMenuVO = arrList.get(i);
				// Only checked rows count. Each checked row is matched to an attach item by
				// itemNo, and that item's non-empty result is added.
				if (mineMenuVO.getSelectType() == 2)
				{/** 选中了，计算需要自选但是选中了的金额 */
					ArrayList<PrepAmtAttachListVO> attachChargeItems = mPrepAmtQryVo.getAttachChargeItems();
					for(PrepAmtAttachListVO vo:attachChargeItems)
					{
						if (mineMenuVO.getItemNo().equals(vo.getItemNo()))
						{/** itemNo相同 */
							if (!StringUtil.isEmpty(vo.getResult()))
							{
								needSelectPay = needSelectPay+Double.parseDouble(vo.getResult());
							}
						}
					}
				}
			}
			DecimalFormat df = new DecimalFormat("#0.00");    
			
			/** 判断钱包余额是否够扣除押金 */
			if ((priceCount-userMoney) >0)
			{
				txtDialogMsg1.setText(Html.fromHtml(findString(R.string.txt_dialog_msg1,String.valueOf(df.format(userMoney)),String.valueOf(df.format(Math.abs(priceCount-userMoney))))));
				payTotalMoney = (allPay+priceCount-userMoney)+needSelectPay;
				txtCarOrderTotal.setText(String.valueOf(df.format(Math.abs(payTotalMoney)))+getString(R.string.txt_yuan_y));
			}else
			{	/** 进入这个分支只有一种情况--钱足够扣除押金 */
				// Here the message shows the unformatted balance with a shortfall of 0, and the
				// deposit is left out of the total.
				txtDialogMsg1.setText(Html.fromHtml(findString(R.string.txt_dialog_msg1,String.valueOf(userMoney),String.valueOf(0))));
				payTotalMoney = (allPay)+needSelectPay;
				txtCarOrderTotal.setText(String.valueOf(df.format(Math.abs(payTotalMoney)))+getString(R.string.txt_yuan_y));
			}
		}
    }
    
	/**
	 * 预约租车
	 */
	private void uploadOrder() {

		// Checks run in order: account info present, car present, certification. A failed
		// certification sends the user to the certificate screen. isUpdateAccParam reads
		// getUserResultInfo, which onClick has already checked.
		if (xxApplication.getAcctInfoListVO() == null) {
			toast("未登录");
		} else if (mCarListInfoVO == null) {
			toast("选中车辆");
		} else if (!isUpdateAccParam()) {
			Navigation.gotoCertificateAct(this);
		} else {
			showProgress();

			JSONObject reuslt = new JSONObject();
			try {
				/** 登陆用户手机号 */
				reuslt.put("mobile", xxApplication.getPhoneNumber());
				reuslt.put("licenseNo", mCarListInfoVO.getLicenseNo());
				// orderMode "01" and rentType "02" are fixed for this screen; the same rent type
				// goes into the estimate request.
				reuslt.put("orderMode", "01");
				reuslt.put("rentType", "02");
				reuslt.put("pttrcTime", "");
				reuslt.put("qcRtNo", mCarListInfoVO.getQcRtNo());
				reuslt.put("isBusiness", "0");
				reuslt.put("userRreason", "0");
				reuslt.put("userReason", "");
				// prtrcTime carries timeString, the same value that drove the latest estimate
				// request.
				reuslt.put("prtrcTime", timeString);
				/** 还车网点编码，与取车网点相同 */
				reuslt.put("hcRtNo", mCarListInfoVO.getQcRtNo());

				/** 以下是选中附加项的添加 */
				ArrayList<String> itemnos = new ArrayList<String>();
				// Collects the itemNos of every row toggled to type 2.
				for (int i = 0; i < arrList.size(); i++) {
					MineMenuVO mineMenuVO = arrList.get(i);
					if (mineMenuVO.getSelectType() == 2) {/**选中的才添加 */
						itemnos.add(arrList.get(i).getItemNo());
					}
				}
				/** 附加费用 */
				ArrayList<PrepAmtAttachListVO> attachChargeItems = mPrepAmtQryVo != null ? mPrepAmtQryVo.getAttachChargeItems() : new ArrayList<PrepAmtAttachListVO>();
				/** 符合传输的json */
	        	JSONArray jsonArray = new JSONArray();
	        	// Only attach items whose itemNo was collected above go into prcChargeDetList,
	        	// each with its price, number and name. Without a loaded estimate the list is
	        	// empty, so an empty array is sent.
	        	for(PrepAmtAttachListVO vo:attachChargeItems)
	        	{
	        		/** 是选中的item */
	        		if (itemnos.contains(vo.getItemNo()))
	        		{
	        			JSONObject json = new JSONObject();
	        			json.put("price", vo.getPrice());
	        			json.put("itemNo", vo.getItemNo());
	        			json.put("itemName", vo.getItemName());
	        			jsonArray.put(json);
	        		}
	        	}
				
	        	reuslt.put("prcChargeDetList", jsonArray);
			} catch (JSONException e) {
				// A JSONException only stops adding fields; the request below is still sent with
				// whatever was put before the error.
				e.printStackTrace();
			}

			// Flag "0" with pay status "01" opens payment and closes the screen, while flag "0"
			// with another status shows the message and looks up the current order. Flag "1"
			// offers cancel or a jump to the existing order's detail; any other flag only shows
			// the message.
			service.getWebService(
					BaseService.AppUtils.SUBMITRENTORDER.toString(),
					reuslt.toString(), new LSHttpListener() {
						@Override
						public void onSuccess(int statusCode, String content) {
							closeProgress();
							/** 获取租车订单结果 */
							final TimeOrderVO mTimeOrderVO = TimeOrderVO
									.putJsonArr(content);
							if ("0".equals(mTimeOrderVO
									.getExistsUndoAppFlag())) {/**不存在 */
								if ("01".equals(mTimeOrderVO.getPayStatus())) {
									Intent it = new Intent(DayOrderInfoAct.this,
											WXPayEntryActivity.class);
									it.putExtra("appNO",
											mTimeOrderVO.getAppNo());
									it.putExtra("money",
											"" + mTimeOrderVO.getPayMoney());
									it.putExtra("flag", "10002");
									it.putExtra("show", true);
									start_Activity(it);
									finish();

								} else {
									toast("" + mTimeOrderVO.rtnMsg);
									queryCarOrder();
								}
							} else if ("1".equals(mTimeOrderVO
									.getExistsUndoAppFlag())) {
								/** 存在未完成订单，可查看订单详情 */
								showAlerDialog(
										getString(R.string.title_netword_no),
										mTimeOrderVO.rtnMsg, new String[] {
												getString(R.string.btn_cancel),
												getString(R.string.btn_look) },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										},
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Navigation.gotoCarOrderDetailAct(
														DayOrderInfoAct.this,
														mTimeOrderVO.getAppNo());
												finish();
											}
										});
							} else {
								toast("" + mTimeOrderVO.rtnMsg);
							}
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							closeProgress();
							toast(content);
						}
					});
		}
	}

	/**
	 * 查询用户当前订单
	 */
	private void queryCarOrder() {
		// Posts the phone number with orderType "01". When an unfinished order exists with status
		// "2" or "3", the car control screen opens with its order number and coordinates and this
		// screen closes; any other status leaves the screen as it is.
		showProgress();
		JSONObject jsonput = new JSONObject();
		try {
			jsonput.put("mobile", xxApplication.getPhoneNumber());
			jsonput.put("orderType", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(new Content().URLGETNOWORDERAPP,
				jsonput.toString(), new LSHttpListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						closeProgress();
						final GetNowOrderVO getNowOrdervo = GetNowOrderVO
								.putJson(content);
						if (getNowOrdervo.isSuccess()) {
							if (!"0".equals(getNowOrdervo
									.getExistsUndoAppFlag())) {
								if ("2".equals(getNowOrdervo.getStatus())
										|| "3".equals(getNowOrdervo.getStatus())) {
									Navigation.gotoCarControlAct(
											DayOrderInfoAct.this,
											getNowOrdervo.getAppNo(),
											getNowOrdervo.getRtLat(),
											getNowOrdervo.getRtLon());
									finish();
								}
							}
						} else {
							toast(getNowOrdervo.rtnMsg);
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						closeProgress();
						toast(content);
					}
				});
	}
    
    /**
     * 判断是否认证
     */
    private boolean isUpdateAccParam()
    {
    	/** 判断是否需要录入证件信息 */
    	for (UserResultAccListVO vo : xxApplication.getUserResultInfo().getArrAccListVO())
		{
			/** 需要录入证件号 */
			if("01".equals(vo.getExtraAccParam()))
			{
				/** 没有认证 */
				if (!("03".equals(vo.getExtraAccParamValue())))
				{
					// Returns false at the first account entry that requires extra parameters
					// ("01") but whose value is not "03"; entries with other parameter codes are
					// skipped.
					return false;
				}
			}
		}
		// Reached when no "01" entry is unverified, including when the account list is empty.
		return true;
    }
    
}
