package com.selmenix.android_new_energy_car.widget.date;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
    /**
     * 已开始滚动滚轮
     * @param wheel 滚轮的附属品，当已被滚动事件。 
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚轮滚动完毕
     * @param wheel 滚轮的附属品，当已被滚动事件。
     */
    void onScrollingFinished(WheelView wheel);
}
