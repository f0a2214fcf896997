/*
 * Event classes, each only a type tag except setTab, which carries the chosen tab index.
 */
package com.ls.bs.android.xiex.app;

/**事件管理类（包含对相关事件对象的定义）*/
public class EventManager {

	/**框架菜单开关事件*/
	public static class ophenDrawerEvent{
		
	}
	
	/**登录恢复默认选择事件*/
	public static class loginTab{
		
	}
	
	/**设置菜单页面选项事件*/
	public static class setTab{
		public int tab = 0;
		public setTab(int tab){
			this.tab = tab;
		}
	}
	
	/**其它页面回到主页面事件*/
	public static class def{
		
	}
	
}
