/* Part of the app's server stand-in (ServerStandIn): each user's messages in memory: the comments, likes and
   @mentions that the alumni endpoints deliver, the system messages, and the private chats. MessageRoutes
   answers from it; the alumni endpoints fill it through server.area(Inbox.class). */
package com.galdarix.haiqu.host;

import java.util.ArrayList;
import java.util.List;

public class Inbox {

    /** Message types as getMsgNum counts them: 1 @me, 2 comments, 3 likes, 4 system. */
    public static final int AT_ME = 1;
    public static final int COMMENT = 2;
    public static final int PRAISE = 3;
    public static final int SYSTEM = 4;

    /** One notice for toUser: an @mention in a post, a comment or reply, a like, or a system message. */
    public static class Notice {
        public long id;
        public int type;
        public String toUser;
        public String fromUser;
        public int blogId;
        /** The comment (a comment notice) or the comment answered (a reply notice). */
        public int commentId;
        public String content = "";
        public String title = "";
        public boolean read;
        public long created = System.currentTimeMillis();
    }

    /** One private chat message. */
    public static class ChatMessage {
        public int msgId;
        public String fromUser;
        public String toUser;
        public String text;
        public boolean read;
        public long created = System.currentTimeMillis();
    }

    private final List<Notice> notices = new ArrayList<>();
    private final List<ChatMessage> chats = new ArrayList<>();
    private long nextNoticeId = 1;
    private int nextMsgId = 1;

    /** Adds a notice; a user is not told of what they did themselves. */
    public synchronized Notice notify(int type, String toUser, String fromUser, int blogId, int commentId, String content) {
        if (toUser == null || toUser.equals(fromUser)) {
            return null;
        }
        Notice notice = new Notice();
        notice.id = nextNoticeId++;
        notice.type = type;
        notice.toUser = toUser;
        notice.fromUser = fromUser;
        notice.blogId = blogId;
        notice.commentId = commentId;
        notice.content = content;
        notices.add(notice);
        return notice;
    }

    /** A system message for a user (title and text). */
    public synchronized Notice addSystem(String toUser, String title, String content) {
        Notice notice = notify(SYSTEM, toUser, "", 0, 0, content);
        notice.title = title;
        return notice;
    }

    /** The user's notices of a type, newest first. */
    public synchronized List<Notice> notices(String userId, int type) {
        List<Notice> list = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.type == type && notice.toUser.equals(userId)) {
                list.add(0, notice);
            }
        }
        return list;
    }

    public synchronized int unread(String userId, int type) {
        int n = 0;
        for (Notice notice : notices(userId, type)) {
            n += notice.read ? 0 : 1;
        }
        return n;
    }

    public synchronized void markRead(String userId, int type) {
        for (Notice notice : notices(userId, type)) {
            notice.read = true;
        }
    }

    public synchronized Notice notice(String userId, long id) {
        for (Notice notice : notices) {
            if (notice.id == id && notice.toUser.equals(userId)) {
                return notice;
            }
        }
        return null;
    }

    public synchronized ChatMessage send(String fromUser, String toUser, String text) {
        ChatMessage message = new ChatMessage();
        message.msgId = nextMsgId++;
        message.fromUser = fromUser;
        message.toUser = toUser;
        message.text = text;
        chats.add(message);
        return message;
    }

    /** The messages between two users, oldest first. */
    public synchronized List<ChatMessage> talk(String userId, String otherId) {
        List<ChatMessage> list = new ArrayList<>();
        for (ChatMessage message : chats) {
            if ((message.fromUser.equals(userId) && message.toUser.equals(otherId))
                    || (message.fromUser.equals(otherId) && message.toUser.equals(userId))) {
                list.add(message);
            }
        }
        return list;
    }

    /** The users a user has chatted with, the latest chat first. */
    public synchronized List<String> partners(String userId) {
        List<String> list = new ArrayList<>();
        for (int i = chats.size() - 1; i >= 0; i--) {
            ChatMessage message = chats.get(i);
            String other = message.fromUser.equals(userId) ? message.toUser
                    : message.toUser.equals(userId) ? message.fromUser : null;
            if (other != null && !list.contains(other)) {
                list.add(other);
            }
        }
        return list;
    }
}
