package cn.lanlelin.adunion.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告类型注解，项目实现广告的类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
}
