/*
 * Cooldown rule for an eCPM band; saveExpireTime starts the cooldown and isExpireTime reports when
 * it has passed.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

/**
 * 冷却时间配置
 *
 */
public class FlowGroupDto extends BaseModel {
    public int adType;
    public int leagueType;
    public String name;
    public int ecpmFloor;
    public int ecpmCeil;
    public int coolTime;
    public long expireTime;

    /**
     * 是否在此范围内
     *
     * @param ecpm
     * @return
     */
    public boolean isInRange(int ecpm) {
        // Both ends are included: a band from 10 to 20 accepts 10 and 20.
        return ecpm >= ecpmFloor && ecpm <= ecpmCeil;
    }

    /**
     * 是否过期时间
     *
     * @return
     */
    public boolean isExpireTime() {
        return System.currentTimeMillis() > expireTime;
    }

    /**
     * 记录过期时间
     */
    public void saveExpireTime() {
        // Example: coolTime 5 gives now plus 300000 ms; the 1000L makes the multiplication use
        // long.
        expireTime = System.currentTimeMillis() + (coolTime * 60 * 1000L);
    }

}
