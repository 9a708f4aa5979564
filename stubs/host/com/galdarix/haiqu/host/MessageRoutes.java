/* Part of the app's server stand-in (ServerStandIn): the message endpoints (unread counts, @me, comments and
   replies, likes, system messages, private chats), answered from Inbox and, for the posts they name, Blogs.
   Listing a kind of message (its first page) marks it read; a system message is read by readSysMsg. */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.host.Accounts.Account;
import com.galdarix.haiqu.host.Inbox.ChatMessage;
import com.galdarix.haiqu.host.Inbox.Notice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageRoutes {

    static void install(final ServerStandIn server) {
        final Accounts accounts = server.accounts();
        final Inbox inbox = new Inbox();
        server.addArea(Inbox.class, inbox);

        // MsgBean: obj = [{type "1".."4", num}], the unread @me, comments, likes and system messages.
        server.on("msg.do?action=getMsgNum", call -> {
            Account user = accounts.session(call);
            List<Map<String, Object>> obj = new ArrayList<>();
            for (int type = Inbox.AT_ME; type <= Inbox.SYSTEM; type++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", String.valueOf(type));
                row.put("num", inbox.unread(user.userId, type));
                obj.add(row);
            }
            return Reply.obj(obj);
        });

        // AtMeBean: the posts that mention the caller, newest first.
        server.on("msg.do?action=selFindMeMsg", call -> {
            final Account user = accounts.session(call);
            final Blogs blogs = server.area(Blogs.class);
            List<Blogs.Post> posts = new ArrayList<>();
            for (Notice notice : list(inbox, call, user, Inbox.AT_ME)) {
                Blogs.Post post = blogs.post(String.valueOf(notice.blogId));
                if (post != null && post.status == 0) {
                    posts.add(post);
                }
            }
            return Blogs.page(posts, call.intParam("curPageNum", 1), rows(call), post -> blogs.json(post, user.userId));
        });

        // CommentMsgResp: comments on the caller's posts and replies to the caller's comments, newest first;
        // oldBlog is the post, commentId the comment to answer.
        server.on("msg.do?action=selCommentMsg", call -> {
            final Account user = accounts.session(call);
            final Blogs blogs = server.area(Blogs.class);
            return Blogs.page(list(inbox, call, user, Inbox.COMMENT), call.intParam("curPageNum", 1), rows(call), notice -> {
                Map<String, Object> row = fromRow(accounts, blogs, notice, user);
                row.put("commentId", notice.commentId);
                row.put("content", notice.content);
                return row;
            });
        });

        // PraiseMsgResp: likes of the caller's posts, newest first.
        server.on("msg.do?action=selPraiseMsg", call -> {
            final Account user = accounts.session(call);
            final Blogs blogs = server.area(Blogs.class);
            return Blogs.page(list(inbox, call, user, Inbox.PRAISE), call.intParam("curPageNum", 1), rows(call),
                    notice -> fromRow(accounts, blogs, notice, user));
        });

        // SysMsgResponse: the caller's system messages, newest first.
        server.on("sysmsg.do?action=querySysMsg", call -> {
            Account user = accounts.session(call);
            return Blogs.page(inbox.notices(user.userId, Inbox.SYSTEM), call.intParam("curPageNum", 1), rows(call), notice -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userMsgId", notice.id);
                row.put("title", notice.title);
                row.put("content", notice.content);
                row.put("createDate", Blogs.date(notice.created));
                row.put("isRead", notice.read ? "1" : "0");
                return row;
            });
        });

        server.on("sysmsg.do?action=readSysMsg", call -> {
            Account user = accounts.session(call);
            Notice notice;
            try {
                notice = inbox.notice(user.userId, Long.parseLong(call.param("userMsgId", "")));
            } catch (NumberFormatException e) {
                notice = null;
            }
            if (notice == null || notice.type != Inbox.SYSTEM) {
                return Reply.fail(1, "消息不存在");
            }
            notice.read = true;
            return Reply.ok();
        });

        // ChatNotiMsgResp: one row per chat partner, the latest first, with the last message and the unread count.
        server.on("talk.do?action=queryTalkInfo", call -> {
            final Account user = accounts.session(call);
            return Blogs.page(inbox.partners(user.userId), call.intParam("curPageNum", 1), rows(call), otherId -> {
                Account other = accounts.byUserId(otherId);
                List<ChatMessage> talk = inbox.talk(user.userId, otherId);
                ChatMessage last = talk.get(talk.size() - 1);
                int unread = 0;
                for (ChatMessage message : talk) {
                    unread += message.toUser.equals(user.userId) && !message.read ? 1 : 0;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("toUser", otherId);
                row.put("nickName", other == null ? "" : other.nickName);
                row.put("headPic", other == null ? "" : other.headPic);
                row.put("msgNr", last.text);
                row.put("createTime", Blogs.date(last.created));
                row.put("noReadNum", unread);
                return row;
            });
        });

        // ChatMsgResp: the messages with toUser; page 1 holds the latest, each page oldest first. Marks the
        // messages received from toUser read.
        server.on("talk.do?action=queryTalkMsg", call -> {
            Account user = accounts.session(call);
            String otherId = call.param("toUser", "");
            List<ChatMessage> talk = inbox.talk(user.userId, otherId);
            List<ChatMessage> newestFirst = new ArrayList<>();
            for (ChatMessage message : talk) {
                newestFirst.add(0, message);
                if (message.toUser.equals(user.userId)) {
                    message.read = true;
                }
            }
            int curPageNum = call.intParam("curPageNum", 1);
            Reply reply = Blogs.page(newestFirst, curPageNum, rows(call), message -> {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fromUser", message.fromUser);
                row.put("msgNr", message.text);
                row.put("createTime", Blogs.date(message.created));
                return row;
            });
            java.util.Collections.reverse((List<?>) reply.get("list"));
            return reply;
        });

        // SendChatMsgResp: obj = the message stored for toUser.
        server.on("talk.do?action=sendTalkMsg", call -> {
            Account user = accounts.session(call);
            Account other = accounts.byUserId(call.param("toUser", ""));
            String text = Blogs.text(call, "msgNr");
            if (other == null) {
                return Reply.fail(1, "用户不存在");
            }
            if (text.trim().isEmpty()) {
                return Reply.fail(1, "消息不能为空");
            }
            ChatMessage message = inbox.send(user.userId, other.userId, text);
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("msgId", message.msgId);
            obj.put("rowId", message.msgId);
            obj.put("fromUser", message.fromUser);
            obj.put("toUser", message.toUser);
            obj.put("msgNr", message.text);
            obj.put("msgStatus", 0);
            obj.put("checked", "0");
            obj.put("createTime", Blogs.date(message.created));
            return Reply.obj(obj).with("resTime", Blogs.date(System.currentTimeMillis()));
        });
    }

    private static int rows(Call call) {
        return Math.max(1, call.intParam("rowOfPage", 10));
    }

    /** The caller's notices of a type; the first page marks them read. */
    private static List<Notice> list(Inbox inbox, Call call, Account user, int type) {
        List<Notice> notices = inbox.notices(user.userId, type);
        if (call.intParam("curPageNum", 1) == 1) {
            inbox.markRead(user.userId, type);
        }
        return notices;
    }

    /** The sender's face, the time and the post (oldBlog) of a comment or like notice. */
    private static Map<String, Object> fromRow(Accounts accounts, Blogs blogs, Notice notice, Account user) {
        Account from = accounts.byUserId(notice.fromUser);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", notice.fromUser);
        row.put("nickName", from == null ? "" : from.nickName);
        row.put("headPic", from == null ? "" : from.headPic);
        row.put("userRank", from == null ? 0 : from.userRank);
        row.put("createDate", Blogs.date(notice.created));
        row.put("fromDevice", "");
        Blogs.Post post = blogs.post(String.valueOf(notice.blogId));
        if (post != null) {
            row.put("oldBlog", blogs.json(post, user.userId));
        }
        return row;
    }
}
