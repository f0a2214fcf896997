/*
 * Builds a result object from a JSON string. putJson parses the text and hands the parsed object
 * to initReturnHead and setJson2Field for the top-level values. It then turns each element of the
 * returnAccList array into a UserResultAccListVO. The token pair can instead be filled directly
 * through the two-argument constructor.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 生成服务密码时显示结果的对象
*/ 
public class UserResultInfo extends BaseVO {

	private static final long serialVersionUID = 1L;
	private String custNo;//用户编号
	private String custSortCode;//用户分类
	private String pCustNo;//允许代缴用户号
	/**
	 * Starts as an empty list, so the getter returns a list rather than null when no account array
	 * was parsed, unless the setter later replaces it.
	 */
	private ArrayList<UserResultAccListVO> arrAccListVO = new ArrayList<UserResultAccListVO>();//账户信息组
    private String token;                                //访问Token
    private String refreshToken;                         //访问刷新Token

    public UserResultInfo() {
	}


	public UserResultInfo(String tok, String refToken) {
		token = tok;
		refreshToken = refToken;
	}

	/**
	 * Any exception is printed and swallowed, so the caller always gets a non-null object that may
	 * be only partly filled. An unparsable string gives a bare object. A missing or non-array
	 * returnAccList keeps the values already set and leaves the empty default list.
	 */
	public static UserResultInfo putJson(String jsonStr) {
		JSONObject josnObj;
		UserResultInfo reuslt = new UserResultInfo();
		try {
			josnObj = new JSONObject(jsonStr);
			initReturnHead(reuslt, josnObj);
			setJson2Field(josnObj, reuslt);

			JSONArray chidlerObj = josnObj.getJSONArray("returnAccList");
			// Built in a fresh list and stored only after the loop finishes, so a failure partway
			// through leaves the previous list in place.
			ArrayList <UserResultAccListVO> arrAccListVO = new ArrayList <UserResultAccListVO>();
			for(int i=0; i<chidlerObj.length(); i++){
				UserResultAccListVO child= new UserResultAccListVO();
				JSONObject itemImg = chidlerObj.getJSONObject(i);
				setJson2Field(itemImg, child);
				arrAccListVO.add(child);
			}
			reuslt.setArrAccListVO(arrAccListVO);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reuslt;

	}

	public String getCustNo() {
		return custNo;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public String getCustSortCode() {
		return custSortCode;
	}

	public void setCustSortCode(String custSortCode) {
		this.custSortCode = custSortCode;
	}

	public String getpCustNo() {
		return pCustNo;
	}

	public void setpCustNo(String pCustNo) {
		this.pCustNo = pCustNo;
	}

	public ArrayList<UserResultAccListVO> getArrAccListVO() {
		return arrAccListVO;
	}

	public void setArrAccListVO(ArrayList<UserResultAccListVO> arrAccListVO) {
		this.arrAccListVO = arrAccListVO;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
