package cn.lanlelin.adlibrary.custom.http;

/**
 * Answer of one request, called on the main thread.
 */
public interface ResponseInterface {
    void onSuccessResponse(Object response);

    void onErrorResponse(ResponseBean error);
}
