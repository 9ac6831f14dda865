/*
 * Stores one BusinessLog record and returns an int result defined by implementations.
 */
package cn.com.talvonia.xqy.framework.logger.business;

public interface IBusinessLogService {
	public int insert(BusinessLog businessLog);
}
