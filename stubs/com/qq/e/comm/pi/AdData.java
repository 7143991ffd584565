/*
 * Stand-in for the GDT (com.qq.e) SDK's AdData: what an express view is bound to.
 */
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
