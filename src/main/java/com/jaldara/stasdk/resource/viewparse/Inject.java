/*
 * Runtime type annotation that carries an int array, readable through reflection at run time.
 */
package com.jaldara.stasdk.resource.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {

	/**
	 * Required, with no default, though an empty array is accepted.
	 */
	int[] types();

}
