/*
 * Channel-level ad policy: a policy id, lists of cooldown, play-count and interval groups, general
 * settings, per-slot AdFlowVo policies, and a reward switch. The getters hand back the stored list
 * references, so changes made through them affect this object.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

import java.util.List;

public class ChannelInfo extends BaseModel {
    private String adPolicyId;
    private List<FlowGroupDto> flowGroups;
    private List<GeneralInfoDto> generalInfos;
    private List<FlowAdTimesGroupDto> flowAdTimesGroups;
    private List<FlowAdIntervalGroupDto> flowAdIntervalGroups;
    /**
     * Starts at 1, so isExcitationSwitch returns true until setExcitationSwitch stores another
     * value.
     */
    private int excitationSwitch  = 1;
    public List<AdTypeKeyDto> adKeyList;


    /**
     * One AdFlowVo per ad slot; each entry keeps its own tier position.
     */
    private List<AdFlowVo> policyDetailVos;

    public String getAdPolicyId() {
        return adPolicyId;
    }

    public List<FlowGroupDto> getFlowGroups() {
        return flowGroups;
    }

    public List<GeneralInfoDto> getGeneralInfos() {
        return generalInfos;
    }

    public List<FlowAdTimesGroupDto> getFlowAdTimesGroups() {
        return flowAdTimesGroups;
    }

    public List<FlowAdIntervalGroupDto> getFlowAdIntervalGroups() {
        return flowAdIntervalGroups;
    }

    public List<AdFlowVo> getPolicyDetailVos() {
        return policyDetailVos;
    }

    public int getExcitationSwitch() {
        return excitationSwitch;
    }

    public boolean isExcitationSwitch() {
        // Only the value 1 counts as on.
        return excitationSwitch==1;
    }

    public void setAdPolicyId(String adPolicyId) {
        this.adPolicyId = adPolicyId;
    }

    public void setFlowGroups(List<FlowGroupDto> flowGroups) {
        this.flowGroups = flowGroups;
    }

    public void setFlowAdTimesGroups(List<FlowAdTimesGroupDto> flowAdTimesGroups) {
        this.flowAdTimesGroups = flowAdTimesGroups;
    }

    public void setFlowAdIntervalGroups(List<FlowAdIntervalGroupDto> flowAdIntervalGroups) {
        this.flowAdIntervalGroups = flowAdIntervalGroups;
    }

    public void setPolicyDetailVos(List<AdFlowVo> policyDetailVos) {
        this.policyDetailVos = policyDetailVos;
    }

    public void setExcitationSwitch(int excitationSwitch) {
        this.excitationSwitch = excitationSwitch;
    }
}
