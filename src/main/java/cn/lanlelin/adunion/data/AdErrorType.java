package cn.lanlelin.adunion.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告相关错误类型注解
 *
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdErrorType {
}
