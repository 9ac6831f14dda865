/*
 * Builds and caches one Dubbo client for the id-generation service per environment string, so each
 * later call for that environment reuses the same proxy. The environment picks one of two fixed
 * registry settings, but the cache is keyed by the raw string, so null, "" and "test" each get
 * their own client.
 */
package cn.com.minovex.hive.oec.util;

import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.facade.IdGenFacade;
import cn.com.minovex.hive.oec.config.DubboConfig;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jodd.util.StringUtil;

public class IdGeneratorUtil {
    /**
     * Synchronized so concurrent Hive threads can read and write it safely, while the class lock
     * in getIdGenFacade stops two threads from both building a client.
     */
    private static final Map<String, IdGenFacade> ENV_FACADE_MAP = Collections.synchronizedMap(new HashMap<>());

    private static DubboConfig TEST_CONFIG = new DubboConfig("10.199.142.107:2181,10.199.142.108:2181,10.199.142.109:2181", "base-service-test", "1.0.0", "id-generator");

    private static DubboConfig PROD_CONFIG = new DubboConfig("10.96.188.90:2181,10.96.188.91:2181,10.96.188.92:2181,10.96.188.93:2181,10.96.188.94:2181", "talvonia", "1.0.0", "id-generator");

    public static IdGenFacade getIdGenFacade(String env) {

        if (null == ENV_FACADE_MAP.get(env)) {
            synchronized (IdGeneratorUtil.class) {
                // Checked again under the lock because another thread may have filled the entry
                // while this one waited.
                if (null == ENV_FACADE_MAP.get(env)) {
                    DubboConfig dubboConfig = getDubboConfig(env);
                    ReferenceConfig<IdGenFacade> referenceConfig = new ReferenceConfig<>();
                    referenceConfig.setProtocol("dubbo");
                    referenceConfig.setApplication(new ApplicationConfig("oecUdf"));
                    RegistryConfig registryConfig = new RegistryConfig();
                    registryConfig.setProtocol("zookeeper");
                    registryConfig.setAddress(dubboConfig.getAddress());
                    referenceConfig.setRegistry(registryConfig);
                    referenceConfig.setGroup(dubboConfig.getGroup());
                    referenceConfig.setVersion(dubboConfig.getVersion());
                    referenceConfig.setInterface(IdGenFacade.class);
                    ENV_FACADE_MAP.put(env, referenceConfig.get());
                }
            }
        }
        return ENV_FACADE_MAP.get(env);
    }

    private static DubboConfig getDubboConfig(String env) {
        // A null, empty or "test" env uses the test registry; any other value, such as "prod" or
        // "dev", uses production.
        if(StringUtil.isEmpty(env)||"test".equals(env)){
            return TEST_CONFIG;
        }else{
            return PROD_CONFIG;
        }
    }
}
