package cn.lanlelin.adunion.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告相关类型注解类
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdAction {
}
