/*
 * Formats the pattern with MessageFormat only when error logging is enabled, so disabled loggers
 * skip the formatting cost.
 */
package cn.com.talvonia.xqy.framework.log;

import java.text.MessageFormat;

import org.slf4j.Logger;

/**
 * 日志工具，消息按{0}形式的模板填充
 */
public class LoggerUtils {

    public static void error(Logger logger, Throwable throwable, String pattern, Object... args) {
        if (logger.isErrorEnabled()) {
            logger.error(MessageFormat.format(pattern, args), throwable);
        }
    }

}
