/*
 * Reporting group with a level type code, a group name and a group id.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * 会话组数据
 *
 */
public class ReportGroupDto extends BaseModel {
    /**
     * 等级类型
     * {@link cn.lanlelin.adunion.data.AdLevelType}
     */
    @AdLevelType
    public int type;
    public String groupName;
    public String sfGroupId;
}
