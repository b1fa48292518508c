/*
 * Runtime field annotation that describes how a View field is set up: its id, image, text,
 * visibility, listeners and the method names for clicks and item clicks.
 */
package com.jaldara.stasdk.resource.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time so the attribute values can be read through reflection.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)

/**
 * 放在View字段上边，
 * 用于完成控件的初始化，设定点击事件等等。
 */
public @interface ViewInject {
	/**
	 * 控件的Id
	 */
	int id() default -1;
	/**
	 * 图片的Id
	 */
	int imgId() default -1;
	/**
	 * 点击事件绑定的方法名
	 */
	String clickMethod() default "";
	
	/**
	 * 隐藏还是显示，-1 表示未设定
	 */
	int visible() default -1;
	
	/**
	 * 文字的Id
	 */
	int textId() default -2;
	/**
	 * Text given by name instead of by id; it defaults to the empty string.
	 */
	String textName() default "";

	/**
	 * 绑定到控件的事件监听
	 */
	String listeners() default "";
	/**
	 * 列表项点击事件绑定的方法名
	 */
	String onItemClickMethod() default "";
}
