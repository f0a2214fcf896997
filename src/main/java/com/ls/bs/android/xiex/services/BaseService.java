/*
 * Lists the server interface paths as enum constants. toString joins the current servlet base URL
 * from ServiceConfig with the path, so CUSTLOGIN becomes that base followed by
 * "cust/custApp/custLogin".
 */
package com.ls.bs.android.xiex.services;

import com.ls.bs.android.xiex.app.ServiceConfig;

/**
 * 服务地址
 */
public class BaseService {

	/**
	 * 接口路径，toString() 为完整地址
	 */
	public enum AppUtils {
		//判断支付密码
		URLJUDGEPAYPASSWORD("fund/accountApp/judgePayPassword"),
		//附近车辆查询
		CARSEARCH("asset/rentalApp/getRental"),
		//登陆
		CUSTLOGIN("cust/custApp/custLogin"),
		//订单提交
		SUBMITRENTORDER("orderapp/rent/submitRentOrder"),
		//预付费用查询
		PREPAYAMTQRY("iface/rental/prepayAmtQry"),
		//附近充电站查询
		NEARBYSEARCH("asset/pile/nearbySearch"),
		//未读消息
		QRYMYUNREADMSGLIST("assist/appmsg/qryMyUnReadMsgList"),
		//新闻活动列表
		QRYNEWOPENINFOLIST("assist/appmsg/qryNewOpenInfoList"),
		//保证金查询
		GETEARNESTBAL("fund/accountApp/getEarnestBal"),
		//保证金解冻申请列表
		GETEARNESTBALTHAWAPPLIST("fund/accountApp/getEarnestBalThawAppList"),
		//保证金解冻申请
		QUERYEARNESTBALTHAW("fund/accountApp/queryEarnestBalThaw"),
		//我的发票
		GETMYINVOICELIST("fund/invoiceApp/getMyInvoiceList"),
		//可开发票订单
		GETMYINVOICEORDERLIST("fund/invoiceApp/getMyInvoiceOrderList"),
		//提交发票
		SUBMITINVOICE("fund/invoiceApp/submitInvoice"),
		//租车评价
		SUBMITRENTEVALUATIONRESULT("orderapp/rent/submitRentEvaluationResult");

		private String path;

		AppUtils(String path) {
			this.path = path;
		}

		@Override
		public String toString() {
			// The URL is built at each call, so a change of base URL applies to every later
			// toString.
			return ServiceConfig.getServletUrl() + path;
		}
	}
}
