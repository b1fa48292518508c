/*
 * Runtime field annotation giving the Bundle key for a field; it is kept at run time so reflection
 * can read it.
 */
package com.jaldara.stasdk.resource.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
/**
 * 放在字段上边，标记与之对应的Bundle Key
 */
public @interface BundleInject {
   /**
    * Required key, with no default, so every use must name it.
    */
   String name();
}
