package com.selmenix.android_new_energy_car.widget.date;

/**
 * 滚轮当前项改变的监听器
 */
public interface OnWheelChangedListener {
    
    /**
     * 滚轮当前项改变时回调
     * @param wheel 滚轮的附属品，这个事件
     * @param oldValue old wheel value
     * @param newValue new wheel value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
