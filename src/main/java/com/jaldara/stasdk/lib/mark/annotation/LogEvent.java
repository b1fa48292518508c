package com.jaldara.stasdk.lib.mark.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记事件类中需要输出的属性
 * @ClassName LogEvent
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LogEvent
{
	/**
	 * 值顺序，决定了实际输出的顺序
	 * @return
	 */
	int value();
}
