package cn.lanlelin.adunion.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告平台注解
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdPlatform {
}
