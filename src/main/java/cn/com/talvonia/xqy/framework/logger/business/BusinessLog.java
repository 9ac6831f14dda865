package cn.com.talvonia.xqy.framework.logger.business;

import java.io.Serializable;

/**
 * 业务日志，由IBusinessLogService的实现写入
 */
public class BusinessLog implements Serializable {

}
