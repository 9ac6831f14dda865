/*
 * Result variant carrying a list payload, built either by the static success and error factories
 * or by returnSucess on an existing instance. The error factories leave list null and attach an
 * ErrorContext, either the one given or one built by ErrorContextFactory for the exception's type.
 * Overload choice follows the static argument type. An IllegalArgumentException passed here
 * resolves to the RuntimeException overload and so reports DEFAULT_ERROR_CODE, not
 * ARGUMENT_ERROR_CODE.
 */
package cn.com.talvonia.xqy.framework.rpc.facade;

import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.XQYException;

import java.util.List;

/**
 * 结果是列表结构
 * 
 * @param <T>
 */
public class ListResult<T> extends Result {

    /**
     * Null until success, returnSucess or setList supplies a value; every error factory leaves it
     * null.
     */
    private List<T> list;

    /**
     * 返回集合值
     * 
     * @param resultList
     */
    public void returnSucess(List<T> resultList) {
        // Fills an instance that already exists, such as one from createDefaultResult in the
        // service template, instead of creating a new one.
        setSuccess(true);
        list = resultList;
    }

    /**
     * success
     * 
     * @param list
     * @return
     */
    public static <T> ListResult<T> success(List<T> list) {
        ListResult<T> listResult = new ListResult<T>();
        // Written directly with no check, so success(null) yields a successful result whose list
        // is null.
        listResult.list = list;
        listResult.setSuccess(true);
        return listResult;
    }

    /**
     * error
     * 
     * @param errorContext
     * @return
     */
    public static <T> ListResult<T> error(ErrorContext errorContext) {
        ListResult<T> listResult = new ListResult<T>();
        listResult.setSuccess(false);
        listResult.setErrorContext(errorContext);
        return listResult;
    }

    /**
     * error
     * 
     * @param businessException
     * @return
     */
    public static <T> ListResult<T> error(BusinessException businessException) {
        ListResult<T> listResult = new ListResult<T>();
        listResult.setSuccess(false);
        // A null argument still produces a context, since the factory falls back to the default
        // code with the business flag true.
        listResult.setErrorContext(ErrorContextFactory.createErrorContext(businessException));
        return listResult;
    }

    /**
     * error
     * 
     * @param xqyException
     * @return
     */
    public static <T> ListResult<T> error(XQYException xqyException) {
        ListResult<T> listResult = new ListResult<T>();
        listResult.setSuccess(false);
        listResult.setErrorContext(ErrorContextFactory.createErrorContext(xqyException));
        return listResult;
    }

    /**
     * error
     * 
     * @param runtimeException
     * @return
     */
    public static <T> ListResult<T> error(RuntimeException runtimeException) {
        ListResult<T> listResult = new ListResult<T>();
        listResult.setSuccess(false);
        // The exception's message is not kept; the context carries only the default code and
        // message.
        listResult.setErrorContext(ErrorContextFactory.createErrorContext(runtimeException));
        return listResult;
    }

    /**
     * @param list
     *            the list to set
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * @return the list
     */
    public List<T> getList() {
        return list;
    }

}
