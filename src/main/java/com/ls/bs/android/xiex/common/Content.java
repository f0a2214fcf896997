/*
 * Gathers the app's fixed settings in one place: storage directories built from the external
 * storage root, HTTP timeouts and result codes as statics, and server endpoint URLs as instance
 * fields. Each URL is the string from ServiceConfig.getServletUrl() followed by a path fragment,
 * and it is computed when a Content object is constructed, so a caller must create an instance to
 * read any URL. The directory paths nest under SDCARDHOME and each ends in a slash, so a file name
 * can be appended directly.
 */
package com.ls.bs.android.xiex.common;

import android.os.Environment;

import com.ls.bs.android.xiex.app.ServiceConfig;

/**
 * Static members are shared and set once, when the class loads; instance members are rebuilt for
 * each new Content. Two objects made at different times can therefore hold different URLs if
 * getServletUrl() returns a different base in between.
 */
public class Content {
    /**
     * Runs during class initialisation, so the external storage root is read only once, at first
     * use of Content. The folder name sits directly under that root and ends in a slash, so the
     * child paths below can simply append their own names.
     */
    public static String SDCARDHOME = Environment.getExternalStorageDirectory().getPath() + "/示例出行/";
    /**
     * Every path below is concatenated at class initialisation, so reassigning SDCARDHOME later
     * does not change SDCARDCACHE or any other derived path; each would have to be reassigned on
     * its own.
     */
    public static String SDCARDCACHE = SDCARDHOME + "cache/";
    /**
     * Nested one level under the cache folder, so anything that clears SDCARDCACHE as a whole also
     * removes the crash folder.
     */
    public static String SDCARDCRASH = SDCARDCACHE + "crash/";
    /**
     * Directly under SDCARDHOME, beside the cache folder rather than inside it.
     */
    public static String SDCARDIMAGE = SDCARDHOME + "image/";
    public static String SDCARDVIDEO = SDCARDHOME + "video/";
    public static String SDCARDSOUND = SDCARDHOME + "sound/";
    public static String SDCARDFILE = SDCARDHOME + "file/";
    /**
     * This folder name is used exactly as spelled, and it sits under SDCARDHOME, not under
     * SDCARDCACHE.
     */
    public static String SDCARDIMAGEUPLOADCACHE = SDCARDHOME + "iamgeupcache/";
    //http请求超时毫秒数
    public static int HTTPREQUESTTIMEOUT = 45000;
    //返回数据时超时毫秒数
    public static int HTTPTIMEOUT = 45000;
    /**
     * Result codes are kept as strings, so any comparison must use equals() rather than ==. For
     * example, "0".equals(code) matches a code parsed from text.
     */
    public static String RESULTSUCCESS = "0";
    /**
     * Non-final, like the other statics, so any class can reassign it at runtime and every later
     * reader sees the new value.
     */
    public static String RESULTFAIL = "1010";
    //支付宝充值服务器请求地址
    public String URLALIPAYRECHARGE = ServiceConfig.getServletUrl() + "payment/alipay/recharge";
    //微信充值服务器请求地址
    public String URLWECHATRECHARGE = ServiceConfig.getServletUrl() + "payment/weixinpay/recharge";
    //银联充值服务器请求地址
    public String URLUNIONPAYRECHARGE = ServiceConfig.getServletUrl() + "payment/unionpay/recharge";
    //登陆注册
    public String URLREGISER = ServiceConfig.getServletUrl() + "cust/custApp/register";
    //查询新手开卡信息
    public String URLQRYNEWOPENINFO = ServiceConfig.getServletUrl() + "assist/appmsg/qryNewOpenInfo";
    //余额查询
    public String URLQRYCUSTBILLING = ServiceConfig.getServletUrl() + "iface/stat/qryCustBilling";
    //钱包查询
    public String URLQRYACCTBALANCE = ServiceConfig.getServletUrl() + "fund/accountApp/qryAcctBalance";
    //登陆
    public String URLLOGIN = ServiceConfig.getServletUrl() + "cust/custApp/custLogin";
    //登录注销
    public String URLLOGINOUT = ServiceConfig.getServletUrl() + "cust/custApp/signOut";
    //城市选择搜索
    public String URLCITYSEARCH = ServiceConfig.getServletUrl() + "cityApp/citySearch";
    //订单提交
    public String URLSUBMITRENTORDER = ServiceConfig.getServletUrl() + "orderapp/rent/submitRentOrder";
    //判断支付密码
    public String URLJUDGEPAYPASSWORD = ServiceConfig.getServletUrl() + "fund/accountApp/judgePayPassword";
    //按编码查询参数值
    public String URLQRYPARAVALUEBYCODE = ServiceConfig.getServletUrl() + "assist/appstat/qryParaValueByCode";
    //查询最新APP版本
    public String URLQRYNEWAPPVERSION = ServiceConfig.getServletUrl() + "assist/appVersion/qryNewAPPVersion";
    //查询租赁订单详情
    public String URLQRYRENTORDERDET = ServiceConfig.getServletUrl() + "orderapp/rent/qryRentOrderDet";
    //车辆锁定与支付订单
    public String URLCHECKCARANDSETTLE = ServiceConfig.getServletUrl() + "payment/orderpay/checkCarAndSettle";
    //请求还车
    public String URLREQUESTRETURNCAR = ServiceConfig.getServletUrl() + "orderapp/rent/requestReturnCar";
    //取车
    public String URLTAKECAR = ServiceConfig.getServletUrl() + "orderapp/rent/takeCar";
    //附近车辆查询
    public String URLNEARBYSEARCH = ServiceConfig.getServletUrl() + "asset/rentalApp/getRental";
    //充电站列表查询
    public String URLQRYPILESTATIONLIST = ServiceConfig.getServletUrl() + "asset/pile/qryPileStationList";
    //附近充电站查询
    public String URLQRYNEARBYSEARCH = ServiceConfig.getServletUrl() + "asset/pile/nearbySearch";
    //充电站详情查询
    public String URLQRYPILESTATIONDET = ServiceConfig.getServletUrl() + "asset/pile/qryPileStationDet";
    //充电桩详情查询
    public String URLQRYSTATIONELECPILEINFO = ServiceConfig.getServletUrl() + "asset/pile/qryStationElecPileInfo";
    //车位区域查询
    public String URLQRYCOLONYDETAIL = ServiceConfig.getServletUrl() + "iface/colonyApp/qryColonyDetail";
    //租赁站点查询
    public String URLSTATIONLISTSEARCH = ServiceConfig.getServletUrl() + "iface/rental/stationListSearch";
    //未读消息提示
    public String URLQRYMYUNREADMSGLIST = ServiceConfig.getServletUrl() + "assist/appmsg/qryMyUnReadMsgList";
    //获取交易流水
    public String URLTTRANSRECORDS = ServiceConfig.getServletUrl() + "iface/account/transactionRecords";
    //查订单列表
    public String URLQRYORDERLIST = ServiceConfig.getServletUrl() + "orderapp/myOrder/qryMyOrderList";
    //获取电子凭证
    public String GETELECTRONICCERTIFICATES = ServiceConfig.getServletUrl() + "electronic/xxorderapp/getElectronicCertificates";
    //提交充电订单
    public String URLSUBMITCHARGEORDER = ServiceConfig.getServletUrl() + "orderapp/charge/submitChargeOrder";
    //充电订单取消
    public String URLCANCELCHARGEORDER = ServiceConfig.getServletUrl() + "iface/pile/cancelChargeOrder";
    //充电订单取消
    public String URLCANCELCHARGEORDER_SELMENIX = ServiceConfig.getServletUrl() + "orderapp/charge/cancelChargeOrder";
    //租赁订单取消
    public String URLCANCELRENTORDER = ServiceConfig.getServletUrl() + "orderapp/rent/cancelRentOrder";
    //车位订单取消
    public String URLCANCELCOLONYORDER = ServiceConfig.getServletUrl() + "iface/colonyApp/cancelColonyOrder";
    //预约续租
    public String URLSUBMITRENTRELET = ServiceConfig.getServletUrl() + "iface/rental/submitRentRelet";
    //车位半包与临时预约
    public String URLSUBMITCOLONYORDER = ServiceConfig.getServletUrl() + "iface/colonyApp/submitColonyOrder";
    //车位定制单
    public String URLSUBMITDIYCOLONYORDER = ServiceConfig.getServletUrl() + "iface/colonyApp/submitDIYColonyOrder";
    //车位整包提交
    public String URLSUBMITFIXEDCOLONYORDER = ServiceConfig.getServletUrl() + "iface/colonyApp/submitFixedColonyOrder";
    //更改充电状态
    public String URLUPDATECHARGESTATUS = ServiceConfig.getServletUrl() + "orderapp/charge/updateChargeStatus";
    //轮询充电进度和状态
    public String URLGETCHARGEPROGRESS = ServiceConfig.getServletUrl() + "orderapp/charge/getChargeProgress";
    //获取充电枪信息
    public String URLQRYPILEINFOBYGUNNO = ServiceConfig.getServletUrl() + "asset/pile/qryPileInfoByGunNo";
    //附近车位查询
    public String URLQRYEXISTCOLONYLIST = ServiceConfig.getServletUrl() + "iface/colonyApp/qryExistColonyList";
    //充电预支付金额查询
    public String URLQRYCHARGINGPREPAYAMT = ServiceConfig.getServletUrl() + "asset/pile/qryChargingPrepayAmt";
    //车位预支付金额查询
    public String URLQRYCOLONYCHARGEPREPAYAMT = ServiceConfig.getServletUrl() + "iface/colonyApp/qryColonyChargePrepayAmt";
    //生成车位定制单
    public String URLCREATEDIYCOLONY = ServiceConfig.getServletUrl() + "iface/colonyApp/createDIYColony";
    //充电单详情查询
    public String URLQRYCHARGEORDERDET = ServiceConfig.getServletUrl() + "orderapp/charge/qryChargeOrderDet";
    //充电单详情查询（推车充）
    public String URLQRYTROLLEYCHARRECDET = ServiceConfig.getServletUrl() + "orderapp/charge/qryTrolleyCharRecDet";
    //车位订单查询
    public String URLQRYCONOLYORDERDET = ServiceConfig.getServletUrl() + "iface/colonyApp/qryConolyOrderDet";
    //图片下载服务
    public String URLQUERYAPPIMG = ServiceConfig.getServletUrl() + "assist/appimg/queryAppImg";
    //检查支付密码接口
    public String URLCHECKPAYPASSWORD = ServiceConfig.getServletUrl() + "iface/account/checkPayPassword";
    //提现
    public String URLWITHDRAWRECORDQUERY = ServiceConfig.getServletUrl() + "fund/accountApp/withdrawApp";
    //提现查询
    public String WITHDRAWRECORDQUERY = ServiceConfig.getServletUrl() + "fund/accountApp/withdrawRecordQuery";
    /**
     * Holds the same path fragment as URLWITHDRAWRECORDQUERY, so both fields produce an identical
     * string. The field URLWITHDRAWAPP uses a different prefix, iface/account, and so gives a
     * different URL.
     */
    public String WITHDRAWAPP = ServiceConfig.getServletUrl() + "fund/accountApp/withdrawApp";
    /**
     * Belongs to the fund/accountApp group, together with the balance, wallet and withdrawal URLs.
     */
    public String RECHARGEWITHDRAWALSRECORD = ServiceConfig.getServletUrl() + "fund/accountApp/rechargeWithdrawalsRecord";
    /**
     * The cust/custApp endpoints from here down share one prefix. If the base is B, this field is
     * B + "cust/custApp/getAcctInfo".
     */
    public String URLQUERYACCTINFO = ServiceConfig.getServletUrl() + "cust/custApp/getAcctInfo";
    /**
     * Differs from URLQUERYACCTINFO only in its last path segment. Both are built on the same
     * cust/custApp prefix.
     */
    public String URLQACCTINFOTOFRONT = ServiceConfig.getServletUrl() + "cust/custApp/queryAcctInfoToFront";
    /**
     * Uses the same cust/custApp prefix as URLADDCERT, which points to the addAcctCertToFront
     * fragment.
     */
    public String GETACCTCERTTOFRONT = ServiceConfig.getServletUrl() + "cust/custApp/getAcctCertToFront";
    /**
     * Built like the other cust/custApp fields; the result depends only on the base returned at
     * construction time.
     */
    public String URLCUSTSTOREMAINT = ServiceConfig.getServletUrl() + "cust/custApp/custStoreMaint";
    /**
     * Shares the assist/appmsg prefix with URLQRYMYUNREADMSGLIST, which points to the
     * qryMyUnReadMsgList fragment.
     */
    public String URLUPDATEMSGREADED = ServiceConfig.getServletUrl() + "assist/appmsg/updateMsgReaded";
    /**
     * Ends in payOrder. URLCHARGEPREPAYORDER, declared just after it, uses the same
     * payment/orderpay prefix but ends in prepayOrder.
     */
    public String URLPREPAYORDER = ServiceConfig.getServletUrl() + "payment/orderpay/payOrder";

    //充电预授权
    public String URLCHARGEPREPAYORDER = ServiceConfig.getServletUrl() + "payment/orderpay/prepayOrder";
    //查询选择充值服务网点列表信息
    public String URLQUERYSTORELIST = ServiceConfig.getServletUrl() + "cust/custApp/queryStoreList";

    //查询选择钱包信息
    public String URLQUERYWALLET = ServiceConfig.getServletUrl() + "fund/accountApp/queryAccountWallet";

    //上传头像
    public String URLADDHEAD = ServiceConfig.getServletUrl() + "cust/custApp/addAcctHeadImage";
    //上传证件
    public String URLADDCERT = ServiceConfig.getServletUrl() + "cust/custApp/addAcctCertToFront";
    //获取验证码
    public String URLGETSMSCODE = ServiceConfig.getServletUrl() + "channel/smsApp/getPhoneCodeToFront";
    //校验验证码
    public String URLVERIFYSMSCODE = ServiceConfig.getServletUrl() + "channel/smsApp/verifySmsRemark";
    //忘记登录密码
    public String URLFORGETPSW = ServiceConfig.getServletUrl() + "cust/custApp/forgetAcctPass";
    //提交提现申请
    public String URLWITHDRAWAPP = ServiceConfig.getServletUrl() + "iface/account/withdrawApp";
    //车辆维护
    public String URLCUSTCAR = ServiceConfig.getServletUrl() + "cust/custApp/custCarMaint";
    //车辆查询
    public String URLSEARCHCAR = ServiceConfig.getServletUrl() + "iface/rental/autoCarQryByColony";
    //查询是否有待支付单
    public String URLQUERYPAYRENT = ServiceConfig.getServletUrl() + "iface/orderApp/qryNotPayRent";
    //查询预支付信息
    public String URLPREPAYQRY = ServiceConfig.getServletUrl() + "iface/rental/prepayAmtQry";
    //查询租赁订单信息
    public String URLGETRENTORDERINFO = ServiceConfig.getServletUrl() + "orderapp/rent/getRentOrderInfo";

    //是否有进行中订单
    public String URLGETNOWORDERAPP = ServiceConfig.getServletUrl() + "orderapp/rent/getNowOrderApp";
    /**
     * Uses the asset/carApp prefix, which no other field here shares.
     */
    public String URLNEVERDROPCARRT = ServiceConfig.getServletUrl() + "asset/carApp/neverDropCarRT";
    /**
     * Sits in the iface/rental group together with URLSUBMITRENTRELET and URLPREPAYQRY.
     */
    public String URLQRYRELETPREPAYAMT = ServiceConfig.getServletUrl() + "iface/rental/qryReletPrepayAmt";

    //地图搜索车型添加
    public String URLNEARSEARCHAUTOTYPE = ServiceConfig.getServletUrl() + "asset/rentalApp/mapSearchAutoType";
    //可续租订单列表
    public String URLRENTORDERLIST = ServiceConfig.getServletUrl() + "iface/orderApp/qryRentOrderList";

    //客户密码变更
    public String URLCHANGEPASS = ServiceConfig.getServletUrl() + "cust/custApp/changeAcctPassToFront";
    //车辆订单取车预检查
    public String URLCHECKCAREQUIP = ServiceConfig.getServletUrl() + "iface/rentCheck/checkCarEquip";
    //获取车辆soc信息
    public String URLQUERYAUTOSOC = ServiceConfig.getServletUrl() + "channel/carnet/qryRentAutoSOC";

    //校验取车短信验证码
    public String URLVERIFYTACK = ServiceConfig.getServletUrl() + "channel/smsApp/verifyTackCarSms";
    /**
     * Both status endpoints use the iface/orderApp prefix. This one ends in updateRentStatus, and
     * the next one ends in updateOrderStatus.
     */
    public String URLUPDATERENTSTATUS = ServiceConfig.getServletUrl() + "iface/orderApp/updateRentStatus";
    /**
     * Shares its prefix with URLQUERYPAYRENT and URLRENTORDERLIST.
     */
    public String URLUPDATEORDERSTATUS = ServiceConfig.getServletUrl() + "iface/orderApp/updateOrderStatus";
    /**
     * Ends with an open id query parameter, so the caller appends the id value to this string. No
     * encoding is applied here; the value is used as passed.
     */
    public String URLDOWNLOADIMAGE = ServiceConfig.getServletUrl() + "attachApp/qryAttachInfo?id=";
    /**
     * Unlike most fragments here, this one and the next two begin with a slash. Concatenation
     * inserts and removes nothing, so the final URL contains whatever separator the base already
     * ends with, followed by this slash.
     */
    public String URLREFRESHACCESSTOKEN = ServiceConfig.getServletUrl() + "/olb-wp/api/access-token/refresh";
    /**
     * Joined to the base as-is, the same way as the line above. If the base is B, the result is B
     * + "/app/lsRest/restful/restApp".
     */
    public String URLPUBLIC = ServiceConfig.getServletUrl() + "/app/lsRest/restful/restApp";
    public String URLIMGVE = ServiceConfig.getServletUrl() + "/app/ec_obh_site/fileManager/read.html?f=";


}
