/*
 * Deploys SyCloudDestroyListener in a Jetty web app that has its own class loader, and exports a
 * Dubbo service on port 20894. It starts threads whose context class loader is either the app's or
 * the test's, then stops the web app. After the stop, the app's thread and pool must be gone, the
 * test's thread and Jetty's own threads untouched, and the Dubbo port closed.
 */
package cn.com.talvonia.xqy.framework.rpc.dubbo.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.EventListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppClassLoader;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class SyCloudDestroyListenerTest {

    /**
     * Creates the thread without starting it. The context class loader is the only difference
     * between the threads the test expects stopped and the threads it expects kept.
     */
    private static Thread sleeper(Runnable runnable, ClassLoader contextClassLoader) {
        Thread thread = new Thread(runnable);
        thread.setContextClassLoader(contextClassLoader);
        return thread;
    }

    private static void sleepLong() {
        try {
            Thread.sleep(600_000);
        } catch (InterruptedException e) {
            // Restores the interrupt status and returns, which ends the thread.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void stoppingTheWebAppDestroysDubboAndStopsTheAppsThreads() throws Exception {
        ServiceConfig<Runnable> service = new ServiceConfig<>();
        service.setApplication(new ApplicationConfig("webapp"));
        service.setRegistry(new RegistryConfig(RegistryConfig.NO_AVAILABLE));
        service.setProtocol(new ProtocolConfig("dubbo", 20894));
        service.setInterface(Runnable.class);
        service.setRef(() -> {});
        service.export();
        // One connection proves the port is open before the stop, so a refused connection later
        // means the stop closed it.
        new Socket("127.0.0.1", 20894).close();

        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        WebAppContext webApp = new WebAppContext(Files.createTempDirectory("webapp").toString(), "/app");
        WebAppClassLoader appLoader = new WebAppClassLoader(webApp);
        // The loader is given the listener's own code location, so it loads a separate copy of the
        // class, as the next assertion checks.
        appLoader.addClassPath(SyCloudDestroyListener.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        webApp.setClassLoader(appLoader);
        Class<?> listenerClass = appLoader.loadClass(SyCloudDestroyListener.class.getName());
        assertNotSame(SyCloudDestroyListener.class, listenerClass);
        webApp.addEventListener((EventListener) listenerClass.getDeclaredConstructor().newInstance());
        server.setHandler(webApp);
        server.start();

        ExecutorService appPool = Executors.newSingleThreadExecutor(runnable -> sleeper(runnable, appLoader));
        appPool.submit(SyCloudDestroyListenerTest::sleepLong);
        Thread appThread = sleeper(SyCloudDestroyListenerTest::sleepLong, appLoader);
        appThread.start();
        Thread runnerThread = sleeper(SyCloudDestroyListenerTest::sleepLong, getClass().getClassLoader());
        runnerThread.start();

        // Jetty's thread count before the stop, used to show that the container's threads were
        // left alone.
        int containerThreads = ((QueuedThreadPool) server.getThreadPool()).getThreads();
        webApp.stop();

        // Waits up to 5 seconds; given its 600-second sleep, the thread is still alive afterwards
        // only if nothing stopped it.
        appThread.join(5000);
        assertFalse(appThread.isAlive());
        assertTrue(appPool.isShutdown());
        assertTrue(runnerThread.isAlive());
        assertEquals(containerThreads, ((QueuedThreadPool) server.getThreadPool()).getThreads());
        try {
            new Socket("127.0.0.1", 20894).close();
            fail("the Dubbo port still answers");
        } catch (IOException expected) {
        }
        // The test's own thread was meant to survive, so the test stops it here itself.
        runnerThread.interrupt();
        server.stop();
    }
}
