package cn.com.talvonia.xqy.framework.exception;

/**
 * 框架错误码
 */
public class CodeConstants {

    /**
     * 异步调用被中断
     */
    public static final ExceptionDefinition ASYNC_INTERRUPTED_ERROR = new ExceptionDefinition("10000001", "异步调用被中断");

    /**
     * 异步调用异常
     */
    public static final ExceptionDefinition ASYNC_EXCEPTION_ERROR = new ExceptionDefinition("10000002", "异步调用异常");

    /**
     * 异步调用超时
     */
    public static final ExceptionDefinition ASYNC_TIME_OUT_ERROR = new ExceptionDefinition("10000003", "异步调用超时");

}
