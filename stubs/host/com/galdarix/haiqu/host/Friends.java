/* Part of the app's server stand-in (ServerStandIn): who follows whom, each user's friend groups and
   their members, and each user's blacklist, in memory, by userId. Other areas (the alumni feed's follow
   flags) read it through Friends.of(server). */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.host.Accounts.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Friends {

    /** One friend group of a user. */
    public static class Group {
        public final int groupId;
        public final String groupName;
        public final Set<String> members = new LinkedHashSet<>();

        Group(int groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
        }
    }

    private final ServerStandIn server;
    private final Map<String, Set<String>> follows = new LinkedHashMap<>();
    private final Map<String, Set<String>> blacklists = new LinkedHashMap<>();
    private final Map<String, List<Group>> groups = new LinkedHashMap<>();
    private int nextGroupId = 1;

    private Friends(ServerStandIn server) {
        this.server = server;
    }

    /** The server's one Friends state (made on first use, whichever area asks first). */
    public static Friends of(ServerStandIn server) {
        synchronized (server) {
            Friends friends = server.area(Friends.class);
            if (friends == null) {
                friends = new Friends(server);
                server.addArea(Friends.class, friends);
            }
            return friends;
        }
    }

    private static <T> Set<T> setOf(Map<String, Set<T>> map, String key) {
        Set<T> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(key, set);
        }
        return set;
    }

    public synchronized boolean isFollowing(String userId, String otherId) {
        return setOf(follows, userId).contains(otherId);
    }

    public synchronized boolean isBlacklisted(String userId, String otherId) {
        return setOf(blacklists, userId).contains(otherId);
    }

    /** Follows (or stops following) another user; keeps both accounts' follow and fan counts. */
    public synchronized void setFollowing(Account user, Account other, boolean follow) {
        Set<String> mine = setOf(follows, user.userId);
        boolean changed = follow ? mine.add(other.userId) : mine.remove(other.userId);
        if (changed) {
            user.followCnt += follow ? 1 : -1;
            other.fansCnt += follow ? 1 : -1;
        }
        if (!follow) {
            for (Group group : groupsOf(user.userId)) {
                group.members.remove(other.userId);
            }
        }
    }

    /** The userIds a user follows, in the order followed. */
    public synchronized List<String> following(String userId) {
        return new ArrayList<>(setOf(follows, userId));
    }

    /** The userIds that follow a user. */
    public synchronized List<String> fans(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(userId)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    public synchronized void setBlacklisted(String userId, String otherId, boolean black) {
        if (black) {
            setOf(blacklists, userId).add(otherId);
        } else {
            setOf(blacklists, userId).remove(otherId);
        }
    }

    public synchronized List<String> blacklist(String userId) {
        return new ArrayList<>(setOf(blacklists, userId));
    }

    public synchronized List<Group> groupsOf(String userId) {
        List<Group> list = groups.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(userId, list);
        }
        return list;
    }

    public synchronized Group group(String userId, int groupId) {
        for (Group group : groupsOf(userId)) {
            if (group.groupId == groupId) {
                return group;
            }
        }
        return null;
    }

    public synchronized Group addGroup(String userId, String name) {
        Group group = new Group(nextGroupId++, name);
        groupsOf(userId).add(group);
        return group;
    }

    /** A user's follow flag toward another in the list rows: 1 followed, 2 a fan only, 3 both, 0 neither. */
    public synchronized int guanZhu(String userId, String otherId) {
        boolean following = isFollowing(userId, otherId);
        boolean followed = isFollowing(otherId, userId);
        return following && followed ? 3 : following ? 1 : followed ? 2 : 0;
    }

    /** A user row (UserListBean) as seen by viewerId. */
    public Map<String, Object> userRow(String viewerId, String userId) {
        Account account = server.accounts().byUserId(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", userId);
        row.put("headPic", account == null ? "" : account.headPic);
        row.put("nickName", account == null ? "" : account.nickName);
        row.put("feelling", account == null ? "" : account.feelling);
        row.put("fansCnt", account == null ? 0 : account.fansCnt);
        row.put("userRank", account == null ? 0 : account.userRank);
        row.put("guanZhu", guanZhu(viewerId, userId));
        return row;
    }
}
