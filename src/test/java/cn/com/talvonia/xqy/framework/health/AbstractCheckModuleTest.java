/*
 * Checks that an AbstractCheckModule bean registers itself with an IHealthCheckRegistry bean when
 * the Spring context has one, that it still starts without one, and that checkWrapper times the
 * check.
 */
package cn.com.talvonia.xqy.framework.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class AbstractCheckModuleTest {

    public static class DatabaseCheck extends AbstractCheckModule {
        public DatabaseCheck() {
            super("database");
        }

        /**
         * Sleeps 20 ms, so the measured time has a known lower bound.
         */
        protected CheckResult check() {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new CheckResult(getModuleName(), true, "ok");
        }
    }

    /**
     * Records each registered module so the test can see what registered.
     */
    public static class Registry implements IHealthCheckRegistry {
        final List<AbstractCheckModule> modules = new ArrayList<>();

        public void register(AbstractCheckModule checkModule) {
            modules.add(checkModule);
        }

        public List<CheckResult> checkAll() {
            return null;
        }

        public List<CheckResult> check(String[] hostNames) {
            return null;
        }
    }

    @Test
    public void moduleRegistersWithTheRegistryBean() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Registry.class, DatabaseCheck.class)) {
            assertEquals(1, context.getBean(Registry.class).modules.size());
            // An identity comparison: the registered module must be the very bean the context
            // holds.
            assertTrue(context.getBean(Registry.class).modules.get(0) == context.getBean(DatabaseCheck.class));
        }
    }

    @Test
    public void moduleStartsWithoutARegistryAndTimesItsCheck() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DatabaseCheck.class)) {
            CheckResult result = context.getBean(DatabaseCheck.class).checkWrapper();
            assertTrue(result.isHealth());
            // Estimated time is in nanoseconds, so a 20 ms sleep means at least 20,000,000.
            assertTrue(result.getEstimatedTime() >= 20_000_000L);
        }
    }
}
