/*
 * Spring calls setApplicationContext on this bean and it stores the context in a static field, so
 * getBean can look up beans by name from code outside Spring.
 */
package cn.com.talvonia.xqy.framework.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 声明为Spring bean后，可在非Spring管理的类中按名称取bean
 */
public class SpringContextUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        SpringContextUtil.applicationContext = applicationContext;
    }

    public static Object getBean(String name) {
        // Until Spring has set the context the static field is null, and this call throws
        // NullPointerException.
        return applicationContext.getBean(name);
    }

}
