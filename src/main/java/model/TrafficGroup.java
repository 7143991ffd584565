/*
 * An immutable value holding one traffic grouping rule. Every field is set once in the constructor
 * and read through the accessor of the same name.
 */
package model;

/**
 * 流量分组规则：异常代码、分组等级，以及规则用到的数量（安装数、看视频数）和电量阈值
 */
public final class TrafficGroup {
    private final String abnormalCode;
    /**
     * requiredCount and watchCount are separate values, which the constructor takes second and
     * third.
     */
    private final int requiredCount;
    private final int watchCount;
    private final String level;
    private final int batteryThreshold;

    public TrafficGroup(String abnormalCode, int requiredCount, int watchCount, String level, int batteryThreshold) {
        this.abnormalCode = abnormalCode;
        this.requiredCount = requiredCount;
        this.watchCount = watchCount;
        this.level = level;
        this.batteryThreshold = batteryThreshold;
    }

    public String abnormalCode() {
        return abnormalCode;
    }

    public int requiredCount() {
        return requiredCount;
    }

    public int watchCount() {
        return watchCount;
    }

    public String level() {
        return level;
    }

    public int batteryThreshold() {
        return batteryThreshold;
    }
}
