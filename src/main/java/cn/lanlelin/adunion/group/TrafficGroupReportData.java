/*
 * Pairs a list of ReportGroupDto entries with a string-to-string map; the fields are final, but
 * the passed collections are stored as given.
 */
package cn.lanlelin.adunion.group;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;
import cn.lanlelin.adunion.data.ReportGroupDto;

import java.util.List;
import java.util.Map;

public class TrafficGroupReportData extends BaseModel {
    public final List<ReportGroupDto> groups;
    public final Map<String, String> customMap;

    public TrafficGroupReportData(List<ReportGroupDto> groups, Map<String, String> customMap) {
        this.groups = groups;
        this.customMap = customMap;
    }
}
