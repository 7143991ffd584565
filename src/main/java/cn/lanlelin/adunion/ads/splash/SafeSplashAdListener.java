/*
 * Wraps a SplashDelegate so that each delegate set through setListener receives at most one
 * onError or onADDismissed, run on the handler from LibKit.getHandler(). Each callback posts a
 * task, and that task forwards only if it can atomically swap the captured delegate for null. A
 * dismissal and an error that race therefore produce a single call.
 */
package cn.lanlelin.adunion.ads.splash;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

import java.util.concurrent.atomic.AtomicReference;

class SafeSplashAdListener implements SplashDelegate{
    private final AtomicReference<SplashDelegate> mListener = new AtomicReference<>();

    public SafeSplashAdListener(){
    }

    public void setListener(SplashDelegate listener){
        mListener.set(listener);
    }

    @Override
    public void onADDismissed(final Integer resultCode) {
        final SplashDelegate listener = mListener.get();
        if(listener == null){
            return;
        }

        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Fails when another posted task already delivered, or when setListener replaced
                // or cleared the delegate after this task was posted; the callback is then
                // dropped.
                if(!mListener.compareAndSet(listener,null)){
                    return;
                }
                listener.onADDismissed(resultCode);
            }
        });
    }

    @Override
    public void onError(final int code, final String message) {
        final SplashDelegate listener = mListener.get();
        if(listener == null){
            return;
        }

        LibKit.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if(!mListener.compareAndSet(listener,null)){
                    return;
                }
                listener.onError(code,message);
            }
        });
    }
}
