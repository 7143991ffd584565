package cn.lanlelin.quicklibrary.custom.http;

/**
 * Receives the result of an operation.
 */
public interface ResponseInterface {

    void onResponse(Object response);
}
