/*
 * Stand-in for com.czhj.sdk.common.models.AdStatus (the common library under the com.velrilio.sdk
 * mediation host): the state of one ad object, read through its public adOutStatus field.
 */
package com.czhj.sdk.common.models;

public enum AdStatus {
    AdStatusNone,
    AdStatusLoading,
    AdStatusReady,
    AdStatusPlaying
}
