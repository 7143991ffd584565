/*
 * Builds JSON request strings through JsonUtil, either from a wrapper whose data field holds the
 * payload or from a map. The no-argument helpers serialize a fresh wrapper whose data is unset.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;
import cn.lanlelin.adlibrary.util.rapid.JsonUtil;

import java.util.Map;

public class AdunionParameterDto extends BaseModel {
    /**
     * Declared as Object, so it can hold an AdunionParamDataDto or any other payload.
     */
    public Object data;

    public AdunionParameterDto() {
    }

    public AdunionParameterDto(AdunionParamDataDto data) {
        this.data = data;
    }

    public static String getDataString(AdunionParamDataDto paramDataDto) {
        return JsonUtil.toJson(paramDataDto,AdunionParamDataDto.class);
    }

    public static String getMapString(Map paramDataDto) {
        return JsonUtil.toJson(paramDataDto,Map.class);
    }

    public static String getParamString(AdunionParameterDto adunionParameterDto) {
        return JsonUtil.toJson(adunionParameterDto,AdunionParameterDto.class);
    }

    public static String getParamEmptyString() {
        // Returns the literal empty JSON object without calling the serializer.
        return "{}";
    }

    public static String getPageParam(int page) {
        AdunionParameterDto adunionParameterDto = new AdunionParameterDto();
        return JsonUtil.toJson(adunionParameterDto,AdunionParameterDto.class);
    }

    public static AdunionParameterDto getParamDto() {
        AdunionParameterDto adunionParameterDto = new AdunionParameterDto();
        return adunionParameterDto;
    }
    public static String getParamString() {
        return JsonUtil.toJson(getParamDto(),AdunionParameterDto.class);
    }

}
