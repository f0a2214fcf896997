/*
 * Holds an access token result on top of ResultInfo: the token string, its refresh part, a
 * creation time and a validity value, all kept as plain strings. The refresh-token getter does not
 * return the stored field alone; it joins that field to the token string.
 */
package com.selmenix.android_new_energy_car.domain;

public class AccessTokenResultInfo extends ResultInfo {
	 private String createTime;//  token创建时间
	 private String refreshToken;//  token  用于刷新
	 private String effectMint;//  token  有效期
	 private String tokenStr;//  token  串
	 
	 
	 

	public AccessTokenResultInfo() {
		super();
	}

	
	
	
	public AccessTokenResultInfo(String tokenStr, String refreshToken) {
		super();
		this.tokenStr = tokenStr;
		this.refreshToken = refreshToken;
	}




	public AccessTokenResultInfo(String createTime, String refreshToken,
			String effectMint, String tokenStr) {
		super();
		this.createTime = createTime;
		this.refreshToken = refreshToken;
		this.effectMint = effectMint;
		this.tokenStr = tokenStr;
	}




	public String getCreateTime() {
		return createTime;
	}




	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}




	public String getRefreshToken() {
		// Joins the token and the refresh part with "&&". For example, tokenStr "abc" and
		// refreshToken "xyz" give "abc&&xyz". A null part shows up as the text "null" in the
		// result.
		return this.tokenStr +"&&"+this.refreshToken;
	}




	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}




	public String getEffectMint() {
		return effectMint;
	}




	public void setEffectMint(String effectMint) {
		this.effectMint = effectMint;
	}




	public String getTokenStr() {
		return tokenStr;
	}




	public void setTokenStr(String tokenStr) {
		this.tokenStr = tokenStr;
	}




	@Override
	public String toString() {
		return "AccessTokenResultInfo [createTime=" + createTime
				+ ", refreshToken=" + refreshToken + ", effectMint="
				+ effectMint + ", tokenStr=" + tokenStr + super.toString() + "]";
	}
	 
	
	 
}
