/*
 * Turns a recommended-car query response into RentalCarInfoVO objects and builds the JSON body for
 * that query. putJson walks the queryList array and creates one RentalCarInfoVO per entry. It
 * hands each entry to setJson2Field, then builds the car's image list from carImgList and its
 * price list from priceList before adding it to the result. getPostJson is the request side: it
 * packs location, paging and rent type, together with a set of fixed filters, into one JSON
 * string. The remaining members are plain accessors, and both list fields are set only through
 * their setters or by putJson.
 */
package com.ls.bs.android.xiex.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentalCarInfoVO extends BaseVO {

    /**
     * 车牌号
     */
    private String licenseNo;

    /**
     * 可租型号
     */
    private String modelName;

    /**
     * 车型
     */
    private String autoModel;

    /**
     * 座位数
     */
    private String loadNum;

    /**
     * 可载重
     */
    private String loadWeight;

    /**
     * 动力类型
     */
    private String engineType;

    /**
     * 变速箱类型
     */
    private String gearBox;

    /**
     * 车辆级别
     */
    private String autoLevel;

    /**
     * 额定功率
     */
    private String carPower;

    /**
     * 单车公里数
     */
    private String carKm;

    /**
     * 取车经度 （为" "空时，不返回）
     */
    private String rtLon;

    /**
     * 取车纬度（为" "空时，不返回）
     */
    private String rtLat;

    /**
     * 取车地址（为" "空时，不返回）
     */
    private String addr;

    /**
     * 车辆所属公司
     */
    private String ownerName;

    /**
     * 联系电话
     */
    private String ownerPhone;

    /**
     * 取车点编号
     */
    private String qcRtNo;

    private String autoModelNo;

    private String rentType;

    private String distance;

    /**
     * 可预租时间
     */
    private String reserveRentTime;
    /**
     * 图片
     */
    private List<ImageVO> arrImageURL;

    /**
     * Filled by putJson from the entry's priceList array, one RenlPriceListVO per element in array
     * order; on objects not built by putJson it stays null until setArrPrices is called.
     */
    private List<RenlPriceListVO> arrPrices;

    /**
     * 解析推荐车辆返回的json串（queryList）
     */
    public static ArrayList<RentalCarInfoVO> putJson(String jsonstr){
        // The list is created before parsing so that a failure still returns it, holding only the
        // cars fully parsed before the failure; for input that is not a JSON object it stays
        // empty.
        ArrayList<RentalCarInfoVO> resultArr = new ArrayList<>();
        try {
            JSONObject jsonResut = new JSONObject(jsonstr);
            // getJSONArray throws JSONException when queryList is missing or not an array, which
            // ends the parse with an empty list.
            JSONArray jsonArray = jsonResut.getJSONArray("queryList");

            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject itemObj = jsonArray.getJSONObject(i);
                RentalCarInfoVO itemVo= new RentalCarInfoVO();
                setJson2Field(itemObj,itemVo);
                //车辆图片
                JSONArray imgArr = itemObj.getJSONArray("carImgList");
                int j;
                // Each car gets its own image list. If carImgList is missing or holds a non-object
                // element, this throws. The car is added only at the end, so it is left out, along
                // with every car after it.
                ArrayList<ImageVO> arrImage = new ArrayList<>();
                for(j = 0; j < imgArr.length(); j++){
                    ImageVO imvo = new ImageVO();
                    JSONObject itemImg  = imgArr.getJSONObject(j);
                    setJson2Field(itemImg,imvo);
                    arrImage.add(imvo);
                }
                //价格表
                JSONArray pircessArr = itemObj.getJSONArray("priceList");
                ArrayList<RenlPriceListVO> arrPircess = new ArrayList<>();
                // Prices are read the same way as images; the names imvo and itemImg are reused
                // here for price entries.
                for(j = 0; j < pircessArr.length(); j++){
                    RenlPriceListVO imvo = new RenlPriceListVO();
                    JSONObject itemImg = pircessArr.getJSONObject(j);
                    setJson2Field(itemImg,imvo);
                    arrPircess.add(imvo);
                }
                itemVo.setArrPrices(arrPircess);
                itemVo.setArrImageURL(arrImage);
                // The car is added only after both lists are set, so every returned car has
                // non-null image and price lists, each possibly empty.
                resultArr.add(itemVo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            // Exceptions other than JSONException are caught as well, so no Exception reaches the
            // caller; an empty or shortened list is the only sign that parsing failed.
            e.printStackTrace();
        }
        return resultArr;
    }

    /**
     * 组装推荐车辆查询的请求json串
     */
    public static String
    getPostJson(String rentType,String lat,String lon,String city,String pageNumber,String Pagecount) {
        // Builds the request body. lat and lon go in as positionLat and positionLon, pageNumber as
        // pageNum and Pagecount as totalNum, and city and rentType keep their names. county,
        // startPrice and endPrice are sent as empty strings, while engineType, gearBox and
        // distance get fixed values.
        String result;
        try {
            JSONObject reuslt = new JSONObject();
            reuslt.put("city", city);
            reuslt.put("county",    "");
            // With org.json a null value removes the key, so a null lon, lat, city or other
            // argument leaves that field out of the request rather than sending null.
            reuslt.put("positionLon", lon);
            reuslt.put("positionLat", lat);
            reuslt.put("rentType",   rentType);//取车方式
            reuslt.put("engineType", "01");    //动力类型
            reuslt.put("gearBox",    "02");
            reuslt.put("pageNum", pageNumber);
            reuslt.put("totalNum",   Pagecount);
            reuslt.put("startPrice", "");
            reuslt.put("endPrice",   "");
            // engineType was already put above with the same value; this put replaces it, so the
            // body still has one engineType entry.
            reuslt.put("engineType", "01");  //动力类型
            reuslt.put("distance",   "50");
            result = reuslt.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the caller gets the empty object string {} instead of a partial
            // body.
            result = new JSONObject().toString();
        }
        return result;
    }


    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getAutoModel() {
        return autoModel;
    }

    public void setAutoModel(String autoModel) {
        this.autoModel = autoModel;
    }

    public String getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }

    public String getLoadWeight() {
        return loadWeight;
    }

    public void setLoadWeight(String loadWeight) {
        this.loadWeight = loadWeight;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getAutoLevel() {
        return autoLevel;
    }

    public void setAutoLevel(String autoLevel) {
        this.autoLevel = autoLevel;
    }

    public String getCarPower() {
        return carPower;
    }

    public void setCarPower(String carPower) {
        this.carPower = carPower;
    }

    public String getCarKm() {
        return carKm;
    }

    public void setCarKm(String carKm) {
        this.carKm = carKm;
    }

    public String getRtLon() {
        return rtLon;
    }

    public void setRtLon(String rtLon) {
        this.rtLon = rtLon;
    }

    public String getRtLat() {
        return rtLat;
    }

    public void setRtLat(String rtLat) {
        this.rtLat = rtLat;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getQcRtNo() {
        return qcRtNo;
    }

    public void setQcRtNo(String qcRtNo) {
        this.qcRtNo = qcRtNo;
    }

    public List<ImageVO> getArrImageURL() {
        return arrImageURL;
    }

    public void setArrImageURL(List<ImageVO> arrImageURL) {
        this.arrImageURL = arrImageURL;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<RenlPriceListVO> getArrPrices() {
        return arrPrices;
    }

    public void setArrPrices(List<RenlPriceListVO> arrPrices) {
        this.arrPrices = arrPrices;
    }

    public String getAutoModelNo() {
        return autoModelNo;
    }

    public void setAutoModelNo(String autoModelNo) {
        this.autoModelNo = autoModelNo;
    }

    public String getReserveRentTime() {
        return reserveRentTime;
    }

    public void setReserveRentTime(String reserveRentTime) {
        this.reserveRentTime = reserveRentTime;
    }



}
