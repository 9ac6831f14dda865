package cn.com.talvonia.xqy.framework.async;

/**
 * Task type for AsyncExecuteService. Unlike Runnable, it returns a value and may throw checked
 * exceptions.
 */
@Deprecated
public interface Call<V> {
    /**
     * Computes a result, or throws an exception if unable to do so.
     *
     * @return computed result
     * @throws Exception if unable to compute a result
     */
    V call() throws Exception;
}
