package cn.com.talvonia.xqy.framework.rpc.facadeimpl;

/**
 * 封装了服务回调接口，直接返回业务数据
 *
 */
public interface ServiceCallback<T> {
    /**
     * 执行具体的service业务方法，返回具体的dto数据
     */
    T executeService();
}
