/*
 * On web application shutdown, releases Dubbo protocol resources and then stops background threads
 * left by this application. It enumerates every thread from the root thread group, picks those
 * whose context class loader is this listener's loader, shuts down any ThreadPoolExecutor behind a
 * pool worker, and stops the remaining threads.
 */
package cn.com.talvonia.xqy.framework.rpc.dubbo.listener;

import com.alibaba.dubbo.config.ProtocolConfig;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyCloudDestroyListener implements ServletContextListener {

	private static Logger logger = LoggerFactory
			.getLogger(SyCloudDestroyListener.class);

	public void contextInitialized(ServletContextEvent sce) {
	}

	public void contextDestroyed(ServletContextEvent sce) {
		logger.debug("start to destory resource...");
		// 关闭dubbo相关资源
		ProtocolConfig.destroyAll();
		// 关闭该ClassLoader下的后台线程
		destroySpecifyThreads();
	}

	private void destroySpecifyThreads() {
		logger.debug("start destory Thread...");
		
		java.lang.Thread[] threads = getThreads();
		for (java.lang.Thread thread : threads) {
			boolean usingExecutor = false;

			if (thread != null) {
				ClassLoader ccl = thread.getContextClassLoader();
				// Only threads whose context class loader is this listener's loader are touched,
				// and the current thread is skipped so shutdown does not stop itself.
				if ((ccl == super.getClass().getClassLoader())
						&& (thread != Thread.currentThread())) {
					try {
						Object target = null;
						// Each field name is looked up on the thread's own class; a missing one is
						// logged and skipped, and the last one found supplies target.
						for (String fieldName : new String[] { "target",
								"runnable", "action" }) {
							try {
								Field targetField = thread.getClass()
										.getDeclaredField(fieldName);
								targetField.setAccessible(true);
								target = targetField.get(thread);
							} catch (NoSuchFieldException e) {
								logger.warn("webappClassLoader.stopThreadFail"
										+ "--thread name:" + thread.getName()
										+ e.getMessage());
							}
						}

						// A pool worker's enclosing ThreadPoolExecutor is reached through its
						// this$0 field and shut down with shutdownNow, which interrupts its
						// running workers.
						if ((target != null)
								&& (target.getClass().getCanonicalName() != null)
								&& (target
										.getClass()
										.getCanonicalName()
										.equals("java.util.concurrent.ThreadPoolExecutor.Worker"))) {

							Field executorField = target.getClass()
									.getDeclaredField("this$0");
							executorField.setAccessible(true);
							Object executor = executorField.get(target);
							if (executor instanceof ThreadPoolExecutor) {
								((ThreadPoolExecutor) executor).shutdownNow();
								usingExecutor = true;
							}
						}
					} catch (SecurityException e) {
						logger.warn("webappClassLoader.stopThreadFail"
								+ "--thread name:" + thread.getName()
								+ e.getMessage());
					} catch (NoSuchFieldException e) {
						logger.warn("webappClassLoader.stopThreadFail"
								+ "--thread name:" + thread.getName()
								+ e.getMessage());
					} catch (IllegalArgumentException e) {
						logger.warn("webappClassLoader.stopThreadFail"
								+ "--thread name:" + thread.getName()
								+ e.getMessage());
					} catch (IllegalAccessException e) {
						logger.warn("webappClassLoader.stopThreadFail"
								+ "--thread name:" + thread.getName()
								+ e.getMessage());
					}
					// A thread not backed by a pool is stopped outright; a pool thread is stopped
					// only if it is still alive after its pool was shut down.
					if (!usingExecutor)
						thread.stop();
					else if (thread.isAlive())
						thread.stop();
				}
			}
		}
	}

	private Thread[] getThreads() {
		ThreadGroup tg = Thread.currentThread().getThreadGroup();
		// If walking up is refused, enumeration starts from the last group reached.
		try {
			// walk up to the root thread group so that all threads are enumerated
			while (tg.getParent() != null)
				tg = tg.getParent();
		} catch (SecurityException se) {
			logger.info("获取应用的线程组失败！");
		}

		// Sizes the array 50 above the active count because enumerate drops threads that don't
		// fit; if it comes back exactly full, e.g. 80 of 80 slots, the size doubles to 160 and
		// enumeration is retried.
		int threadCountGuess = tg.activeCount() + 50;
		java.lang.Thread[] threads = new java.lang.Thread[threadCountGuess];
		int threadCountActual = tg.enumerate(threads);
		// make sure we don't have an exact fit
		while (threadCountActual == threadCountGuess) {
			threadCountGuess *= 2;
			threads = new java.lang.Thread[threadCountGuess];
			// note tg.enumerate(Thread[]) silently ignores any threads that
			// can't fit into the array
			threadCountActual = tg.enumerate(threads);
		}
		// Slots past the enumerated count stay null, which the caller skips.
		return threads;
	}

}
