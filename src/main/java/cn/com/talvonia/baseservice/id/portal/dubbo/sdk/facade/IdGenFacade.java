/*
 * Declares the remote ID operations: fetching one U-ID, or one or several numeric IDs for a
 * business type and key, turning a U-ID back into a ParseUidResponse, and listing U-IDs. A batch
 * of IDs comes back as one SingleResult holding a list, while listUids answers with a ListResult.
 */
package cn.com.talvonia.baseservice.id.portal.dubbo.sdk.facade;

import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.dto.GetUidRequest;
import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.dto.ListUidsRequest;
import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.dto.ParseUidResponse;
import cn.com.talvonia.xqy.framework.rpc.facade.ListResult;
import cn.com.talvonia.xqy.framework.rpc.facade.SingleResult;

import java.util.List;

public interface IdGenFacade {

	/**
	 * 获取U-ID
	 */
	SingleResult<String> getUid(GetUidRequest request);
	
	/**
	 * 获取ID
	 * 
	 * @param bizType 业务类型
	 * @param bizKey 业务键
	 */
	SingleResult<Long> getId(String bizType, String bizKey);
	
	/**
	 * 批量获取ID
	 */
	SingleResult<List<Long>> getIds(String bizType, String bizKey, Integer num);
	
	
	/**
	 * 反解析U-ID
	 */
	SingleResult<ParseUidResponse> parseUid(String uid);
	
	/**
	 * 列出所有U-ID
	 */
	ListResult<String> listUids(ListUidsRequest request);
}
