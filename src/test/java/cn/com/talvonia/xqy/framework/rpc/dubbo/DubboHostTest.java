/*
 * Exports one AccountService provider on port 20893 with no registry, and each test builds a
 * consumer reference to it by direct URL. whoAmI reports the User the provider sees, so the first
 * test shows UserContext crossing the call and then being cleared. lookup counts the calls that
 * reach the provider, so the second test shows repeats being answered by the cache. The ehCache
 * bean and SpringContextUtil are set up before export, because the test expects cached answers to
 * come from that bean.
 */
package cn.com.talvonia.xqy.framework.rpc.dubbo;

import static org.junit.Assert.assertEquals;

import cn.com.talvonia.xqy.framework.rpc.dubbo.domain.User;
import cn.com.talvonia.xqy.framework.rpc.dubbo.domain.UserContext;
import cn.com.talvonia.xqy.framework.utils.SpringContextUtil;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;

import java.util.concurrent.atomic.AtomicInteger;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

/**
 * UserContext and the ehcache result cache in a real Dubbo call, provider and consumer in this JVM.
 */
public class DubboHostTest {

    public interface AccountService {
        String whoAmI();

        String lookup(String key);
    }

    /**
     * Counts only calls that reach the provider; answers from the cache leave it unchanged.
     */
    static final AtomicInteger lookups = new AtomicInteger();
    static Cache ehCache;

    @BeforeClass
    public static void exportAndStartSpring() {
        // Holds at most 100 entries in memory, with no disk overflow, not eternal, and a 60-second
        // time to live and time to idle.
        ehCache = new Cache("dubbo", 100, false, false, 60, 60);
        CacheManager.create().addCache(ehCache);
        GenericApplicationContext context = new GenericApplicationContext();
        context.getBeanFactory().registerSingleton("ehCache", ehCache);
        context.registerBeanDefinition("springContextUtil", new RootBeanDefinition(SpringContextUtil.class));
        // refresh hands the context to SpringContextUtil, so its static bean lookup works before
        // any call is made.
        context.refresh();

        ServiceConfig<AccountService> service = new ServiceConfig<>();
        service.setApplication(new ApplicationConfig("provider"));
        service.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
        service.setProtocol(new ProtocolConfig("dubbo", 20893));
        service.setInterface(AccountService.class);
        service.setRef(new AccountService() {
            public String whoAmI() {
                User user = UserContext.getUser();
                return user == null ? null : user.getAccountId() + " " + user.getAccountName() + " " + user.getSessionId();
            }

            public String lookup(String key) {
                return key + "#" + lookups.incrementAndGet();
            }
        });
        service.export();
    }

    static AccountService reference(String cache) {
        ReferenceConfig<AccountService> reference = new ReferenceConfig<>();
        reference.setApplication(new ApplicationConfig("consumer"));
        reference.setInterface(AccountService.class);
        reference.setUrl("dubbo://127.0.0.1:20893");
        // null gives a reference with no cache; "ehcache" selects the ehcache result cache.
        reference.setCache(cache);
        return reference.get();
    }

    @Test
    public void userSetByTheConsumerArrivesAtTheProvider() {
        AccountService service = reference(null);
        User user = new User(7, "alice");
        user.setSessionId("s-1");
        UserContext.setUser(user);
        assertEquals("7 alice s-1", service.whoAmI());
        // Setting the user and then removing it leaves nothing for the next call to carry, so the
        // provider sees null.
        UserContext.setUser(user);
        UserContext.removeUser();
        assertEquals(null, service.whoAmI());
    }

    @Test
    public void ehcacheReferenceAnswersRepeatedCallsFromTheEhCacheBean() {
        AccountService service = reference("ehcache");
        assertEquals("a#1", service.lookup("a"));
        assertEquals("a#1", service.lookup("a"));
        assertEquals("b#2", service.lookup("b"));
        // Three lookups made only two provider calls, because the repeat of "a" came from the
        // cache, which holds one entry per distinct key.
        assertEquals(2, lookups.get());
        assertEquals(2, ehCache.getSize());
    }
}
