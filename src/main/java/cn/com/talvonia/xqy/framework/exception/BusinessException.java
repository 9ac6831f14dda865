/*
 * A runtime exception that carries an error code and a detail message. It is built either from a
 * raw code and message, or from a BusinessMessage whose code and message take over. In the
 * BusinessMessage form, the detail message can be given, or it defaults to the cause's message.
 */
package cn.com.talvonia.xqy.framework.exception;

import cn.com.talvonia.xqy.framework.core.BusinessMessage;

/**
 * 业务异常：带错误码，或带一个BusinessMessage（其错误码和消息优先），详细信息说明出错的原因
 */
public class BusinessException extends RuntimeException {

    private BusinessMessage businessMessage;

    private String code;

    private String detailMessage;

    public BusinessException(String code, String message) {
        super(message);
        this.code = code;
        // In this form the detail message simply repeats the exception message.
        this.detailMessage = message;
    }

    public BusinessException(BusinessMessage businessMessage, Throwable cause) {
        // A null cause gives a null detail message rather than failing.
        this(businessMessage, cause == null ? null : cause.getMessage(), cause);
    }

    public BusinessException(BusinessMessage businessMessage, String detailMessage, Throwable cause) {
        super(businessMessage.getMessage(), cause);
        this.businessMessage = businessMessage;
        this.code = businessMessage.getCode();
        this.detailMessage = detailMessage;
    }

    public BusinessMessage getBusinessMessage() {
        return businessMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

}
