/*
 * Holds per-request tracing state: a trace id shared by a whole call chain, a dotted rpc id
 * placing this hop in it, plus start and finish times, type and result. The current context lives
 * in an inheritable thread-local, child rpc ids come from a per-context counter, and toTraceLog
 * renders one pipe-separated line whose last field comes from the subclass.
 */
package cn.com.talvonia.xqy.framework.log.context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * 日志上下文
 * 请参考 Dapper的实现方式
 */
public abstract class TraceLogContext {
    public static final String RPC_ID_SEPARATOR = ".";
    public static final String TRACE_LOG_SEPARATOR = "|";
    public static final String TRACE_LOG_CONTENT_SEPARATOR = "@";
    //rpcId key / traceId key。
    public static final String RPC_ID_KEY = "rpcId";
    public static final String TRACE_ID_KEY = "traceId";

    /**
     * Threads started after a context is set inherit a reference to the same object, not a copy.
     */
    private static final InheritableThreadLocal<TraceLogContext> CONTEXT_HOLDER = new InheritableThreadLocal<TraceLogContext>();
    /**
     * Atomic, so concurrent child calls from one context each get a distinct index.
     */
    private AtomicInteger childContextIndex = new AtomicInteger(0);

    //链路日志上下文.需要从上一次请求获得并往下一次请求传递
    Map<String, String> tracerContext = new HashMap<String, String>();
    //父日志上下文
    TraceLogContext parentLogContext;
    //事物开始时间
    long startTime = 0;
    //事物结束时间
    long finishTime = 0;
    //执行结果
    String result = "";
    //类型
    String type = "";
    //是traceLog根上下文
    boolean isRootContext = false;

    public TraceLogContext() {
    }

    public TraceLogContext(final String traceId, final String rpcId) {
        tracerContext.put(TRACE_ID_KEY, traceId);
        tracerContext.put(RPC_ID_KEY, rpcId);
    }

    /**
     * 返回线程变量中的TraceLogContext
     */
    public static TraceLogContext currentTraceLogContext() {
        return CONTEXT_HOLDER.get();
    }

    /**
     * 向线程变量中设置TraceLogContext
     */
    public static void setTraceLogContext(TraceLogContext traceLogContext) {
        CONTEXT_HOLDER.set(traceLogContext);
    }

    /**
     * 为下一个子链路的执行提供一个rpcId
     */
    public String nextChildContextRpcId() {
        // Appends the next counter value to this context's rpc id: with rpcId 0.1, successive
        // calls return 0.1.1, 0.1.2 and so on; the counter starts at 1 and is never reset.
        return tracerContext.get(TraceLogContext.RPC_ID_KEY) + RPC_ID_SEPARATOR + childContextIndex.incrementAndGet();
    }

    public String toTraceLog() {
        // Field order is start time, trace id, rpc id, type, result, elapsed time, then the
        // subclass's content joined by @, e.g. 100|t1|0.1|rpc|ok|25|a@b; null items become empty
        // text.
        return StringUtils.join(new Object[]{getStartTime(), getTraceId(), getRpcId(), getType(), getResult(), getElapsedTime(), StringUtils.join(getTraceLogContent(), TRACE_LOG_CONTENT_SEPARATOR)}, TRACE_LOG_SEPARATOR);
    }

    protected abstract String[] getTraceLogContent();

    public String getTraceId() {
        return tracerContext.get(TRACE_ID_KEY);
    }


    public void setTraceId(String traceId) {
        tracerContext.put(TRACE_ID_KEY, traceId);
    }

    public void setRpcId(String rpcId) {
        tracerContext.put(RPC_ID_KEY, rpcId);
    }

    public String getRpcId() {
        return tracerContext.get(RPC_ID_KEY);
    }

    public long getElapsedTime() {
        // Both times start at 0, so the value is meaningful only once start and finish have both
        // been set.
        return finishTime - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public TraceLogContext getParentLogContext() {
        return parentLogContext;
    }

    public void setParentLogContext(TraceLogContext parentLogContext) {
        this.parentLogContext = parentLogContext;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRootContext() {
        return isRootContext;
    }

    public void setRootContext(boolean rootContext) {
        isRootContext = rootContext;
    }
}
