package cn.com.minovex.hive.oec.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.minovex.hive.oec.util.IdGeneratorUtil;
import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.facade.IdGenFacade;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIns;

public class IdGeneratorTest {

    private static Map<String, IdGenFacade> idServices;

    @BeforeClass
    public static void startStandIns() throws Exception {
        System.setProperty("dubbo.registry.address", "127.0.0.1:2191");
        System.setProperty("DUBBO_IP_TO_REGISTRY", "127.1");
        idServices = StandIns.start(2191, 20891);
    }

    @Test
    public void evaluateHandsOutDistinctServiceIdsAcrossTwoFetches() {
        IdGenerator idGenerator = new IdGenerator();
        Set<Long> ids = new HashSet<>();
        // 10001 calls, one more than 10000, force a second fetch, and all ids must still be
        // distinct and within 1 to 20000.
        for (int i = 0; i < 10001; i++) {
            Long id = idGenerator.evaluate("test", 1L);
            assertTrue(id >= 1 && id <= 20000);
            ids.add(id);
        }
        assertEquals(10001, ids.size());
    }

    @Test
    public void otherEnvReachesTheProductionGroup() {
        assertEquals(Arrays.asList(1L, 2L, 3L), IdGeneratorUtil.getIdGenFacade("prod").getIds("app", "1", 3).getEntity());
        assertEquals(Arrays.asList(4L), idServices.get("talvonia").getIds("app", "1", 1).getEntity());
        assertEquals(Arrays.asList(1L), idServices.get("base-service-test").getIds("app", "1", 1).getEntity());
    }
}
