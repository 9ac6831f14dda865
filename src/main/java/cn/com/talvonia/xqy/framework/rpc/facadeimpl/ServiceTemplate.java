package cn.com.talvonia.xqy.framework.rpc.facadeimpl;

import cn.com.talvonia.xqy.framework.rpc.facade.Result;

/**
 * dto数据传输模板，定义，他应该是和事物相关的，他需要具备的事物能力需要注意
 *
 */
public interface ServiceTemplate {

    /**
     * 在事物中执行，返回的对象只允许是实现了Result接口的，这样的话，执行失败，才能足够的表明失败的内容
     * 如果回调实现了ResultServiceCheckCallback，会先在事物之外调用check
     */
    public <T extends Result> T executeWithTx(String bizName, ResultServiceCallback<T> serviceCallback);

    /**
     * 不使用事物执行，异常会被转换为失败的result
     */
    public <T extends Result> T executeWithoutTx(String bizName, ResultServiceCallback<T> serviceCallback);

    /**
     * 在事物中执行，返回的不是result，异常记录日志后抛出
     */
    @Deprecated
    public <T> T executeWithTx(String bizName, ServiceCallback<T> serviceCallback);

    /**
     * 不使用事物执行，返回的不是result，异常记录日志后抛出
     */
    @Deprecated
    public <T> T executeWithoutTx(String bizName, ServiceCallback<T> serviceCallback);

}
