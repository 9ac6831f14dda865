/*
 * A base result holding a success flag and, on failure, an error context. A new result starts with
 * success false, so a caller must set it explicitly on success.
 */
package cn.com.talvonia.xqy.framework.rpc.facade;

/**
 * 结果基类：是否成功，失败时的错误信息
 *
 */
public class Result extends DTO {

    private static final long serialVersionUID = 20151111200411L;

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 错误信息
     */
    private ErrorContext errorContext;

    /**
     * 返回失败
     *
     * @param errorContext
     */
    public void returnError(ErrorContext errorContext) {
        // Clears success even if it was set earlier, so the flag and the error context cannot
        // disagree.
        this.success = false;
        this.errorContext = errorContext;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrorContext getErrorContext() {
        return errorContext;
    }

    public void setErrorContext(ErrorContext errorContext) {
        this.errorContext = errorContext;
    }

}
