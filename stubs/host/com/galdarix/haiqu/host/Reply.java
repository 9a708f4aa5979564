/* Part of the app's server stand-in (ServerStandIn): a JSON reply in the shape of the app's
   BaseResponse beans, {"status": 0, "msg": "...", ...more fields}. */
package com.galdarix.haiqu.host;

import java.util.LinkedHashMap;

public class Reply extends LinkedHashMap<String, Object> {

    public static Reply ok() {
        return ok("操作成功");
    }

    public static Reply ok(String msg) {
        Reply reply = new Reply();
        reply.put("status", 0);
        reply.put("msg", msg);
        return reply;
    }

    /** status 0 with the given "obj". */
    public static Reply obj(Object obj) {
        return ok().with("obj", obj);
    }

    public static Reply fail(int status, String msg) {
        Reply reply = new Reply();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }

    /** A {"curPageNum", "allPageNum", "allRowNum"} page info for a list of total rows. */
    public static LinkedHashMap<String, Object> pageInfo(int curPageNum, int rowOfPage, int allRowNum) {
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        info.put("curPageNum", curPageNum);
        info.put("allPageNum", rowOfPage <= 0 ? 0 : (allRowNum + rowOfPage - 1) / rowOfPage);
        info.put("allRowNum", allRowNum);
        return info;
    }
}
