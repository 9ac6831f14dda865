/*
 * Declares one remote call that clears the cache, returning nothing.
 */
package cn.com.talvonia.baseservice.id.portal.dubbo.sdk.facade;

import cn.com.talvonia.xqy.framework.rpc.facade.VoidResult;

public interface IdCacheFacade {

	/**
	 * 清除缓存
	 */
	VoidResult cleanCache();
}
