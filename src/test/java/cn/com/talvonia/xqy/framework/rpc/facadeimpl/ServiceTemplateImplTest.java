/*
 * Drives ServiceTemplateImpl with a transaction manager that records its steps, and with callbacks
 * that can fail in check or in executeService. Every step is logged in events to prove the order:
 * check, begin, execute, then commit or rollback. Result callbacks have exceptions turned into an
 * ErrorContext on the result according to the exception type, while a plain ServiceCallback's
 * exception is rethrown after rollback.
 */
package cn.com.talvonia.xqy.framework.rpc.facadeimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.talvonia.xqy.framework.exception.BusinessException;
import cn.com.talvonia.xqy.framework.exception.CodeConstants;
import cn.com.talvonia.xqy.framework.exception.ExceptionDefinition;
import cn.com.talvonia.xqy.framework.exception.XQYException;
import cn.com.talvonia.xqy.framework.rpc.facade.ErrorContext;
import cn.com.talvonia.xqy.framework.rpc.facade.SingleResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;
import org.springframework.transaction.support.TransactionTemplate;

public class ServiceTemplateImplTest {

    /**
     * The step log is shared by the transaction manager and the callbacks; JUnit makes a new
     * instance for each test, so each test starts with it empty.
     */
    private final List<String> events = new ArrayList<>();
    private final ServiceTemplateImpl template = new ServiceTemplateImpl();

    @Before
    public void setUp() {
        // The manager's begin, commit and rollback only record events, so no real resource is
        // involved.
        template.setTransactionTemplate(new TransactionTemplate(new AbstractPlatformTransactionManager() {
            protected Object doGetTransaction() {
                return new Object();
            }

            protected void doBegin(Object transaction, TransactionDefinition definition) {
                events.add("begin");
            }

            protected void doCommit(DefaultTransactionStatus status) {
                events.add("commit");
            }

            protected void doRollback(DefaultTransactionStatus status) {
                events.add("rollback");
            }
        }));
    }

    /**
     * A null argument lets that step succeed; otherwise the given exception is thrown from check
     * or from executeService.
     */
    private ResultServiceCheckCallback<SingleResult<String>> callback(RuntimeException checkFails, RuntimeException serviceFails) {
        return new ResultServiceCheckCallback<SingleResult<String>>() {
            public SingleResult<String> createDefaultResult() {
                return new SingleResult<>();
            }

            public void check() {
                events.add("check");
                if (checkFails != null) {
                    throw checkFails;
                }
            }

            public void executeService(SingleResult<String> result) {
                events.add("execute");
                if (serviceFails != null) {
                    throw serviceFails;
                }
                result.returnSucess("done");
            }
        };
    }

    @Test
    public void resultCallbackCommitsAndSucceeds() {
        SingleResult<String> result = template.executeWithTx("order", callback(null, null));
        assertTrue(result.isSuccess());
        assertEquals("done", result.getEntity());
        // check runs before begin, so argument checks happen outside the transaction.
        assertEquals("[check, begin, execute, commit]", events.toString());
    }

    @Test
    public void resultCallbackFailureRollsBackAndMapsTheCode() {
        SingleResult<String> result = template.executeWithTx("order",
                callback(null, new BusinessException(CodeConstants.ASYNC_TIME_OUT_ERROR, "too slow", null)));
        assertEquals("[check, begin, execute, rollback]", events.toString());
        assertFalse(result.isSuccess());
        ErrorContext error = result.getErrorContext();
        assertEquals("10000003", error.getErrorCode());
        assertEquals("异步调用超时", error.getErrorMessage());
        assertEquals("too slow", error.getDetailMessage());
        assertTrue(error.isBusinessError());
    }

    @Test
    public void failedCheckStopsBeforeTheTransaction() {
        SingleResult<String> result = template.executeWithTx("order",
                callback(new IllegalArgumentException("no id"), null));
        // Neither begin nor execute appears, so a failed check never opens a transaction, and an
        // IllegalArgumentException maps to ARGUMENT_ERROR_CODE with its message as the detail.
        assertEquals("[check]", events.toString());
        assertEquals(ErrorContext.ARGUMENT_ERROR_CODE, result.getErrorContext().getErrorCode());
        assertEquals("no id", result.getErrorContext().getDetailMessage());
    }

    @Test
    public void eachExceptionTypeGetsItsErrorContext() {
        ErrorContext plain = template.executeWithoutTx("order",
                callback(null, new BusinessException("20000001", "余额不足"))).getErrorContext();
        assertEquals("20000001", plain.getErrorCode());
        assertEquals("余额不足", plain.getErrorMessage());
        assertTrue(plain.isBusinessError());

        ErrorContext platform = template.executeWithoutTx("order", callback(null,
                new XQYException("stock gone", new ExceptionDefinition("30000001", "库存不足")))).getErrorContext();
        assertEquals("30000001", platform.getErrorCode());
        assertEquals("库存不足", platform.getErrorMessage());
        assertEquals("stock gone", platform.getDetailMessage());

        ErrorContext other = template.executeWithoutTx("order",
                callback(null, new IllegalStateException("secret"))).getErrorContext();
        assertEquals(ErrorContext.DEFAULT_ERROR_CODE, other.getErrorCode());
        assertEquals(ErrorContext.DEFAULT_ERROR_MESSAGE, other.getDetailMessage());
        assertFalse(other.isBusinessError());
        // executeWithoutTx runs check and execute with no begin, commit or rollback in between.
        assertEquals("[check, execute, check, execute, check, execute]", events.toString());
    }

    @Test
    public void plainCallbackExceptionIsRethrownAfterRollback() {
        BusinessException thrown = new BusinessException("20000001", "余额不足");
        try {
            template.executeWithTx("order", (ServiceCallback<String>) () -> {
                throw thrown;
            });
            fail();
        } catch (BusinessException e) {
            assertSame(thrown, e);
        }
        // A plain callback has no check step, and the next call shows the template still returns
        // the callback's value after a rethrow.
        assertEquals("[begin, rollback]", events.toString());
        assertEquals("ok", template.executeWithTx("order", (ServiceCallback<String>) () -> "ok"));
    }
}
