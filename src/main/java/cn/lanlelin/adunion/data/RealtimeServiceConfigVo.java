/*
 * Compliance and source flags for the service, plus a remark and an attribution channel.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

public class RealtimeServiceConfigVo extends BaseModel {

    /**
     * 是否合法
     */
    private Integer isCompliance;
    private String complianceRemarks;
    /**
     * 广告源
     */
    private Integer isSource;
    /**
     * 白名单
     */
    private Integer complianceResource;
    /**
     * 广告归属渠道
     */
    public String ascribeChannel;

    public Integer getCompliance() {
        return isCompliance;
    }

    public boolean isSource() {
        // A null value counts as false.
        return isSource != null && isSource ==1;
    }

    public Integer getSource() {
        return isSource;
    }
    public boolean isWhiteList() {
        if(complianceResource==null){
            return false;
        }
        // Only the values 0, 1 and 2 count as whitelisted; null does not.
        return complianceResource >= 0 && complianceResource <= 2;
    }

    public String getComplianceReason() {
        return complianceRemarks;
    }
}
