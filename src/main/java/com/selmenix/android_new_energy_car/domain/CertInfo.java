/*
 * Holds one identity document record on top of BaseVO: the document type code and name, its
 * number, and an attached file described by content type, address and file name. The six-argument
 * constructor assigns all fields; the empty one leaves them null for setters.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * 证件信息实体类
 *
 */
public class CertInfo extends BaseVO{

	private String certTypeCode; // 证件类型code
	private String certName; // 证件类型名称
	private String certNo; // 证件号码
	private String contentType; // 文件类型
	private String certImgUrl; // 证件文件
	private String fileName; //文件名

	public CertInfo() {
		super();
	}

	/**
	 * The argument order matches the field order. Because all six are strings, swapping two
	 * arguments still compiles but stores the values in the wrong fields.
	 */
	public CertInfo(String certTypeCode, String certName, String certNo,
			String contentType, String certImgUrl, String fileName) {
		super();
		this.certTypeCode = certTypeCode;
		this.certName = certName;
		this.certNo = certNo;
		this.contentType = contentType;
		this.certImgUrl = certImgUrl;
		this.fileName = fileName;
	}

	public String getCertTypeCode() {
		return certTypeCode;
	}

	public void setCertTypeCode(String certTypeCode) {
		this.certTypeCode = certTypeCode;
	}

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCertImgUrl() {
		return certImgUrl;
	}

	public void setCertImgUrl(String certImgUrl) {
		this.certImgUrl = certImgUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String toString() {
		// Includes certNo in full, so logging this text writes the document number out as is.
		return "CertInfo [certTypeCode=" + certTypeCode + ", certName="
				+ certName + ", certNo=" + certNo + ", contentType="
				+ contentType + ", certImgUrl=" + certImgUrl + ", fileName="
				+ fileName + "]";
	}

}
