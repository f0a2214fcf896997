// Stand-in for the WeChat SDK's BaseResp (the SDK can't be had here): WeChat's answer; errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
