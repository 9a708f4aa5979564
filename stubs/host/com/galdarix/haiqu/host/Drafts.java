/* Part of the app's server stand-in (ServerStandIn): the draft box, one shared place for the posts that
   users saved as drafts (rows in the shape of the app's OrgBlogBean, keyed by their "blogId"). The post
   endpoints (addMicBlogInfo with isDraft "1") keep drafts here, a resend (isDraft "0" with the draft's
   blogId) takes the draft out; the draft box lists and deletes them. Reached through Drafts.of(server). */
package com.galdarix.haiqu.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Drafts {

    private final Map<String, List<Map<String, Object>>> byUser = new LinkedHashMap<>();

    /** The server's one Drafts state (made on first use, whichever area asks first). */
    public static Drafts of(ServerStandIn server) {
        synchronized (server) {
            Drafts drafts = server.area(Drafts.class);
            if (drafts == null) {
                drafts = new Drafts();
                server.addArea(Drafts.class, drafts);
            }
            return drafts;
        }
    }

    private List<Map<String, Object>> listOf(String userId) {
        List<Map<String, Object>> list = byUser.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            byUser.put(userId, list);
        }
        return list;
    }

    private static int idOf(Map<String, Object> blog) {
        Object id = blog.get("blogId");
        return id instanceof Number ? ((Number) id).intValue() : Integer.parseInt(String.valueOf(id));
    }

    /** Keeps (or replaces, same blogId) a user's draft; the row carries its "blogId". */
    public synchronized void save(String userId, Map<String, Object> blog) {
        take(userId, idOf(blog));
        listOf(userId).add(0, blog);
    }

    /** A user's drafts, newest first. */
    public synchronized List<Map<String, Object>> list(String userId) {
        return new ArrayList<>(listOf(userId));
    }

    /** Removes and returns a user's draft, or null when the user has no draft of that id. */
    public synchronized Map<String, Object> take(String userId, int blogId) {
        List<Map<String, Object>> list = listOf(userId);
        for (int i = 0; i < list.size(); i++) {
            if (idOf(list.get(i)) == blogId) {
                return list.remove(i);
            }
        }
        return null;
    }
}
