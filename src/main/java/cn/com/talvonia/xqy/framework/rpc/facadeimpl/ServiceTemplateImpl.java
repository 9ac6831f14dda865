/*
 * Runs service callbacks through one of two templates, optionally inside a Spring transaction via
 * transactionTemplate, which must be set before any transactional call. The four public entry
 * points only choose between the two private execute overloads and pass the transaction flag. For
 * a ResultServiceCallback, the template creates the result and marks it successful, runs check
 * outside the transaction, then executeService. Any exception from those two steps becomes an
 * ErrorContext on that same result instead of being thrown. For a ServiceCallback, it returns the
 * callback's own value, and it logs and rethrows failures, wrapping any other Throwable in a
 * RuntimeException.
 */
package cn.com.talvonia.xqy.framework.rpc.facadeimpl;

import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.XQYException;
import cn.com.talvonia.xqy.framework.log.LoggerUtils;
import cn.com.talvonia.xqy.framework.rpc.facade.ErrorContextFactory;
import cn.com.talvonia.xqy.framework.rpc.facade.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * dto数据传输模板，定义，他应该是和事物相关的，他需要具备的事物能力需要注意
 *
 */
public class ServiceTemplateImpl implements ServiceTemplate {

    private static final Logger LOGGER = LoggerFactory.getLogger(ServiceTemplateImpl.class);

    /**
     * Null until setTransactionTemplate is called. If it is still null, the Result path turns the
     * resulting NullPointerException into a failed result with DEFAULT_ERROR_CODE, while the plain
     * path throws it. The non-transactional methods never touch it.
     */
    private TransactionTemplate transactionTemplate;

    /* (non-Javadoc)
     * @see cn.com.talvonia.xqy.framework.rpc.facadeimpl.ServiceTemplate#executeWithTx(java.lang.String, cn.com.talvonia.xqy.framework.rpc.facadeimpl.ResultServiceCallback)
     */
    @Override
    public <T extends Result> T executeWithTx(String bizName,
            ResultServiceCallback<T> serviceCallback) {
        // The callback's static type selects the Result-returning execute overload; true selects
        // the transactional branch.
        return this.execute(bizName, serviceCallback, true);
    }

    /* (non-Javadoc)
     * @see cn.com.talvonia.xqy.framework.rpc.facadeimpl.ServiceTemplate#executeWithoutTx(java.lang.String, cn.com.talvonia.xqy.framework.rpc.facadeimpl.ResultServiceCallback)
     */
    @Override
    public <T extends Result> T executeWithoutTx(String bizName,
            ResultServiceCallback<T> serviceCallback) {
        return this.execute(bizName, serviceCallback, false);
    }

    /* (non-Javadoc)
     * @see cn.com.talvonia.xqy.framework.rpc.facadeimpl.ServiceTemplate#executeWithTx(java.lang.String, cn.com.talvonia.xqy.framework.rpc.facadeimpl.ServiceCallback)
     */
    @Override
    @Deprecated
    public <T> T executeWithTx(String bizName, ServiceCallback<T> serviceCallback) {
        // The ServiceCallback type selects the overload that rethrows instead of building a
        // result.
        return this.execute(bizName, serviceCallback, true);
    }

    /* (non-Javadoc)
     * @see cn.com.talvonia.xqy.framework.rpc.facadeimpl.ServiceTemplate#executeWithoutTx(java.lang.String, cn.com.talvonia.xqy.framework.rpc.facadeimpl.ServiceCallback)
     */
    @Override
    @Deprecated
    public <T> T executeWithoutTx(String bizName, ServiceCallback<T> serviceCallback) {
        return this.execute(bizName, serviceCallback, false);
    }

    /**
     * 封装了执行的模式
     *
     * @param bizName
     * @param serviceCallback
     * @param isTransactional
     * @return
     */
    private <R extends Result> R execute(String bizName, final ResultServiceCallback<R> serviceCallback,
            boolean isTransactional) {
        // Created before the try, so an exception from createDefaultResult, or a null result
        // (NullPointerException at setSuccess), propagates to the caller instead of becoming an
        // error result.
        final R result = serviceCallback.createDefaultResult();
        // 初始化成功，如果出现异常，则将他设置为失败
        result.setSuccess(true);
        // check runs first and outside the transaction, so a failing check skips executeService
        // and opens no transaction; its exception enters the same catch chain.
        try {
            // 1.优先使用自定义的校验
            if (serviceCallback instanceof ResultServiceCheckCallback<?>) {
                ((ResultServiceCheckCallback<?>) serviceCallback).check();
            }

            // 2.依据判断是否有事物执行
            if (isTransactional) {
                // An unchecked exception leaving doInTransactionWithoutResult makes
                // TransactionTemplate roll back and rethrow it into the catches below. If
                // executeService returns normally, the transaction commits even when it marked
                // result as failed, which is why callbacks are told to throw instead.
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(TransactionStatus transactionStatus) {
                        // result is final so the anonymous class can capture it; executeService
                        // writes into the same object this method returns.
                        serviceCallback.executeService(result);
                    }
                });
            } else {
                // 3.执行真实的业务方法
                serviceCallback.executeService(result);
            }

        }
        // xqyException是平台使用的异常，需要进行处理
        catch (XQYException e) {
            // Order matters because Java uses the first matching clause, so the narrower types sit
            // above RuntimeException and Throwable. XQYException maps its exceptionInfo code and
            // message, keeps getMessage() as detail, and sets the business flag.
            LoggerUtils.error(LOGGER, e, "业务处理异常,bizName={0}", bizName);
            result.returnError(ErrorContextFactory.createErrorContext(e));
        }
        // 已经标准化了的业务异常，使用code和使用文本，进行上次级别的提示
        catch (BusinessException e) {
            LoggerUtils.error(LOGGER, e, "业务处理异常,bizName={0}", bizName);
            result.returnError(ErrorContextFactory.createErrorContext(e));
        }
        // 常规的参数异常，需要使用正常的方式进行处理
        catch (IllegalArgumentException e) {
            // This clause must stay above the RuntimeException clause, which
            // IllegalArgumentException also matches. For example, IllegalArgumentException("id is
            // empty") gives ARGUMENT_ERROR_CODE, ARGUMENT_ERROR_MESSAGE, detail "id is empty" and
            // business flag true.
            LoggerUtils.error(LOGGER, e, "运行时异常,bizName={0}", bizName);
            result.returnError(ErrorContextFactory.createErrorContext(e));
        }
        // 运行时异常，这时候给的数据信息是不足的，使用统一的提示信息，联系管理员处理即可
        catch (RuntimeException e) {
            LoggerUtils.error(LOGGER, e, "运行时异常,bizName={0}", bizName);
            // For example, a NullPointerException becomes DEFAULT_ERROR_CODE with
            // DEFAULT_ERROR_MESSAGE as both message and detail and business flag false; its own
            // text reaches only the log.
            result.returnError(ErrorContextFactory.createErrorContext(e));
        }
        //除此之外的异常，则采用基本的异常拦截方式，不进行直接的抛出
        catch (Throwable e) {
            // Also catches Errors such as StackOverflowError, so a failure in check or
            // executeService comes back as a result rather than being thrown.
            LoggerUtils.error(LOGGER, e, "运行时异常,bizName={0}", bizName);
            result.returnError(ErrorContextFactory.createErrorContext(e));
        }
        // The same instance createDefaultResult returned, whether it succeeded or carries an
        // error.
        return result;
    }

    /**
     * 封装了执行的模式，异常记录日志后抛出
     *
     * @param bizName
     * @param serviceCallback
     * @param isTransactional
     * @return
     */
    private <R> R execute(String bizName, final ServiceCallback<R> serviceCallback,
            boolean isTransactional) {
        R result = null;
        try {
            // 1.优先使用自定义的校验
            if (serviceCallback instanceof ServiceCheckCallback) {
                ((ServiceCheckCallback) serviceCallback).check();
            }

            // 2.依据判断是否有事物，并执行事物功能
            // 他是有返回值
            if (isTransactional) {
                // The callback's return value passes through TransactionTemplate.execute; on an
                // unchecked exception the rollback happens before the exception reaches the
                // catches here.
                result = transactionTemplate.execute(new TransactionCallback<R>() {
                    @Override
                    public R doInTransaction(TransactionStatus transactionStatus) {
                        return serviceCallback.executeService();
                    }
                });
            } else {
                // 无事物，直接执行
                result = serviceCallback.executeService();
            }
            return result;
        }
        // xqyException是平台使用的异常，需要进行处理
        catch (XQYException e) {
            LoggerUtils.error(LOGGER, e, "业务处理异常,bizName={0}", bizName);
            // Rethrows the same instance after logging, so callers see the original type and stack
            // trace. The branches for XQYException, BusinessException, IllegalArgumentException
            // and RuntimeException differ only in the log text.
            throw e;
        }
        // 已经标准化了的业务异常，使用code和使用文本，进行上次级别的提示
        catch (BusinessException e) {
            LoggerUtils.error(LOGGER, e, "业务处理异常,bizName={0}", bizName);
            throw e;
        }
        // 常规的参数异常，记录日志后直接抛出
        catch (IllegalArgumentException e) {
            LoggerUtils.error(LOGGER, e, "调用参数异常,bizName={0}", bizName);
            throw e;
        }
        // 运行时异常，记录日志后直接抛出
        catch (RuntimeException e) {
            LoggerUtils.error(LOGGER, e, "运行时异常,bizName={0}", bizName);
            throw e;
        }  // 除此之外的异常，包装为运行时异常抛出
        catch (Throwable e) {
            LoggerUtils.error(LOGGER, e, "运行时异常,bizName={0}", bizName);
            // Remaining Throwables, such as a StackOverflowError, are wrapped with the original as
            // cause, because this method declares no checked exceptions.
            throw new RuntimeException("运行时异常", e);
        }
    }

    /**
     * @return the transactionTemplate
     */
    public TransactionTemplate getTransactionTemplate() {
        return transactionTemplate;
    }

    /**
     * @param transactionTemplate the transactionTemplate to set
     */
    public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
        // Call this before any executeWithTx; only the transactional branches read the field.
        this.transactionTemplate = transactionTemplate;
    }

}
