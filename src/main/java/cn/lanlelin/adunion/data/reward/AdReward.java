/*
 * Marker type that the reward interfaces extend; it declares no methods.
 */
package cn.lanlelin.adunion.data.reward;

public interface AdReward
{
}
