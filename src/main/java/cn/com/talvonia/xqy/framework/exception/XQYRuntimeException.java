/*
 * Plain unchecked exception with no extra state; each constructor passes its arguments straight to
 * RuntimeException.
 */
package cn.com.talvonia.xqy.framework.exception;

/**
 * Description :  runtime exception
 * Project     :  suyang-runble
 * Program Name:  cn.com.talvonia.xqy.framework.exception.XQYRuntimeException
 * Class Name  :  XQYRuntimeException
 */
@Deprecated
public class XQYRuntimeException extends RuntimeException {

    public XQYRuntimeException() {
        super();
    }

    public XQYRuntimeException(String message) {
        super(message);
    }

    public XQYRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public XQYRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * Protected, for subclasses only: lets them turn off suppressed-exception recording or
     * stack-trace capture, as RuntimeException's matching constructor does.
     */
    protected XQYRuntimeException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
