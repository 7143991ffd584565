package cn.lanlelin.adunion.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告分层类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdLevelType {
}
