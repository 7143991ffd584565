package cn.lanlelin.adlibrary.util.rapid;

public class UrlUtil {

    /**
     * A base URL with one trailing slash, so that paths can be put after it.
     */
    public static String format(String url) {
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
