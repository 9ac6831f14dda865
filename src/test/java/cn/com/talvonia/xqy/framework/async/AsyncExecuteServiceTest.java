/*
 * Exercises AsyncExecuteService and ExecutorUtil. A task run on a pool thread must see the
 * caller's TraceTags, TraceLogContext and MDC trace id, and failures and timeouts must arrive as
 * BusinessExceptions with the framework codes. Wrapped tasks must remove borrowed trace state from
 * pool threads, and the pool must grow when resized. The last test checks TraceLogContext's child
 * rpc ids and its log line.
 */
package cn.com.talvonia.xqy.framework.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.talvonia.xqy.framework.core.TraceTags;
import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.CodeConstants;
import cn.com.talvonia.xqy.framework.log.context.TraceLogContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.slf4j.MDC;

public class AsyncExecuteServiceTest {

    /**
     * A minimal concrete TraceLogContext with fixed log content, which becomes the
     * orderService@create tail of toTraceLog.
     */
    static class TestTraceLogContext extends TraceLogContext {
        TestTraceLogContext(String traceId, String rpcId) {
            super(traceId, rpcId);
        }

        protected String[] getTraceLogContent() {
            return new String[]{"orderService", "create"};
        }
    }

    /**
     * Trace state is held per thread, so it is reset after each test to stop one test's tags
     * leaking into the next on the same runner thread.
     */
    @After
    public void clearTrace() {
        TraceTags.setCurrentThreadTraceTags(null);
        TraceLogContext.setTraceLogContext(null);
    }

    @Test
    public void callRunsInThePoolWithTheCallersTraceState() {
        TraceTags.putTagValue("tenant", "t1");
        TraceLogContext context = new TestTraceLogContext("trace-1", "0");
        TraceLogContext.setTraceLogContext(context);
        // The task returns its thread and the trace values it sees, so they can be compared once
        // execute returns within its 5-second limit.
        Object[] seen = AsyncExecuteService.execute(() -> new Object[]{Thread.currentThread(),
                TraceTags.getTagValue("tenant"), TraceLogContext.currentTraceLogContext(),
                MDC.get(AsyncExecuteService.TRACE_ID_KEY)}, 5);
        assertNotSame(Thread.currentThread(), seen[0]);
        // MDC holds the trace id in the form (traceId=trace-1), not the bare id.
        assertArrayEquals(new Object[]{"t1", context, "(traceId=trace-1)"}, Arrays.copyOfRange(seen, 1, 4));
    }

    @Test
    public void failureAndTimeoutBecomeBusinessExceptions() {
        IllegalStateException cause = new IllegalStateException("broken");
        try {
            AsyncExecuteService.execute(() -> {
                throw cause;
            }, 5);
            fail();
        } catch (BusinessException e) {
            assertEquals(CodeConstants.ASYNC_EXCEPTION_ERROR.getCode(), e.getCode());
            // The original exception sits two causes deep, so it is wrapped once more beneath the
            // BusinessException.
            assertSame(cause, e.getCause().getCause());
        }
        try {
            AsyncExecuteService.execute(() -> {
                Thread.sleep(3000);
                return "late";
            }, 1, true);
            fail();
        } catch (BusinessException e) {
            assertEquals(CodeConstants.ASYNC_TIME_OUT_ERROR, e.getBusinessMessage());
            assertEquals("调用过程未能在1秒内完成.", e.getDetailMessage());
        }
    }

    @Test
    public void wrapCarriesTraceStateIntoAnotherThreadAndClearsIt() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        // Running a no-op first creates the single pool thread before any trace state is set, so
        // whatever the later tasks see must come from wrap and not from thread creation.
        pool.submit(() -> {}).get();
        TraceTags.putTagValue("tenant", "t2");
        TraceLogContext.setTraceLogContext(new TestTraceLogContext("trace-2", "0.1"));
        Callable<String> callable = () -> TraceTags.getTagValue("tenant") + " "
                + TraceLogContext.currentTraceLogContext().getTraceId();
        assertEquals("t2 trace-2", pool.submit(ExecutorUtil.wrap(callable)).get());
        String[] seen = new String[1];
        pool.submit(ExecutorUtil.wrap((Runnable) () -> seen[0] = TraceTags.getTagValue("tenant"))).get();
        assertEquals("t2", seen[0]);
        // Plain tasks submitted afterwards find no trace state, which shows that wrap removed what
        // it set on the pool thread.
        assertNull(pool.submit(() -> TraceTags.getCurrentThreadTraceTags()).get());
        assertNull(pool.submit(() -> TraceLogContext.currentTraceLogContext()).get());
        pool.shutdown();
        // Run on the caller's own thread, the caller keeps its trace state
        ExecutorUtil.wrap((Runnable) () -> {}).run();
        // Called inline, the wrapper must leave the caller's tags and context in place, and the
        // plain call that follows confirms this.
        assertEquals("t2 trace-2", ExecutorUtil.wrap(callable).call());
        assertEquals("t2 trace-2", callable.call());
    }

    @Test
    public void poolGrowsAboveFiftyThreads() throws Exception {
        // Each of the 60 tasks waits until all 60 have counted down, so they succeed only if 60
        // pool threads run at once; with fewer threads the latch times out and a task returns
        // false after 5 seconds.
        AsyncExecuteService.setThreadPoolSize(60);
        CountDownLatch running = new CountDownLatch(60);
        ExecutorService callers = Executors.newFixedThreadPool(60);
        List<Future<Boolean>> calls = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            calls.add(callers.submit(() -> AsyncExecuteService.execute(() -> {
                running.countDown();
                return running.await(5, TimeUnit.SECONDS);
            }, 10)));
        }
        for (Future<Boolean> call : calls) {
            assertTrue(call.get());
        }
        callers.shutdown();
    }

    @Test
    public void traceLogContextGivesChildRpcIdsAndALogLine() {
        TraceLogContext context = new TestTraceLogContext("trace-3", "0.2");
        // Each call raises a child counter that is appended to the parent rpc id 0.2.
        assertEquals("0.2.1", context.nextChildContextRpcId());
        assertEquals("0.2.2", context.nextChildContextRpcId());
        context.setStartTime(1000);
        context.setFinishTime(1250);
        context.setType("rpc");
        context.setResult("00");
        // Fields are joined by '|': start 1000, trace id, rpc id, type, result, elapsed 1250 -
        // 1000 = 250, then the log content joined by '@'.
        assertEquals("1000|trace-3|0.2|rpc|00|250|orderService@create", context.toTraceLog());
    }
}
