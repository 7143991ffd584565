package cn.lanlelin.adlibrary.custom.bean;

import java.io.Serializable;

/**
 * Base of the gson beans that the http layer reads and writes.
 */
public class BaseModel implements Serializable {
}
