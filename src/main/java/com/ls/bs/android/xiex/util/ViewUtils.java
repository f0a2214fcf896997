/*
 * Sets the height of a ListView or GridView to the sum of its adapter's item heights. Each item is
 * built with getView(i, null, parent) and measured with measure(0,0), an unspecified spec that
 * ignores the parent's width. limt caps how many items are counted, and a negative value means all
 * of them.
 */
package com.ls.bs.android.xiex.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtils {

	/**
	 * 填充布局
	 * 
	 * @param pull
	 */
	public static void setFactLvHeight(ListView pull, int limt ) {
		// For a list, an empty adapter returns without changing the height.
		ListAdapter adapter = pull.getAdapter();
        int totalHeight = 0;
        if(limt < 0){
        	limt = adapter.getCount();
        }
        if(adapter.getCount() == 0){//数据为空不处理
        	return;
        }
        int len = adapter.getCount() > limt ? limt : adapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, pull);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pull.getLayoutParams();
        // The divider term counts all items, not just the limt measured ones. For example, 5
        // items, limt 3 and dividers of 2 give three row heights plus 8.
        params.height = totalHeight
                + (pull.getDividerHeight() * (pull.getCount() - 1));
        pull.setLayoutParams(params);
	}
	
	/**
	 * 填充布局
	 * 
	 * @param pull
	 */
	public static void setFactLvHeight(GridView pull, int limt ) {
		ListAdapter adapter = pull.getAdapter();
        int totalHeight = 0;
        // For a grid, an empty adapter forces the height to 0.
        if(adapter.getCount() == 0){//数据为空时高度置0
        	ViewGroup.LayoutParams params = pull.getLayoutParams();
        	params.height = 0;
        	pull.setLayoutParams(params);
        	return ;
        }
        if(limt < 0){
        	limt = adapter.getCount();
        }
        int count = adapter.getCount() > limt ? limt : adapter.getCount();
        if(count%3 == 0){
        	count = count/3;
        }else{
        	count = count/3 + 1;
        }
        Log.e("bs","count."+count);
        int len = count;
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, pull);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pull.getLayoutParams();
        params.height = totalHeight;
        pull.setLayoutParams(params);
	}
}
