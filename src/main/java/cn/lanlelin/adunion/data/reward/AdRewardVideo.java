/*
 * Adds one boolean query, isRewarded, to the AdReward marker type.
 */
package cn.lanlelin.adunion.data.reward;

public interface AdRewardVideo extends AdReward
{
    boolean isRewarded();
}
