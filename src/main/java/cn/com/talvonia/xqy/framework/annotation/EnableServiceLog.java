/*
 * Runtime-retained CDI interceptor binding for classes; an interceptor carrying the same binding
 * applies to the annotated class's methods.
 */
package cn.com.talvonia.xqy.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface EnableServiceLog {
}
