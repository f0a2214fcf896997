/*
 * Describes one outgoing request: a method name, a URL, a parameter map, a raw body string and a
 * ParamInfo, plus a flag saying whether it is an HTTP request. The method names come from public
 * static strings that any caller can reassign through the static setters, which changes the value
 * seen everywhere. The constructors differ in which fields they fill, and any field a constructor
 * skips stays null.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.Map;

public class WebConnectInfo {

    /**
     * These are not final, so setGET, setPOST and setPUT replace them for every later reader,
     * while requestMethod values already stored keep the old string.
     */
    public static String GET = "GET";                     // HTTP的GET请求方法
    public static String POST = "POST";                   // HTTP的POST请求方法
    public static String PUT = "PUT";                     // HTTP的PUT请求方法

    public static String GETSPECIAL = "GETSPECIAL";       // HTTP的GET_SPECIAL请求方法
    public static String POSTSPECIAL = "POSTSPECIAL";     // HTTP的POST_SPECIAL请求方法

    /**
     * Defaults to true; only the boolean constructor or setHttpRequest can turn it off.
     */
    private boolean isHttpRequest = true;               // 是否HTTP请求
    private String requestMethod;                       // 请求方法
    private String uRL;                                 // 访问URL
    private Map<String, Object> parame;                 // Get或Post传递参数
    /**
     * A raw text body kept apart from the parame map; the constructors accept both, and nothing
     * here makes them exclusive.
     */
    private String bodyEntity;                          // Special Post 方式传递参数
    private ParamInfo paramInfo;                        // 请求参数信息


    public WebConnectInfo() {
    };

    /**
     * The only constructor that sets paramInfo; its argument order puts paramInfo before the map.
     */
    public WebConnectInfo(String requestMethod, String uRL,
                          ParamInfo paramInfo, Map<String, Object> parame
            /* 实体 */, String bodyEntity) {
        super();
        this.requestMethod = requestMethod;
        this.uRL = uRL;
        this.parame = parame;
        this.bodyEntity = bodyEntity;
        this.paramInfo = paramInfo;
    }


    /**
     * Same as the five-argument form but without paramInfo, which stays null, and isHttpRequest
     * stays true.
     */
    public WebConnectInfo(String requestMethod, String uRL,
                          Map<String, Object> parame
            /* 实体 */, String bodyEntity) {
        super();
        this.requestMethod = requestMethod;
        this.uRL = uRL;
        this.parame = parame;
        this.bodyEntity = bodyEntity;
    }

    /**
     * Lets the caller mark the request as non-HTTP; paramInfo is left null here as well.
     */
    public WebConnectInfo(boolean isHttpRequest, String requestMethod,
                          String uRL, Map<String, Object> parame, String bodyEntity) {
        super();
        this.isHttpRequest = isHttpRequest;
        this.requestMethod = requestMethod;
        this.uRL = uRL;
        this.parame = parame;
        this.bodyEntity = bodyEntity;
    }

    public static String getGET() {
        return GET;
    }

    public static void setGET(String gET) {
        GET = gET;
    }

    public static String getPOST() {
        return POST;
    }

    public static void setPOST(String pOST) {
        POST = pOST;
    }

    public static String getPUT() {
        return PUT;
    }

    public static void setPUT(String pUT) {
        PUT = pUT;
    }

    public boolean isHttpRequest() {
        return isHttpRequest;
    }

    public void setHttpRequest(boolean isHttpRequest) {
        this.isHttpRequest = isHttpRequest;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getuRL() {
        return uRL;
    }

    public void setuRL(String uRL) {
        this.uRL = uRL;
    }

    public Map<String, Object> getParame() {
        return parame;
    }

    public void setParame(Map<String, Object> parame) {
        this.parame = parame;
    }

    public String getBodyEntity() {
        return bodyEntity;
    }

    public void setBodyEntity(String bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public static String getGETSPECIAL() {
        return GETSPECIAL;
    }

    public static void setGETSPECIAL(String gETSPECIAL) {
        GETSPECIAL = gETSPECIAL;
    }

    public static String getPOSTSPECIAL() {
        return POSTSPECIAL;
    }

    public static void setPOSTSPECIAL(String pOSTSPECIAL) {
        POSTSPECIAL = pOSTSPECIAL;
    }

    public ParamInfo getParamInfo() {
        return paramInfo;
    }

    public void setParamInfo(ParamInfo paramInfo) {
        this.paramInfo = paramInfo;
    }

    /**
     * Prints the whole parame map through its own toString, so a large map produces long output.
     */
    @Override
    public String toString() {
        return "WebConnectInfo [isHttpRequest=" + isHttpRequest
                + ", requestMethod=" + requestMethod + ", uRL=" + uRL
                + ", parame=" + parame + ", bodyEntity=" + bodyEntity
                + ", paramInfo=" + paramInfo + "]";
    }
}
