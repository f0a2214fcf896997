package com.ls.bs.android.xiex.vo;

/**
 * [描述] :<br>账户对应的证件信息（AcctCertToFrontListVO.queryList 的元素）
 */
public class AcctCertToFrontVO {
}
