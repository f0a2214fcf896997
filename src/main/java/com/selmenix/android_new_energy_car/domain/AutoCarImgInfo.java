/*
 * Describes one vehicle picture by its image address and file name. It is Serializable, and
 * SER_KEY is a fixed string constant naming the class.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

public class AutoCarImgInfo implements Serializable {
	public static final String SER_KEY = "AutoCarImgInfo";
	/**
	 * Pins the serialized form's version, so stored instances still read back after compatible
	 * edits to the class.
	 */
	private static final long serialVersionUID = -6339949374246154244L;

	private String carImgUrl;//  车辆图片文件		
	private String fileName;//  文件名
	
	public AutoCarImgInfo() {
	}
	
	public AutoCarImgInfo(String carImgUrl, String fileName) {
		super();
		this.carImgUrl = carImgUrl;
		this.fileName = fileName;
	}
	public String getCarImgUrl() {
		return carImgUrl;
	}
	public void setCarImgUrl(String carImgUrl) {
		this.carImgUrl = carImgUrl;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	@Override
	public String toString() {
		return "AutoCarImgInfo [carImgUrl=" + carImgUrl + ", fileName="
				+ fileName + "]";
	}
	
	
	
}
