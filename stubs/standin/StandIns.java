package standin;

import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.facade.IdGenFacade;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * Starts the stand-ins for the servers the UDF calls: a real ZooKeeper on 127.0.0.1 (the registry)
 * and an id service stand-in for each group that IdGeneratorUtil looks in, exported through
 * Dubbo under version 1.0.0. Runs until stopped. The provider must register the loopback address:
 * start it with -DDUBBO_IP_TO_REGISTRY=127.1.
 */
public class StandIns {

    public static void main(String[] args) throws Exception {
        start(2181, 20880);
        System.out.println("ZooKeeper on 127.0.0.1:2181, id service on port 20880");
    }

    /**
     * Returns the id service of each group, by group.
     */
    public static Map<String, IdGenFacade> start(int zooKeeperPort, int servicePort) throws Exception {
        File dir = Files.createTempDirectory("zookeeper").toFile();
        ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", zooKeeperPort), 1000)
                .startup(new ZooKeeperServer(dir, dir, 2000));
        Map<String, IdGenFacade> idServices = new HashMap<>();
        for (String group : new String[]{"base-service-test", "talvonia"}) {
            IdGenFacade idService = new IdGenFacadeStandIn();
            idServices.put(group, idService);
            RegistryConfig registry = new RegistryConfig("127.0.0.1:" + zooKeeperPort);
            registry.setProtocol("zookeeper");
            ServiceConfig<IdGenFacade> service = new ServiceConfig<>();
            service.setApplication(new ApplicationConfig("id-generator"));
            service.setRegistry(registry);
            service.setProtocol(new ProtocolConfig("dubbo", servicePort));
            service.setInterface(IdGenFacade.class);
            service.setRef(idService);
            service.setGroup(group);
            service.setVersion("1.0.0");
            service.export();
        }
        return idServices;
    }
}
