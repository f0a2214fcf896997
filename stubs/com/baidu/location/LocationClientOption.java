// Stand-in for the Baidu location SDK's LocationClientOption (the SDK can't be had here): the settings a LocationClient is started with.
package com.baidu.location;

public class LocationClientOption {

	boolean isNeedAddress;
	boolean openGps;
	String coorType;
	int scanSpan;
	String addrType;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
