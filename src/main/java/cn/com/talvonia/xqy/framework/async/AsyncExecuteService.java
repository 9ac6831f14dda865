package cn.com.talvonia.xqy.framework.async;

import cn.com.talvonia.xqy.framework.core.TraceTags;
import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.CodeConstants;
import cn.com.talvonia.xqy.framework.log.context.TraceLogContext;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @Description :  Excute async job  
 * @Project     :  suyang-java
 * @Program Name:  cn.com.talvonia.xqy.framework.async.AsyncExecuteService.java
 * @Class Name  :  AsyncExecuteService
 */
@Deprecated
public class AsyncExecuteService {
    private static Logger LOGGER = LoggerFactory.getLogger(AsyncExecuteService.class);
    /**
     * One fixed pool of 50 threads shared by every caller in the JVM. setThreadPoolSize can resize
     * it later.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(50);

    public static final String RPC_ID_KEY = "rpcId";
    public static final String TRACE_ID_KEY = "traceId";//日志跟踪id


    /**
     * <b>执行异步调用,带超时控制</b>
     * @param timeout 超时时间,单位为秒(s)
     * @param interruptIfTimeout 超时后取消执行时是否中断正在执行的任务
     * @return 返回执行的数据
     */
    public static <T> T execute(final Call<T> call, int timeout,
                                boolean interruptIfTimeout) throws BusinessException {
   
        // Trace state is read here, on the caller's thread. Pool threads are reused, so they do
        // not reliably inherit the caller's thread-local values.
        TraceTags traceTags = TraceTags.getCurrentThreadTraceTags();
        final TraceLogContext traceLogContext= TraceLogContext.currentTraceLogContext();
        final String asyncCallId = UUID.randomUUID().toString();
        Callable<T> task = new Callable<T>() {
        	public T call() throws Exception {
        	    LOGGER.info("Execute async execution, asyncCallId="+asyncCallId);
                    //设置当前线程的staceTags
        	    TraceTags.setCurrentThreadTraceTags(traceTags);
        	     // 1、此刻已经进了异步线程了
                    TraceLogContext.setTraceLogContext(traceLogContext);
                    //将traceId的值进行初始化
                    MDC.remove(TRACE_ID_KEY);
                    if(traceLogContext != null){
                	MDC.put(TRACE_ID_KEY,"(traceId="+traceLogContext.getTraceId()+")");
                    }
        	return call.call();
        	}
        };
        
        LOGGER.info("Submit async execution, asyncCallId="+asyncCallId);
        Future<T> future = executor.submit(task);
        T result = null;
        try {
        	
            // Blocks the caller for at most timeout seconds. With zero or a negative value it
            // times out at once unless the task has already finished.
            result = future.get(timeout, TimeUnit.SECONDS);
            LOGGER.info("Finish async execution, asyncCallId="+asyncCallId);
            return result;
            
        /**
         *Thrown if the current thread was interrupted while waiting.
         */
        } catch (InterruptedException e) {
            LOGGER.info("Interrupt async execution, asyncCallId="+asyncCallId);
            LOGGER.error(e.getClass().getCanonicalName()+ ":" +e.getMessage());
            throw new BusinessException(CodeConstants.ASYNC_INTERRUPTED_ERROR,e);
        
        /**
         * Thrown if the computation threw an exception.<br>
         * This exception can be inspected using the getCause() method
         */
        } catch (ExecutionException e) {
            LOGGER.info("Exception happens on async execution, asyncCallId="+asyncCallId);
            LOGGER.error(e.getClass().getCanonicalName() + ":" + e.getMessage());
            throw new BusinessException(CodeConstants.ASYNC_EXCEPTION_ERROR,e);
        
        /**
         * Thrown if the wait timed out
         */
        } catch (TimeoutException e) {
            // The future is cancelled so that a task still queued never starts. When
            // interruptIfTimeout is false, a task that is already running goes on until it ends.
            future.cancel(interruptIfTimeout);
            LOGGER.info("Timeout on async execution, asyncCallId="+asyncCallId);
            LOGGER.error(e.getClass().getCanonicalName() + ":" + e.getMessage());
            throw new BusinessException(CodeConstants.ASYNC_TIME_OUT_ERROR, "调用过程未能在"+timeout+"秒内完成.", e);
        }
    }

    /**
     * <b>执行异步调用,带超时控制,超时后取消执行但不中断正在执行的任务</b>
     * @return 异步结果
     */
    public static <T> T execute(Call<T> call, int timeout) throws BusinessException {
        return AsyncExecuteService.execute(call, timeout, false);
    }

    /**
     * The maximum, 50 at creation, is raised first when the new size is above it. A negative
     * size makes setCorePoolSize throw IllegalArgumentException.
     */
    public static void setThreadPoolSize(int size) {
        if(executor instanceof ThreadPoolExecutor) {
            if(size > ((ThreadPoolExecutor)executor).getMaximumPoolSize()) {
                ((ThreadPoolExecutor)executor).setMaximumPoolSize(size);
            }
            ((ThreadPoolExecutor)executor).setCorePoolSize(size);
        }
    }

}
