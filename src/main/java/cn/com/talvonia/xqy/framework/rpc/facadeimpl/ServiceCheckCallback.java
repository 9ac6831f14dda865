/*
 * Optional check a ServiceCallback may also implement, run before executeService.
 */
package cn.com.talvonia.xqy.framework.rpc.facadeimpl;

public interface ServiceCheckCallback {

    /**
     * 检测异常，在事物之外进行检测，抛出的异常由模板记录日志后抛出
     */
    public void check();

}
