// Stand-in for DateTimePicker2 of the blog_05_chinesechoosedemo library (not had here): a date-and-time picker
// made of five NumberPickers (year, month, day, hour, minute). Each change the user makes is reported to
// the listener with the month 0-based, as Calendar counts it; setDate sets the shown value without
// reporting it.
package com.ycf.blog_05_chinesechoosedemo.datedialog;

import java.util.Calendar;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class DateTimePicker2 extends LinearLayout {

	private final Calendar mDate = Calendar.getInstance();
	private NumberPicker mYearPicker;
	private NumberPicker mMonthPicker;
	private NumberPicker mDayPicker;
	private NumberPicker mHourPicker;
	private NumberPicker mMinutePicker;
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	public DateTimePicker2(Context context) {
		super(context);
		init(context);
	}

	public DateTimePicker2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker2 view, int year, int month, int day, int hour, int minute);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		mYearPicker = addPicker(context, 1900, 2100);
		mMonthPicker = addPicker(context, 1, 12);
		mDayPicker = addPicker(context, 1, 31);
		mHourPicker = addPicker(context, 0, 23);
		mMinutePicker = addPicker(context, 0, 59);
		showDate();
	}

	private NumberPicker addPicker(Context context, int min, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				onPickerChanged();
			}
		});
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return picker;
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
		mOnDateTimeChangedListener = listener;
	}

	public void setDate(Date date) {
		mDate.setTime(date);
		showDate();
	}

	private void onPickerChanged() {
		mDate.set(Calendar.DAY_OF_MONTH, 1);
		mDate.set(Calendar.YEAR, mYearPicker.getValue());
		mDate.set(Calendar.MONTH, mMonthPicker.getValue() - 1);
		mDate.set(Calendar.DAY_OF_MONTH, Math.min(mDayPicker.getValue(), mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
		mDate.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
		mDate.set(Calendar.MINUTE, mMinutePicker.getValue());
		showDate();
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
					mDate.get(Calendar.DAY_OF_MONTH), mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
		}
	}

	private void showDate() {
		mYearPicker.setValue(mDate.get(Calendar.YEAR));
		mMonthPicker.setValue(mDate.get(Calendar.MONTH) + 1);
		mDayPicker.setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
		mDayPicker.setValue(mDate.get(Calendar.DAY_OF_MONTH));
		mHourPicker.setValue(mDate.get(Calendar.HOUR_OF_DAY));
		mMinutePicker.setValue(mDate.get(Calendar.MINUTE));
	}
}
