package com.selmenix.android_new_energy_car.widget.date;

/**
 * 接口定义滚轮的适配器
 */
public interface WheelAdapter {
    
    /**
     * 为滚轮提供项目数 
     * @return 项目数
     */
    public int getItemsCount();
    
    /**
     * 为滚轮返回项目
     * @param index the item index
     * @return the item or null
     */
    public String getItem(int index);
    
    /**
     * 返回项目的最大长度
     * @return the maximum length of items. -1 if no need to pad items.
     */
    public int getMaximumLength();
}
