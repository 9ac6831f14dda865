package cn.com.talvonia.xqy.framework.rpc.facadeimpl;

import cn.com.talvonia.xqy.framework.rpc.facade.Result;

/**
 * 封装了服务回调接口
 */
public interface ResultServiceCallback<T extends Result> {
    
    /**
     * 创建默认result，模板会将他初始化成功，如果出错，则会在模板中设置为失败
     */
    T createDefaultResult();

    /**
     * 执行业务方法，执行不成功之后不能将result处理成功，直接抛出业务异常
     * 逻辑上讲，执行了业务方法异常之后，只有业务方法修改他为失败，但是这时候无法设置失败原因，所以还是直接抛出好
     */
    void executeService(T result);
    
}
