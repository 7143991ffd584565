/*
 * Declares an empty listener type that has no methods to implement.
 */
package cn.lanlelin.adlibrary.okhttp.listener;

public interface FileDownloadListener {
}
