/*
 * Holds per-thread string tags, such as values passed along with RPC calls, in a map reached only
 * through static methods that act on the current thread's instance. Reads on a thread with no
 * instance answer null, false or 0 rather than creating one; only putTagValue creates it.
 */
package cn.com.talvonia.xqy.framework.core;

import java.util.HashMap;

/**
 * Description :  over RPC passthrough information
 * Project     :  suyang-runble
 * Program Name:  cn.com.talvonia.xqy.framework.core.TraceTags
 * Class Name  :  TraceTags
 */
public class TraceTags {

    /**
     * Inheritable, so a thread started by one that holds tags begins with the very same TraceTags
     * object, not a copy, and changes made in either thread show up in both.
     */
    private static InheritableThreadLocal<TraceTags>
            CURRENT_RPCCONTEXT_EXT = new InheritableThreadLocal<TraceTags>();
    private HashMap<String, String> map = new HashMap<String, String>();

    public static TraceTags getCurrentThreadTraceTags() {
        return CURRENT_RPCCONTEXT_EXT.get();
    }

    public static void setCurrentThreadTraceTags(TraceTags entity) {
        CURRENT_RPCCONTEXT_EXT.set(entity);
    }

    public static void putTagValue(String key, String value) {
        TraceTags entity = CURRENT_RPCCONTEXT_EXT.get();
        if (entity == null) {
            entity = new TraceTags();
            CURRENT_RPCCONTEXT_EXT.set(entity);
        }
        entity.map.put(key, value);
    }

    public static String getTagValue(String key) {
        TraceTags entity = CURRENT_RPCCONTEXT_EXT.get();
        if (entity != null) {
            return entity.map.get(key);
        }
        return null;
    }

    public static void removeTag(String key) {
        TraceTags entity = CURRENT_RPCCONTEXT_EXT.get();
        if (entity != null) {
            entity.map.remove(key);
        } else {
            return;
        }
    }

    /**
     * Empties the map but keeps the instance, so threads sharing it through inheritance or
     * ExecutorUtil see it emptied too.
     */
    public static void removeAllTags() {
        TraceTags entity = CURRENT_RPCCONTEXT_EXT.get();
        if (entity != null) {
            entity.map.clear();
        }
    }

    public static boolean isTagExists(String key) {
        TraceTags entity = CURRENT_RPCCONTEXT_EXT.get();
        if (entity != null) {
            return entity.map.containsKey(key);
        }
        return false;
    }

    public static int size() {
        TraceTags entity = CURRENT_RPCCONTEXT_EXT.get();
        if (entity != null) {
            return entity.map.size();
        }
        return 0;
    }

    /**
     * Returns the live map, so edits by the caller change this thread's tags; null when the thread
     * has none.
     */
    public static HashMap<String, String> getAllTags() {
        TraceTags entity = CURRENT_RPCCONTEXT_EXT.get();
        if (entity != null) {
            return entity.map;
        }
        return null;
    }

    @Override
    public String toString() {
        return "TraceTags{" +
                "map=" + map.toString() +
                '}';
    }
}
