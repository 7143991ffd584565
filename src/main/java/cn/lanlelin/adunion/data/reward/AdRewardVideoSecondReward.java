/*
 * Another AdRewardVideo subtype; it declares nothing beyond isRewarded.
 */
package cn.lanlelin.adunion.data.reward;

public interface AdRewardVideoSecondReward extends AdRewardVideo
{
}
