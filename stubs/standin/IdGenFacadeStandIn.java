package standin;

import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.dto.GetUidRequest;
import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.dto.ListUidsRequest;
import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.dto.ParseUidResponse;
import cn.com.talvonia.baseservice.id.portal.dubbo.sdk.facade.IdGenFacade;
import cn.com.talvonia.xqy.framework.rpc.facade.ListResult;
import cn.com.talvonia.xqy.framework.rpc.facade.SingleResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the remote id service, which cannot be had here. Hands out ids from one counter per
 * bizType and bizKey, starting at 1, so no id is handed out twice for a key while it runs. Only
 * getIds, the one method the UDF calls, is served.
 */
public class IdGenFacadeStandIn implements IdGenFacade {

    private final Map<String, AtomicLong> counters = new ConcurrentHashMap<>();

    public SingleResult<List<Long>> getIds(String bizType, String bizKey, Integer num) {
        long last = counters.computeIfAbsent(bizType + "/" + bizKey, key -> new AtomicLong()).addAndGet(num);
        List<Long> ids = new ArrayList<>(num);
        for (long id = last - num + 1; id <= last; id++) {
            ids.add(id);
        }
        return SingleResult.success(ids);
    }

    public SingleResult<String> getUid(GetUidRequest request) {
        throw new UnsupportedOperationException();
    }

    public SingleResult<Long> getId(String bizType, String bizKey) {
        throw new UnsupportedOperationException();
    }

    public SingleResult<ParseUidResponse> parseUid(String uid) {
        throw new UnsupportedOperationException();
    }

    public ListResult<String> listUids(ListUidsRequest request) {
        throw new UnsupportedOperationException();
    }
}
