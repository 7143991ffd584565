package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * The backend's answer envelope; data holds the payload.
 */
public class AdunionResponseDto<T> extends BaseModel {
    public T data;
}
