/*
 * Unchecked exception that can carry an ExceptionDefinition, built from a code and a message,
 * alongside the usual message and cause.
 */
package cn.com.talvonia.xqy.framework.exception;

import cn.com.talvonia.xqy.framework.rpc.facade.ErrorContext;

import org.apache.commons.lang3.builder.ToStringBuilder;

@Deprecated
public class XQYException extends RuntimeException {

	/**
	 * Constructors that take no definition keep this default from ErrorContext; the two that take
	 * one overwrite it, even with null.
	 */
	private ExceptionDefinition exceptionInfo  = new ExceptionDefinition(ErrorContext.DEFAULT_ERROR_CODE, ErrorContext.DEFAULT_ERROR_MESSAGE);
	
    public XQYException(ExceptionDefinition exceptionInfo) {
    	this.exceptionInfo = exceptionInfo;
    }
    
    public XQYException(String message, ExceptionDefinition exceptionInfo) {
        super(message);
        this.exceptionInfo = exceptionInfo;
    }
    public XQYException() {
        super();
    }

    public XQYException(String message) {
        super(message);
    }

    public XQYException(String message, Throwable cause) {
        super(message, cause);
    }

    public XQYException(Throwable cause) {
        super(cause);
    }

    protected XQYException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

	public ExceptionDefinition getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(ExceptionDefinition exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}
    
    /**
     * Builds the text from the object's fields by reflection, so it shows exceptionInfo rather
     * than Throwable's usual class-and-message form.
     */
    @Override
    public String toString() {
		return ToStringBuilder.reflectionToString(this);
    }
}
