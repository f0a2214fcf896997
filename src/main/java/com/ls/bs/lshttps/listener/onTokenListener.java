package com.ls.bs.lshttps.listener;

/**
 * token刷新监听：10000 更新token（内容为 token&&refreshToken），30000 token失效
 */
public interface onTokenListener {

	void onTokenDone(int result, String content);
}
