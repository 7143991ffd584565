package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * An entry of ChannelInfo.adKeyList.
 */
public class AdTypeKeyDto extends BaseModel {
}
