/*
 * Maps failures to ErrorContext values, with one overload per source: an ExceptionDefinition, a
 * raw code and message, or an exception type. Java picks the overload from the argument's static
 * type, so a RuntimeException variable holding an IllegalArgumentException gets the default
 * context, not the argument one. Contexts built from XQYException, BusinessException and
 * IllegalArgumentException carry the business flag true. Those built from RuntimeException and
 * Throwable carry false.
 */
package cn.com.talvonia.xqy.framework.rpc.facade;

import cn.com.talvonia.xqy.framework.core.BusinessMessage;
import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.ExceptionDefinition;
import cn.com.talvonia.xqy.framework.exception.XQYException;

public class ErrorContextFactory {

    /**
     * 业务层异常
     *
     * @param exceptionDefinition
     * @param message
     * @return
     */
    public static ErrorContext createErrorContext(ExceptionDefinition exceptionDefinition,
            String message) {
        // With a null definition it falls back to the default code and message but keeps the
        // caller's text as detail. For example, (null, "timeout") gives DEFAULT_ERROR_CODE,
        // DEFAULT_ERROR_MESSAGE, detail "timeout" and flag false.
        if (exceptionDefinition != null)
            return new ErrorContext(exceptionDefinition.getCode(), exceptionDefinition.getMessage(),
                    message);
        return new ErrorContext(ErrorContext.DEFAULT_ERROR_CODE,
                ErrorContext.DEFAULT_ERROR_MESSAGE, message);
    }

    public static ErrorContext createErrorContext(String errorcode, String errorMsg) {
        // Detail is left as an empty string and the business flag false, through the two-argument
        // constructor.
        return new ErrorContext(errorcode, errorMsg);
    }

    /**
     * 业务层异常
     *
     * @param exception
     * @return
     */
    public static ErrorContext createErrorContext(XQYException exception) {
        // There is no null check here; a null exception or a null getExceptionInfo() result throws
        // NullPointerException.
        return new ErrorContext(exception.getExceptionInfo().getCode(), exception
                .getExceptionInfo().getMessage(), exception.getMessage(), true);
    }

    /**
     * 业务层异常
     *
     * @param exception
     * @return
     */
    public static ErrorContext createErrorContext(BusinessException exception) {
        if (exception != null) {
            BusinessMessage businessMessage = exception.getBusinessMessage();
            // A BusinessMessage, when present, overrides the exception's own code and message; the
            // detail comes from getDetailMessage in both branches.
            if (businessMessage != null)
                return new ErrorContext(businessMessage.getCode(), businessMessage.getMessage(),
                        exception.getDetailMessage(), true);

            return new ErrorContext(exception.getCode(), exception.getMessage(),
                    exception.getDetailMessage(), true);
        }
        // A null exception still yields a business-flagged context with the default code and an
        // empty detail.
        return new ErrorContext(ErrorContext.DEFAULT_ERROR_CODE,
                ErrorContext.DEFAULT_ERROR_MESSAGE, "", true);
    }

    /**
     * 参数异常
     *
     * @param exception
     * @return
     */
    public static ErrorContext createErrorContext(IllegalArgumentException exception) {
        return new ErrorContext(ErrorContext.ARGUMENT_ERROR_CODE,
                ErrorContext.ARGUMENT_ERROR_MESSAGE, exception.getMessage(), true);
    }

    /**
     * 系统异常
     *
     * @param runtimeException
     * @return
     */
    public static ErrorContext createErrorContext(RuntimeException runtimeException) {
        // The exception is not read; both message fields get DEFAULT_ERROR_MESSAGE, so its text
        // never reaches the caller.
        return new ErrorContext(ErrorContext.DEFAULT_ERROR_CODE,
                ErrorContext.DEFAULT_ERROR_MESSAGE, ErrorContext.DEFAULT_ERROR_MESSAGE, false);
    }

    /**
     * 处理其他类型的异常
     *
     * @param exception
     * @return
     */
    public static ErrorContext createErrorContext(Throwable exception) {
        return new ErrorContext(ErrorContext.DEFAULT_ERROR_CODE,
                ErrorContext.DEFAULT_ERROR_MESSAGE, ErrorContext.DEFAULT_ERROR_MESSAGE, false);
    }

}
