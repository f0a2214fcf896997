/*
 * Holds an invoice request and converts it to and from JSON. outPutJson builds the request body
 * from a filled-in VO, writes the mode, type and status codes as "01", stamps the current time,
 * and expands the comma-separated order numbers into a myInvoicelist array of {"appNo": ...}
 * objects. inputJson goes the other way, turning each entry of a response's myInvoicelist into its
 * own VO through BaseVO's setJson2Field. Both methods catch JSONException, so callers get partial
 * output instead of an exception.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.TimeFormatUtils;
import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *发票实体类
 *
 */
public class SubmitInvoiceVO extends BaseVO {
	
	private String mobile;//客户账户手机号
	private String invoiceAppNo;//用户开发票订单号列表(多个订单号逗号分隔)
	private String invoiceTitle;//发票抬头
	private	String invoiceType;//发票类型(默认 - 增值税普通发票)
	private	String invoiceTAmt;//发票金额
	private	String invoiceMode;//开票方式(01-自助开票)
	private String invoiceStatus;//开票状态(默认待开票 - 01)
	private String invoiceTime;//申请开票时间
	private	String phoneNo;//收件人手机号
	private	String postCode;//邮政编码
	private	String mailAddr;//收件人地址
	
	/**
	 * subVO and its invoiceAppNo must be non-null, because only JSONException is caught; a null
	 * here throws out of the method.
	 */
	public static String outPutJson(SubmitInvoiceVO subVO) {
		JSONObject result = new JSONObject();
		try {
			result.put("mobile", subVO.getMobile());//客户账户手机号
			result.put("invoiceTitle", subVO.getInvoiceTitle()); //发票抬头
			result.put("invoiceTAmt", subVO.getInvoiceTAmt()); //发票金额
			result.put("recipients", subVO.getPhoneNo()); //收件人手机号//PhoneNo
			result.put("phoneNo", subVO.getPostCode()); //邮政编码//PostCode
			result.put("mailAddr", subVO.getMailAddr());
			// The three codes are written as literals, so whatever invoiceMode, invoiceType or
			// invoiceStatus the VO holds is not sent.
			result.put("invoiceMode", "01");//开票方式(01-自助开票)
			result.put("invoiceType", "01");//发票类型(默认 - 增值税普通发票)
			result.put("invoiceStatus", "01");//开票状态(默认待开票 - 01)
			result.put("invoiceTime", TimeFormatUtils.getNowyymmddhhmmss() + "" );//申请开票时间
			
			// Only a value containing a comma produces myInvoicelist; a single number such as "8"
			// leaves the key out entirely.
			if(subVO.getInvoiceAppNo().contains(",")) {
				JSONArray jsonARR = new JSONArray();
				// For "8,2,9,14" this yields four parts and the loop emits
				// [{"appNo":"8"},{"appNo":"2"},{"appNo":"9"},{"appNo":"14"}]; "8,,9" gives an
				// empty middle part that the check below skips.
				String[] appNosPI =	 subVO.getInvoiceAppNo().split(",");// 开票订单号：8,2,9,14
				for(int j=0; j<appNosPI.length; j++) {
					if(appNosPI[j].equals(",") || StringUtil.isEmpty(appNosPI[j])) {
						continue;
					}
					JSONObject resultAppno = new JSONObject();
					resultAppno.put("appNo", appNosPI[j]);//订单号
					jsonARR.put(resultAppno);
				}
				result.put("myInvoicelist", jsonARR);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * A missing myInvoicelist or unparsable input makes the constructor or getJSONArray throw,
	 * which is caught, so the list comes back empty.
	 */
	public static ArrayList<SubmitInvoiceVO> inputJson(String jsoniNPut) {
		ArrayList<SubmitInvoiceVO> resultArr = new ArrayList<SubmitInvoiceVO>();
		try {
			JSONObject jsonobj = new JSONObject(jsoniNPut);
			JSONArray arrJSON = jsonobj.getJSONArray("myInvoicelist");
			for(int i=0; i<arrJSON.length(); i++) {
				SubmitInvoiceVO sbvo = new SubmitInvoiceVO();
				JSONObject item = arrJSON.getJSONObject(i);
				setJson2Field(item, sbvo);
				resultArr.add(sbvo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}
	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getInvoiceAppNo() {
		return invoiceAppNo;
	}

	public void setInvoiceAppNo(String invoiceAppNo) {
		this.invoiceAppNo = invoiceAppNo;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getInvoiceTAmt() {
		return invoiceTAmt;
	}

	public void setInvoiceTAmt(String invoiceTAmt) {
		this.invoiceTAmt = invoiceTAmt;
	}

	public String getInvoiceMode() {
		return invoiceMode;
	}

	public void setInvoiceMode(String invoiceMode) {
		this.invoiceMode = invoiceMode;
	}

	public String getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(String invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}

	public String getInvoiceTime() {
		return invoiceTime;
	}

	public void setInvoiceTime(String invoiceTime) {
		this.invoiceTime = invoiceTime;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getMailAddr() {
		return mailAddr;
	}

	public void setMailAddr(String mailAddr) {
		this.mailAddr = mailAddr;
	}
	
}
