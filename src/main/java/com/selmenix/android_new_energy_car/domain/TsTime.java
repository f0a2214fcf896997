/*
 * Holds one named time period as a code, a display name and start and end times kept as HH:mm
 * text; it only stores and prints these values and never parses or checks the times.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 时段信息
 */
public class TsTime {
    private String   tsCode;                    //时段代码
    private String   tsCodeName;                //时段名称
    private String   startTime;                 //起始时间(HH:mm)
    private String   endTime;                   //结束时间(HH:mm)

    public String getTsCode() {
        return tsCode;
    }

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }

    public String getTsCodeName() {
        return tsCodeName;
    }

    public void setTsCodeName(String tsCodeName) {
        this.tsCodeName = tsCodeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "TsTime [tsCode=" + tsCode + ", tsCodeName=" + tsCodeName
                + ", startTime=" + startTime + ", endTime=" + endTime + "]";
    }

    /**
     * This is the only constructor, so every instance is built with all four values. For example,
     * new TsTime(code, name, "08:00", "12:00") keeps both times exactly as those strings, with no
     * check that the start comes before the end.
     */
    public TsTime(String tsCode, String tsCodeName, String startTime,
                  String endTime) {
        super();
        this.tsCode = tsCode;
        this.tsCodeName = tsCodeName;
        this.startTime = startTime;
        this.endTime = endTime;
    }


}
