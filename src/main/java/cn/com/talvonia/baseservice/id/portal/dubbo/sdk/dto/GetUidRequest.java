/*
 * An empty request type that carries only what DTO itself defines.
 */
package cn.com.talvonia.baseservice.id.portal.dubbo.sdk.dto;

import cn.com.talvonia.xqy.framework.rpc.facade.DTO;

public class GetUidRequest extends DTO {

}
