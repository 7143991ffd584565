package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * One TX-SDK (GDT) action to report: 1 register, 2 quest finished, 3 purchase.
 */
public class TxSdkUploadInfoData extends BaseModel {
    private int type;

    public int getType() {
        return type;
    }
}
