/*
 * Runtime-retained method annotation carrying an operation code, an operation name and a required
 * content text; code and name default to empty strings.
 */
package cn.com.talvonia.xqy.framework.logger.business;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Deprecated
public @interface WriteLog {

	public String operCode() default "";

	public String operName() default "";

	public String content();
	
}
