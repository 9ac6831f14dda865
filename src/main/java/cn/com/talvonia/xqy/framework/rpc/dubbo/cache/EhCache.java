/*
 * Dubbo result cache backed by one shared Ehcache store taken from the Spring context. Each
 * instance prefixes keys with the service interface and method name from its URL, so different
 * methods share the store without their entries clashing.
 */
package cn.com.talvonia.xqy.framework.rpc.dubbo.cache;

import cn.com.talvonia.xqy.framework.utils.SpringContextUtil;

import com.alibaba.dubbo.cache.Cache;
import com.alibaba.dubbo.common.Constants;
import com.alibaba.dubbo.common.URL;

import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ehcache缓存类
 */
@Deprecated
public class EhCache implements Cache {

    private static final Logger logger = LoggerFactory.getLogger(EhCache.class);
    /**
     * Fetched once when the class initialises, so a bean named ehCache must already exist in the
     * Spring context; every instance uses this same store.
     */
    private static net.sf.ehcache.Cache cache = (net.sf.ehcache.Cache) SpringContextUtil.getBean("ehCache");
    private String keyPrefix;

    public EhCache(URL url) {
        String interfaceName = url.getParameter(Constants.INTERFACE_KEY);
        String methodName = url.getParameter(Constants.METHOD_KEY);
        keyPrefix = interfaceName + "." + methodName;
        logger.info(keyPrefix);
    }

    public Object get(Object params) {
        // The key relies on the arguments' toString, e.g. interface Svc, method find and params
        // [1] give Svc.find-[1]; a missing entry returns null.
        String key = keyPrefix + "-" + params;
        Element element = cache.get(key);
        if (element == null) {
            return null;
        } else {
            return element.getObjectValue();
        }
    }

    public void put(Object params, Object value) {
        String key = keyPrefix + "-" + params;
        Element element = new Element(key, value);
        cache.put(element);
    }
}
