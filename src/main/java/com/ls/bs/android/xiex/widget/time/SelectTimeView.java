/*
 * Builds a bottom popup for choosing a rental day, from tomorrow up to a maximum number of days
 * ahead, on a wheel-style number picker. The constructor makes one TimeVo per day. Each TimeVo
 * keeps the full timestamp for the callback and a label for the wheel, so arrTime, dateStrs and
 * the picker values share the same indices. Pressing Done hands the chosen timestamp and index to
 * the listener and closes the popup, and a tap above the panel also closes it. The static helpers
 * produce and reformat the timestamps.
 */
package com.ls.bs.android.xiex.widget.time;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.interfaces.onDayOnClickListener;
import com.ls.bs.android.xiex.util.StringUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SelectTimeView extends PopupWindow {
	private Button btnDone;
	private View mMenuView;
	private QNumberPicker valuepicker ;
	private String[] dateStrs;
	/**
	 * Default day count, used when maxDay is null or empty; otherwise maxDay must parse as an
	 * integer or Integer.parseInt throws NumberFormatException.
	 */
	private int maxRentalDay=7;//最大可租时间
	/**
	 * One entry per picker index, in the same order as dateStrs.
	 */
	private ArrayList<TimeVo> arrTime=new ArrayList<TimeVo>();
	/**
	 * Time-of-day suffix such as " 14:30", taken from the first day's timestamp.
	 */
	private String displayHHSs;
	@SuppressLint("NewApi") public SelectTimeView(Activity context,String maxDay,int currSelectDay ,onDayOnClickListener itemsOnClick ) {
		super(context);  
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		mMenuView = inflater.inflate(R.layout.popuwin_time_pick, null);
		valuepicker = (QNumberPicker) mMenuView.findViewById(R.id.valuepicker);
		if(!StringUtil.isEmpty(maxDay)){
			maxRentalDay = Integer.parseInt(maxDay);
		}
	
	
		dateStrs=new String[maxRentalDay];
		// Index i holds the date i+1 days ahead. With maxDay "3", index 0 is tomorrow, 1 is the
		// day after and 2 is three days from now; the first two show word labels and the rest show
		// the formatted date.
		for(int i=0;i<dateStrs.length;i++){
			String  fulltime=getAddyymmddhhmmss(i+1);
			TimeVo timevo=new TimeVo();
			timevo.setFullTime(fulltime);
			timevo.setDisplayTime(formatyymmdd(fulltime));
			if(i==0){
				dateStrs[0]="明天";
			}else if (i==1) {
				dateStrs[1]="后天";
			}else{
				dateStrs[i] = timevo.getDisplayTime();
			}
			arrTime.add(timevo);
		}
		displayHHSs = formatmmdd(arrTime.get(0).getFullTime());
		// The first label gets the current clock time appended, e.g. the tomorrow label followed
		// by " 14:30".
		dateStrs[0]="明天"+displayHHSs;
		valuepicker.setDisplayedValues(dateStrs);
		valuepicker.setMinValue(0);
		// The range 0 to length-1 maps each picker value straight to an index of dateStrs and
		// arrTime.
		valuepicker.setMaxValue(dateStrs.length-1);
		valuepicker.setValue(currSelectDay);
		setNumberPickerDividerColor(context,valuepicker);
		btnDone = (Button) mMenuView.findViewById(R.id.btnDone); 
		btnDone.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				//选择时间需要传递选择的时间  如 2015-05-21 21:34:54
				v.setTag(arrTime.get(valuepicker.getValue()).getFullTime());
				// The listener gets the button, tagged with the full "yyyy-MM-dd HH:mm:ss" string,
				// and the picker index; the popup closes only after the listener returns.
				itemsOnClick.onClickDone(v,valuepicker.getValue());
				dismiss();
			}
		});
		this.setContentView(mMenuView);  
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);  
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		this.setFocusable(true); 
		ColorDrawable dw = new ColorDrawable(0x09000000);  
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A touch that ends above the top of the pop_layout panel, in the root view's
				// coordinates, dismisses the popup; returning true consumes every touch on the
				// root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				return true;
			}
		});

		valuepicker.setWrapSelectorWheel(false);//取消循环滚动
		valuepicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				dateStrs[oldVal] = dateStrs[oldVal].replace(displayHHSs, "");
				if(newVal!=0 || newVal!=1){
					dateStrs[newVal] = dateStrs[newVal]+displayHHSs;
				}
				Log.e("bs", "oldVal : "+oldVal +" newVal : "+newVal);
			}
		});
	}

	@SuppressLint("NewApi")
	private void setNumberPickerDividerColor(Context context,NumberPicker numberPicker) {
		// Finds NumberPicker's private selection-divider field by reflection and replaces it with
		// a gray drawable. If no field has that name, the loop ends with no change; any failure is
		// only printed.
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					pf.set(numberPicker, new ColorDrawable(context.getResources().getColor(android.R.color.darker_gray)));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Returns just the " HH:mm" part, with a leading space, of a "yyyy-MM-dd HH:mm:ss" string;
	 * input that fails to parse is returned unchanged.
	 */
	public static String formatmmdd(String date){
		SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date da = null;
		try {
			da = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(da!=null){
			SimpleDateFormat formatReturn = new SimpleDateFormat(" HH:mm");
			date =formatReturn.format(da);
		}
		return date;
	}

	/**
	 * 返回加n天的日期  格式备注
	 * @param addDay  加几天
	 * @return
	 */
	public static String getAddyymmddhhmmss(int addDay){
		// With addDay 1 the result is the same clock time one calendar day later, written in the
		// GMT+08 zone whatever the device zone is.
		SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar caltime = Calendar.getInstance();
		format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		caltime.add(Calendar.DATE, addDay);
		return format.format(caltime.getTime());
	}

	/**
	 * 返回yyyy年-MM月-dd日
	 * @param date
	 * @return
	 */
	public static String formatyymmdd(String date){
		// Rewrites only the date part with year, month and day suffix characters; input that fails
		// to parse comes back unchanged.
		SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date da = null;
		try {
			da = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(da!=null){
			SimpleDateFormat formatReturn = new SimpleDateFormat("yyyy年-MM月-dd日");
			date =formatReturn.format(da);
		}
		return date;
	}

	/**
	 * 获取当前选择的值
	 * @return
	 */
	public int getCurrSelectValue(){
		return valuepicker.getValue();
	}


	/**
	 * Pairs the label shown for one day with that day's full timestamp.
	 */
	private class TimeVo{
		private String displayTime;
		private String  fullTime;

		public String getDisplayTime() {
			return displayTime;
		}

		public void setDisplayTime(String  displayTime) {
			this.displayTime = displayTime;
		}

		public String getFullTime() {
			return fullTime;
		}

		public void setFullTime(String fullTime) {
			this.fullTime = fullTime;
		}
	}

}
