/*
 * Result callback whose check ServiceTemplateImpl runs before executeService, outside any
 * transaction.
 */
package cn.com.talvonia.xqy.framework.rpc.facadeimpl;

import cn.com.talvonia.xqy.framework.rpc.facade.Result;

public interface ResultServiceCheckCallback<T extends Result> extends ResultServiceCallback<T> {
    
    /**
     * 检测异常，在事物之外进行检测，抛出的异常由模板统一处理
     */
    public void check();
}
