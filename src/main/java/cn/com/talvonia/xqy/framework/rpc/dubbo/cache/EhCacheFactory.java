/*
 * Dubbo cache factory that gives each URL a new EhCache; it also implements StatusChecker, whose
 * check returns null.
 */
package cn.com.talvonia.xqy.framework.rpc.dubbo.cache;

import com.alibaba.dubbo.cache.Cache;
import com.alibaba.dubbo.cache.CacheFactory;
import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.common.status.Status;
import com.alibaba.dubbo.common.status.StatusChecker;

@Deprecated
public class EhCacheFactory implements CacheFactory, StatusChecker {

    public Cache getCache(URL url) {
        // A new wrapper is built on every call, but all wrappers share the one static store.
        return new EhCache(url);
    }

    public Status check() {
        return null;
    }

}
