/*
 * Result with no payload: only the success flag and, on failure, an ErrorContext. Instances come
 * from the static success and error factories, or from returnSucess on an existing one. The error
 * overloads differ only in how the context is obtained: given directly, or built by
 * ErrorContextFactory from the exception's static type.
 */
package cn.com.talvonia.xqy.framework.rpc.facade;

import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.XQYException;

/**
 * 结果是void
 * 
 */
public class VoidResult extends Result {

    /**
     * 成功
     */
    public void returnSucess() {
        // Sets only the flag, for a result obtained elsewhere, such as from a template's
        // createDefaultResult.
        setSuccess(true);
    }

    /**
     * success
     * 
     * @return
     */
    public static VoidResult success() {
        VoidResult voidResult = new VoidResult();
        voidResult.setSuccess(true);
        return voidResult;
    }

    /**
     * error
     * 
     * @param errorContext
     * @return
     */
    public static VoidResult error(ErrorContext errorContext) {
        VoidResult voidResult = new VoidResult();
        voidResult.setSuccess(false);
        voidResult.setErrorContext(errorContext);
        return voidResult;
    }

    /**
     * error
     * 
     * @param xqyException
     * @return
     */
    @Deprecated
    public static VoidResult error(XQYException xqyException) {
        VoidResult voidResult = new VoidResult();
        voidResult.setSuccess(false);
        // The factory reads getExceptionInfo without a null check, so a null argument throws
        // NullPointerException here.
        voidResult.setErrorContext(ErrorContextFactory.createErrorContext(xqyException));
        return voidResult;
    }

    /**
     * error
     * 
     * @param businessException
     * @return
     */
    public static VoidResult error(BusinessException businessException) {
        VoidResult voidResult = new VoidResult();
        voidResult.setSuccess(false);
        // A null BusinessException still gives a failed result, with the default code and the
        // business flag true.
        ErrorContext errorContext = ErrorContextFactory.createErrorContext(businessException);

        voidResult.setErrorContext(errorContext);
        return voidResult;
    }

    /**
     * error
     * 
     * @param runtimeException
     * @return
     */
    public static VoidResult error(RuntimeException runtimeException) {
        VoidResult voidResult = new VoidResult();
        voidResult.setSuccess(false);
        // The exception's text is dropped; the context holds the default code with
        // DEFAULT_ERROR_MESSAGE as both message and detail.
        voidResult.setErrorContext(ErrorContextFactory.createErrorContext(runtimeException));
        return voidResult;
    }

}
