/*
 * Carries the failure details a Result hands back across the facade: an error code, a short
 * message, a detail message and a flag that separates business errors from system errors. The
 * constructors are package-private, so code outside this package gets instances from
 * ErrorContextFactory, which picks the values for each kind of failure. The public setters still
 * allow later edits. The four constants supply the code and message for the default case and for
 * the argument-error case.
 */
package cn.com.talvonia.xqy.framework.rpc.facade;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 错误信息封装
 *
 */
public class ErrorContext implements Serializable {

    /**
     * 默认错误码
     */
    public static final String DEFAULT_ERROR_CODE = "11111111";

    /**
     * 默认错误消息
     */
    public static final String DEFAULT_ERROR_MESSAGE = "网络异常，请联系管理员";

    /**
     * 参数异常错误码
     */
    public static final String ARGUMENT_ERROR_CODE = "10000000";

    /**
     * 参数异常错误消息
     */
    public static final String ARGUMENT_ERROR_MESSAGE = "参数异常";

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 错误详细信息
     */
    private String detailMessage;

    /**
     * 是否业务异常
     */
    private boolean isBusinessError;

    /**
     * @param errorCode
     * @param errorMessage
     * @param detailMessage
     * @param isBusinessError
     */
    ErrorContext(String errorCode, String errorMessage, String detailMessage,
            boolean isBusinessError) {
        // Only constructor that takes the business flag; ErrorContextFactory uses it for every
        // context built from an exception.
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.detailMessage = detailMessage;
        this.isBusinessError = isBusinessError;
    }

    /**
     * @param errorCode
     * @param errorMessage
     * @param detailMessage
     */
    ErrorContext(String errorCode, String errorMessage, String detailMessage) {
        // Leaves the business flag false; the factory uses it for the ExceptionDefinition case.
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.detailMessage = detailMessage;
        this.isBusinessError = false;
    }

    /**
     * @param errorCode
     * @param errorMessage
     */
    ErrorContext(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        // Detail starts as an empty string rather than null, so getDetailMessage returns non-null
        // unless a setter changes it.
        this.detailMessage = "";
        this.isBusinessError = false;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    @Override
    public String toString() {
        // Reflection-based, so it includes isBusinessError and any instance field added later
        // without editing this method.
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * 是否业务异常
     *
     * @return boolean 是否业务异常
     */
    public boolean isBusinessError() {
        // The getter and setter follow the bean pattern for a property named businessError, so
        // bean tools see that name rather than isBusinessError.
        return isBusinessError;
    }

    /**
     * 设置是否业务异常
     *
     * @param businessError
     *            是否业务异常
     */
    public void setBusinessError(boolean businessError) {
        this.isBusinessError = businessError;
    }

}
