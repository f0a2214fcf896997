/*
 * Read-only record of one logged exception: the service number and name, version, log time and
 * exception text, all kept as strings without parsing.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 异常日志信息
 */
public class ExceptionInfo {

	// 服务编号
	private String serviceNO;
	// 服务名称
	private String serviceName;
	// 版本号
	private String version;
	// 日志时间
	private String logTime;
	// 异常内容
	private String exceptionInfo;

	public String getServiceNO() {
		return serviceNO;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getVersion() {
		return version;
	}

	public String getLogTime() {
		return logTime;
	}

	public String getExceptionInfo() {
		return exceptionInfo;
	}
}
