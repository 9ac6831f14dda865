/*
 * An immutable pair of error code and message that implements BusinessMessage, so fixed
 * definitions such as those in CodeConstants can be passed straight to BusinessException.
 */
package cn.com.talvonia.xqy.framework.exception;

import cn.com.talvonia.xqy.framework.core.BusinessMessage;

/**
 * 异常定义：错误码和错误消息
 */
public class ExceptionDefinition implements BusinessMessage {

    private final String code;

    private final String message;

    public ExceptionDefinition(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
