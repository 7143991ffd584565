/*
 * Empty interface, so implementers take on no methods.
 */
package cn.lanlelin.adunion.delegate;

public interface RewardAdDownloadListener
{
}
