/*
 * Result variant carrying a single entity, created by the static success and error factories or
 * filled in place with returnSucess. The template in ServiceTemplateImpl hands such an instance to
 * a callback, for example. Each error factory sets success false, attaches an ErrorContext (given,
 * or built by ErrorContextFactory for the exception's type) and leaves entity null.
 */
package cn.com.talvonia.xqy.framework.rpc.facade;

import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.XQYException;

/**
 * 结果是单个实体
 * 
 * @param <T>
 * 
 */
public class SingleResult<T> extends Result {

    /**
     * Stays null on error results, so a null entity alone does not tell a failure from a success
     * built with null.
     */
    private T entity = null;

    /**
     * 返回成功
     * 
     * @param resultEntity
     */
    public void returnSucess(T resultEntity) {
        // Fills the existing instance, which lets a callback report its entity into the result the
        // template created.
        setSuccess(true);
        entity = resultEntity;
    }

    /**
     * success
     * 
     * @param entity
     * @return
     */
    public static <T> SingleResult<T> success(T entity) {
        SingleResult<T> singleResult = new SingleResult<T>();
        singleResult.entity = entity;
        singleResult.setSuccess(true);
        return singleResult;
    }

    /**
     * error
     * 
     * @param errorContext
     * @return
     */
    public static <T> SingleResult<T> error(ErrorContext errorContext) {
        // The supplied context is attached directly; no ErrorContextFactory mapping happens in
        // this overload.
        SingleResult<T> singleResult = new SingleResult<T>();
        singleResult.setSuccess(false);
        singleResult.setErrorContext(errorContext);
        return singleResult;
    }

    /**
     * error
     * 
     * @param xqyException
     * @return
     */
    @Deprecated
    public static <T> SingleResult<T> error(XQYException xqyException) {
        SingleResult<T> singleResult = new SingleResult<T>();
        singleResult.setSuccess(false);
        singleResult.setErrorContext(ErrorContextFactory.createErrorContext(xqyException));
        return singleResult;
    }

    /**
     * error
     * 
     * @param businessException
     * @return
     */
    public static <T> SingleResult<T> error(BusinessException businessException) {
        SingleResult<T> singleResult = new SingleResult<T>();
        singleResult.setSuccess(false);
        // Passing null still produces a context, since the factory falls back to
        // DEFAULT_ERROR_CODE with the business flag true.
        ErrorContext errorContext = ErrorContextFactory.createErrorContext(businessException);

        singleResult.setErrorContext(errorContext);
        return singleResult;
    }

    /**
     * error
     * 
     * @param runtimeException
     * @return
     */
    public static <T> SingleResult<T> error(RuntimeException runtimeException) {
        SingleResult<T> singleResult = new SingleResult<T>();
        singleResult.setSuccess(false);
        // An IllegalArgumentException argument lands here, so it reports DEFAULT_ERROR_CODE and
        // DEFAULT_ERROR_MESSAGE rather than ARGUMENT_ERROR_CODE, and the exception text is not
        // kept.
        singleResult.setErrorContext(ErrorContextFactory.createErrorContext(runtimeException));
        return singleResult;
    }

    /**
     * @param entity
     *            the entity to set
     */
    public void setEntity(T entity) {
        this.entity = entity;
    }

    /**
     * @return the entity
     */
    public T getEntity() {
        return entity;
    }

}
