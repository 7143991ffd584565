/*
 * Declares a callback that receives the bytes moved so far, the total length, and a completion
 * flag.
 */
package cn.lanlelin.adlibrary.okhttp.progress;

public interface OkProgressListener {

    void onProgress(long currentBytes, long contentLength, boolean
            done);
}
