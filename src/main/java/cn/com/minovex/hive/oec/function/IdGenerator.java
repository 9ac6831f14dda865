package cn.com.minovex.hive.oec.function;

import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.facade.IdGenFacade;
import cn.com.talvonia.xqy.framework.rpc.facade.SingleResult;
import cn.com.minovex.hive.oec.enums.OecIdCatalogEnum;
import cn.com.minovex.hive.oec.util.IdGeneratorUtil;

import com.alibaba.dubbo.common.utils.ConcurrentHashSet;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.collections.CollectionUtils;
import org.apache.hadoop.hive.ql.exec.UDF;
import org.apache.hadoop.hive.ql.udf.UDFType;

/**
 * This is a Hive UDF. The static queue is shared by all instances in one JVM, so ids fetched for
 * one row serve later rows.
 * Not deterministic, so Hive calls it for each row instead of folding a call with constant
 * arguments into one value.
 */
@UDFType(deterministic = false)
public class IdGenerator extends UDF {
    // ids fetched in batches from the id service and handed out one by one
    private static final Queue<Long> queue = new ConcurrentLinkedQueue<>();

    public Long evaluate(String env, Long ids) {
        IdGenFacade idGenFacade = IdGeneratorUtil.getIdGenFacade(env);
        try {
            // Fast path without the lock. Only an empty queue leads to a remote call.
            Long id = queue.poll();
            if (id != null) {
                return id;
            }
            synchronized (IdGenerator.class) {
                // Check again under the lock, because another thread may have refilled the queue
                // while this one waited.
                id = queue.poll();
                if (id != null) {
                    return id;
                }
                Thread.sleep(200);
                long start = System.currentTimeMillis();
                // Each call fetches 10000 ids, always under OEC_EMPOWER_EFFECTIVE_TASK_ID,
                // whatever env is passed.
                SingleResult<List<Long>> singleResult = idGenFacade.getIds(OecIdCatalogEnum.getAppId(), OecIdCatalogEnum.OEC_EMPOWER_EFFECTIVE_TASK_ID.getBizType(), 10000);
                System.out.println("获取id耗时：" + (System.currentTimeMillis() - start));
                if (singleResult.isSuccess() && CollectionUtils.isNotEmpty(singleResult.getEntity())) {
                    queue.addAll(singleResult.getEntity());
                } else {
                    throw new IllegalStateException("获取id失败：" + singleResult.getErrorContext());
                }
            }
            // This is null when other threads drained the queue after the lock was released.
            return queue.poll();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt is kept for the caller, and no id is made up in place of a service id.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("获取id被中断", e);
        }
    }

    /**
     * Starts 200000 threads against the test env and counts the distinct ids after 10 seconds.
     */
    public static void main(String[] args) throws InterruptedException {
        final ConcurrentHashSet<Long> concurrentSet = new ConcurrentHashSet<Long>();
        for (int i = 0; i < 200000; i++) {
            new Thread(
                    () -> {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        IdGenerator idGenerator = new IdGenerator();
                        Long id = idGenerator.evaluate("test", 1L);
                        concurrentSet.add(id);
                    }
            ).start();
        }
        Thread.sleep(10000);
        System.out.println("id count:" + concurrentSet.size());

    }
}
