/*
 * Wraps tasks so they run under the trace tags and trace log context of the thread that called
 * wrap, which is usually the thread submitting to a pool. Both values are captured once, at wrap
 * time, as references, so a task that adds tags changes the same TraceTags object the caller
 * holds. The Runnable and Callable versions take the same steps: install the captured state, run
 * the task, then reset that state in finally.
 */
package cn.com.talvonia.xqy.framework.async;

import cn.com.talvonia.xqy.framework.core.TraceTags;
import cn.com.talvonia.xqy.framework.log.context.TraceLogContext;

import java.util.concurrent.Callable;

public class ExecutorUtil {

    public static Runnable wrap(Runnable runnable) {
        final TraceTags traceTags = TraceTags.getCurrentThreadTraceTags();
        final TraceLogContext traceLogContext = TraceLogContext.currentTraceLogContext();
        // Remembered so the finally block can tell a run on the wrapping thread itself from a run
        // on a worker thread.
        final Thread submitter = Thread.currentThread();
        return new Runnable() {
            public void run() {
                TraceLogContext.setTraceLogContext(traceLogContext);
                TraceTags.setCurrentThreadTraceTags(traceTags);
                try {
                    runnable.run();
                } finally {
                    // Cleared even when the task throws, so a reused pool thread carries no stale
                    // context into its next task. Run on the submitting thread itself (a direct call
                    // or a caller-runs policy), the caller's own state is put back instead.
                    TraceTags.setCurrentThreadTraceTags(Thread.currentThread() == submitter ? traceTags : null);
                    TraceLogContext.setTraceLogContext(Thread.currentThread() == submitter ? traceLogContext : null);
                }
            }
        };
    }
    
    /**
     * Raw-typed, so the result comes back as Object and callers must cast it.
     */
    public static Callable wrap(Callable callable) {
	final TraceTags traceTags = TraceTags.getCurrentThreadTraceTags();
        final TraceLogContext traceLogContext = TraceLogContext.currentTraceLogContext();
        final Thread submitter = Thread.currentThread();
        return new Callable() {
            @Override
            public Object call() throws Exception {
                TraceLogContext.setTraceLogContext(traceLogContext);
                TraceTags.setCurrentThreadTraceTags(traceTags);
                try {
            	    return callable.call();
                } finally {
            	    TraceTags.setCurrentThreadTraceTags(Thread.currentThread() == submitter ? traceTags : null);
                    TraceLogContext.setTraceLogContext(Thread.currentThread() == submitter ? traceLogContext : null);
                }
            }
        };
    }

}
