/* Part of the app's server stand-in (ServerStandIn): the alumni circle's endpoints (feed, post detail, posts,
   drafts saved by them, forwards, votes, events, comments and replies, likes, collects, reports, deletes,
   topics, user search), answered from the state in Blogs; drafts also go to the draft box (Drafts). Follows
   and the followed list are MyRoutes' (Friends). Comments, replies, likes and @mentions are delivered to
   the users concerned through Inbox. */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.host.Accounts.Account;
import com.galdarix.haiqu.host.Blogs.Act;
import com.galdarix.haiqu.host.Blogs.Answer;
import com.galdarix.haiqu.host.Blogs.Comment;
import com.galdarix.haiqu.host.Blogs.Option;
import com.galdarix.haiqu.host.Blogs.Post;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AlumniRoutes {

    static void install(final ServerStandIn server) {
        final Accounts accounts = server.accounts();
        final Blogs blogs = new Blogs(server);
        server.addArea(Blogs.class, blogs);

        // The feed (getBlogContent, getWbContent), a topic's posts (topicParams "#t#") and the post search
        // (content): BlogContentResp / AlumniBean / BlogListResp, newest first. Readable without a session.
        server.on("micBlogInfo.do?action=getMicBlogInfoList", call -> {
            final String viewer = viewer(accounts, call);
            final List<String> topics = Blogs.topics(Blogs.text(call, "topicParams"));
            final String keyword = Blogs.text(call, "content").trim();
            List<Post> list = blogs.published(viewer, post -> (topics.isEmpty()
                    || Blogs.topics(post.topicParams).containsAll(topics))
                    && (keyword.isEmpty() || matches(post, keyword)));
            return page(blogs, list, call, viewer);
        });

        // A user's posts (userId; empty: the caller's): BlogListResp.
        server.on("micBlogInfo.do?action=getMicBlogInfoListByUid", call -> {
            final String viewer = viewer(accounts, call);
            final String userId = call.param("userId", viewer);
            final String keyword = Blogs.text(call, "content").trim();
            List<Post> list = blogs.published(viewer, post -> post.userId.equals(userId)
                    && (keyword.isEmpty() || matches(post, keyword)));
            return page(blogs, list, call, viewer);
        });

        // BlogInfoResp: obj = the post as the caller sees it.
        server.on("micBlogInfo.do?action=getMicBlogInfoById", call -> {
            String viewer = viewer(accounts, call);
            Post post = blogs.post(call.param("blogId", ""));
            if (post == null || post.status != 0 || !blogs.visible(post, viewer)) {
                return Reply.fail(1, "该动态不存在或已被删除");
            }
            return Reply.obj(blogs.json(post, viewer)).with("resTime", Blogs.date(System.currentTimeMillis()));
        });

        // One action for every kind of post (addMicBlog, seekVote, seekActivity) and for drafts (isDraft "1");
        // blogId names the caller's draft that this call saves again or publishes.
        server.on("micBlogInfo.do?action=addMicBlogInfo", call -> {
            Account user = accounts.session(call);
            String type = call.param("contentType", Blogs.TEXT);
            boolean draft = "1".equals(call.param("isDraft"));
            Post post;
            String blogId = call.param("blogId", "");
            if (!blogId.isEmpty()) {
                post = blogs.post(blogId);
                if (post == null || !post.draft || !post.userId.equals(user.userId)) {
                    return Reply.fail(1, "草稿不存在");
                }
            } else {
                post = null;
            }
            String content = Blogs.text(call, "content");
            String picUrl = call.param("picUrl", "");
            Post target = null;
            List<String> options = new ArrayList<>();
            if (Blogs.TEXT.equals(type)) {
                if (content.trim().isEmpty() && picUrl.isEmpty()) {
                    return Reply.fail(1, "内容不能为空");
                }
            } else if (Blogs.FORWARD.equals(type)) {
                target = blogs.post(call.param("targetId", ""));
                if (target == null || target.status != 0 || target.draft) {
                    return Reply.fail(1, "原动态已被删除");
                }
            } else if (Blogs.EVENT.equals(type) || Blogs.VOTE.equals(type)) {
                if (Blogs.text(call, "actTitle").trim().isEmpty()) {
                    return Reply.fail(1, "标题不能为空");
                }
                if (parse(Blogs.text(call, "endTime")) == null) {
                    return Reply.fail(1, "请选择结束时间");
                }
                if (Blogs.VOTE.equals(type)) {
                    for (String option : Blogs.text(call, "selectNames").split("@_tp_@")) {
                        if (!option.trim().isEmpty()) {
                            options.add(option.trim());
                        }
                    }
                    if (!draft && options.size() < 2) {
                        return Reply.fail(1, "请至少填写两个投票选项");
                    }
                }
            } else {
                return Reply.fail(1, "不支持的动态类型");
            }
            if (post == null) {
                post = blogs.newPost(user.userId);
            }
            post.contentType = type;
            post.content = content;
            post.picUrl = picUrl;
            post.personParams = Blogs.text(call, "personParams");
            post.topicParams = Blogs.text(call, "topicParams");
            post.fromDevice = call.param("fromDevice", "");
            post.accessRight = call.intParam("accessRight", Blogs.PUBLIC);
            post.address = Blogs.text(call, "address");
            post.targetId = target == null ? "" : String.valueOf(target.blogId);
            post.currentForwardId = call.intParam("currentForwardId", 0);
            post.draft = draft;
            post.created = System.currentTimeMillis();
            if (Blogs.EVENT.equals(type) || Blogs.VOTE.equals(type)) {
                Act act = post.act == null ? blogs.newAct(post, Integer.parseInt(type)) : post.act;
                act.title = Blogs.text(call, "actTitle");
                act.desc = Blogs.text(call, "actDesc");
                act.startTime = Blogs.text(call, "startTime");
                act.endTime = Blogs.text(call, "endTime");
                act.maxPnum = call.intParam("maxPnum", 0);
                act.multiSelection = call.intParam("multiSelection", 0);
                act.options.clear();
                for (String option : options) {
                    blogs.addOption(act, option);
                }
                if (post.content.isEmpty()) {
                    post.content = act.desc;
                }
            }
            if (draft) {
                Drafts.of(server).save(user.userId, blogs.json(post, user.userId));
                return Reply.ok("已保存到草稿箱");
            }
            Drafts.of(server).take(user.userId, post.blogId);
            user.blogCnt++;
            if (target != null) {
                target.relayCnt++;
                Post forwarded = blogs.post(String.valueOf(post.currentForwardId));
                if (forwarded != null && forwarded != target) {
                    forwarded.relayCnt++;
                }
            }
            Inbox inbox = server.area(Inbox.class);
            for (Account named : blogs.mentioned(post.personParams)) {
                if (blogs.visible(post, named.userId)) {
                    inbox.notify(Inbox.AT_ME, named.userId, user.userId, post.blogId, 0, post.content);
                }
            }
            return Reply.ok("发布成功");
        });

        // BaseResponse: the author deletes a post; forwards of it then show it as deleted (status -1).
        server.on("micBlogInfo.do?action=deleteMicBlogInfoById", call -> {
            Account user = accounts.session(call);
            Post post = blogs.post(call.param("blogId", ""));
            if (post == null || post.status != 0) {
                return Reply.fail(1, "该动态不存在或已被删除");
            }
            if (!post.userId.equals(user.userId)) {
                return Reply.fail(1, "只能删除自己的动态");
            }
            post.status = -1;
            if (!post.draft) {
                user.blogCnt--;
            }
            return Reply.ok("删除成功");
        });

        // BaseResponse: busiType 1 a post (opType 1 like, 2 collect, 3 report with reportId 1..4), 2 a comment
        // (report), 3 a user (report).
        server.on("micBlogOp.do?action=addMicBlogOp", call -> {
            Account user = accounts.session(call);
            String busiType = call.param("busiType", "1");
            String opType = call.param("opType", "");
            String id = call.param("blogId", "");
            if ("3".equals(opType)) {
                boolean known = "1".equals(busiType) ? blogs.post(id) != null
                        : "2".equals(busiType) ? blogs.comment(id) != null : accounts.byUserId(id) != null;
                if (!known) {
                    return Reply.fail(1, "举报对象不存在");
                }
                if (call.param("reportId", "").isEmpty()) {
                    return Reply.fail(1, "请选择举报原因");
                }
                synchronized (blogs) {
                    blogs.reports.add(new Blogs.Report(user.userId, busiType, id, call.param("reportId")));
                }
                return Reply.ok("举报成功,我们会尽快处理");
            }
            Post post = blogs.post(id);
            if (!"1".equals(busiType) || post == null || post.status != 0 || post.draft) {
                return Reply.fail(1, "该动态不存在或已被删除");
            }
            if ("1".equals(opType)) {
                if (!post.likes.add(user.userId)) {
                    return Reply.fail(1, "您已经赞过了");
                }
                server.area(Inbox.class).notify(Inbox.PRAISE, post.userId, user.userId, post.blogId, 0, "");
                return Reply.ok("点赞成功");
            }
            if ("2".equals(opType)) {
                if (!post.collects.add(user.userId)) {
                    return Reply.fail(1, "您已经收藏过了");
                }
                return Reply.ok("收藏成功");
            }
            return Reply.fail(1, "不支持的操作");
        });

        // BaseResponse: takes back a like (opType 1) or a collect (opType 2).
        server.on("micBlogOp.do?action=delMicBlogOp", call -> {
            Account user = accounts.session(call);
            Post post = blogs.post(call.param("blogId", ""));
            if (post == null) {
                return Reply.fail(1, "该动态不存在或已被删除");
            }
            String opType = call.param("opType", "");
            boolean removed = "1".equals(opType) ? post.likes.remove(user.userId)
                    : "2".equals(opType) && post.collects.remove(user.userId);
            if (!removed) {
                return Reply.fail(1, "1".equals(opType) ? "您还没有赞过" : "您还没有收藏");
            }
            return Reply.ok("1".equals(opType) ? "已取消点赞" : "已取消收藏");
        });

        // BaseResponse: a comment (content and/or picUrl) on blogId; forward "1" also forwards the post with
        // the comment's text. The post's author finds it in the comment messages.
        server.on("comment.do?action=addComment", call -> {
            Account user = accounts.session(call);
            Post post = blogs.post(call.param("blogId", ""));
            if (post == null || post.status != 0 || post.draft || !blogs.visible(post, user.userId)) {
                return Reply.fail(1, "该动态不存在或已被删除");
            }
            String content = Blogs.text(call, "content");
            String picUrl = call.param("picUrl", "");
            if (content.trim().isEmpty() && picUrl.isEmpty()) {
                return Reply.fail(1, "评论内容不能为空");
            }
            Comment comment = blogs.addComment(post, user.userId, content, picUrl);
            server.area(Inbox.class).notify(Inbox.COMMENT, post.userId, user.userId, post.blogId, comment.commentId, content);
            if ("1".equals(call.param("forward"))) {
                Post target = Blogs.FORWARD.equals(post.contentType) ? blogs.post(post.targetId) : post;
                if (target != null && target.status == 0) {
                    Post forward = blogs.newPost(user.userId);
                    forward.contentType = Blogs.FORWARD;
                    forward.content = content;
                    forward.targetId = String.valueOf(target.blogId);
                    forward.currentForwardId = post.blogId;
                    target.relayCnt++;
                    if (target != post) {
                        post.relayCnt++;
                    }
                    user.blogCnt++;
                }
            }
            return Reply.ok("评论成功");
        });

        // AlumniPingLunBean: a post's comments, newest first, 10 a page, each with its first replies.
        server.on("comment.do?action=getComment", call -> {
            Post post = blogs.post(call.param("blogId", ""));
            if (post == null) {
                return Reply.fail(1, "该动态不存在或已被删除");
            }
            return Blogs.page(blogs.comments(post.blogId), call.intParam("curPageNum", 1), 10,
                    comment -> commentRow(accounts, comment));
        });

        // BaseResponse: a reply (replyContent and/or picUrl) to commentId; its author finds it in the comment
        // messages.
        server.on("comment.do?action=replyComment", call -> {
            Account user = accounts.session(call);
            Comment comment = blogs.comment(call.param("commentId", ""));
            if (comment == null) {
                return Reply.fail(1, "评论不存在");
            }
            String content = Blogs.text(call, "replyContent");
            String picUrl = call.param("picUrl", "");
            if (content.trim().isEmpty() && picUrl.isEmpty()) {
                return Reply.fail(1, "回复内容不能为空");
            }
            blogs.addReply(comment, user.userId, content, picUrl);
            server.area(Inbox.class).notify(Inbox.COMMENT, comment.userId, user.userId, comment.blogId, comment.commentId, content);
            return Reply.ok("回复成功");
        });

        // ReplyBean: the replies to a comment (targetId), oldest first.
        server.on("comment.do?action=getReply", call -> {
            Comment comment = blogs.comment(call.param("targetId", ""));
            if (comment == null) {
                return Reply.fail(1, "评论不存在");
            }
            List<Answer> replies;
            synchronized (blogs) {
                replies = new ArrayList<>(comment.replies);
            }
            return Blogs.page(replies, call.intParam("curPageNum", 1), Math.max(1, call.intParam("rowOfPage", 10)),
                    answer -> replyRow(accounts, answer));
        });

        // BaseResponse: signs the caller up for an event (actId) that is open and not full.
        server.on("signUp.do?action=addSignUp", call -> {
            Account user = accounts.session(call);
            Post post = blogs.postOfAct(call.param("actId", ""));
            if (post == null || post.status != 0 || !Blogs.EVENT.equals(post.contentType)) {
                return Reply.fail(1, "活动不存在");
            }
            Act act = post.act;
            if (ended(act)) {
                return Reply.fail(1, "活动已结束");
            }
            synchronized (blogs) {
                if (act.joined.contains(user.userId)) {
                    return Reply.fail(1, "您已报名");
                }
                if (act.maxPnum > 0 && act.joined.size() >= act.maxPnum) {
                    return Reply.fail(1, "报名人数已满");
                }
                act.joined.add(user.userId);
            }
            return Reply.ok("报名成功");
        });

        // BaseResponse: the caller's choice (voteIds "id,id", URL-encoded) in a vote (actId); the counts change.
        server.on("vote.do?action=addVote", call -> {
            Account user = accounts.session(call);
            Post post = blogs.postOfAct(call.param("actId", ""));
            if (post == null || post.status != 0 || !Blogs.VOTE.equals(post.contentType)) {
                return Reply.fail(1, "投票不存在");
            }
            Act act = post.act;
            if (ended(act)) {
                return Reply.fail(1, "投票已结束");
            }
            List<Option> chosen = new ArrayList<>();
            for (String id : Blogs.names(Blogs.text(call, "voteIds"))) {
                for (Option option : act.options) {
                    if (String.valueOf(option.selectId).equals(id) && !chosen.contains(option)) {
                        chosen.add(option);
                    }
                }
            }
            if (chosen.isEmpty()) {
                return Reply.fail(1, "请选择投票选项");
            }
            if (act.multiSelection == 0 && chosen.size() > 1) {
                return Reply.fail(1, "该投票为单选");
            }
            synchronized (blogs) {
                if (act.joined.contains(user.userId)) {
                    return Reply.fail(1, "您已投过票");
                }
                if (act.maxPnum > 0 && act.joined.size() >= act.maxPnum) {
                    return Reply.fail(1, "投票人数已满");
                }
                act.joined.add(user.userId);
                for (Option option : chosen) {
                    option.voters.add(user.userId);
                }
            }
            return Reply.ok("投票成功");
        });

        // SearchFriendBean: the other users whose nickname holds userNike, 10 a page.
        server.on("friend.do?action=selUserMessageByUserNike", call -> {
            final Account user = accounts.session(call);
            String keyword = Blogs.text(call, "userNike").trim();
            if (keyword.isEmpty()) {
                return Reply.fail(1, "请输入搜索内容");
            }
            List<Account> list = new ArrayList<>();
            for (Account other : accounts.all()) {
                if (other != user && other.nickName.contains(keyword)) {
                    list.add(other);
                }
            }
            return Blogs.page(list, call.intParam("curPageNum", 1), 10, other -> Friends.of(server).userRow(user.userId, other.userId));
        });

        // TopicBean: the topics of the published posts (title holds topicTitle), the busiest first, 20 a page.
        server.on("micBlogTopicInfo.do?action=getMicBlogTopicInfoList", call -> {
            String viewer = viewer(accounts, call);
            String keyword = Blogs.text(call, "topicTitle").replace("#", "").trim();
            final Map<String, Map<String, Object>> topics = new LinkedHashMap<>();
            List<Post> posts = blogs.published(viewer, null);
            for (int i = posts.size() - 1; i >= 0; i--) {
                Post post = posts.get(i);
                for (String title : Blogs.topics(post.topicParams)) {
                    if (!keyword.isEmpty() && !title.contains(keyword)) {
                        continue;
                    }
                    Map<String, Object> row = topics.get(title);
                    if (row == null) {
                        row = new LinkedHashMap<>();
                        row.put("topicId", topics.size() + 1);
                        row.put("topicTitle", title);
                        row.put("summary", "");
                        row.put("status", 0);
                        row.put("readCnt", 0);
                        row.put("createOper", post.userId);
                        row.put("createDate", Blogs.date(post.created));
                        row.put("blogCnt", 0);
                        topics.put(title, row);
                    }
                    row.put("blogCnt", (Integer) row.get("blogCnt") + 1);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>(topics.values());
            list.sort((a, b) -> (Integer) b.get("blogCnt") - (Integer) a.get("blogCnt"));
            return Blogs.page(list, call.intParam("curPageNum", 1), 20, row -> row);
        });
    }

    /** The caller's userId, or "" without a session (the feed is readable logged out). */
    private static String viewer(Accounts accounts, Call call) {
        Account account = accounts.byOpenId(call.openId());
        return account == null ? "" : account.userId;
    }

    private static boolean matches(Post post, String keyword) {
        return post.content.contains(keyword) || (post.act != null
                && (post.act.title.contains(keyword) || post.act.desc.contains(keyword)));
    }

    private static Reply page(Blogs blogs, List<Post> list, Call call, String viewer) {
        int rows = Math.max(1, call.intParam("rowOfPage", 10));
        return Blogs.page(list, call.intParam("curPageNum", 1), rows, post -> blogs.json(post, viewer));
    }

    static java.util.Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean ended(Act act) {
        java.util.Date end = parse(act.endTime);
        return end != null && end.getTime() < System.currentTimeMillis();
    }

    private static String nick(Accounts accounts, String userId) {
        Account account = accounts.byUserId(userId);
        return account == null ? "" : account.nickName;
    }

    private static Map<String, Object> commentRow(Accounts accounts, Comment comment) {
        Account author = accounts.byUserId(comment.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("commentId", comment.commentId);
        row.put("headPic", author == null ? "" : author.headPic);
        row.put("userRank", author == null ? 0 : author.userRank);
        row.put("userNickName", author == null ? "" : author.nickName);
        row.put("createDate", Blogs.date(comment.created));
        row.put("content", comment.content);
        row.put("picUrl", comment.picUrl);
        row.put("imageWidth", "");
        row.put("imageHeight", "");
        List<Map<String, Object>> sub = new ArrayList<>();
        List<Answer> replies = new ArrayList<>(comment.replies);
        row.put("commentCnt", replies.size());
        {
            for (Answer answer : replies) {
                if (sub.size() == 3) {
                    break;
                }
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("createOpe", answer.userId);
                s.put("userNickName", nick(accounts, answer.userId));
                s.put("content", answer.content);
                s.put("replyUser", nick(accounts, answer.replyUid));
                s.put("replyUid", answer.replyUid);
                sub.add(s);
            }
        }
        row.put("subComment", sub);
        return row;
    }

    private static Map<String, Object> replyRow(Accounts accounts, Answer answer) {
        Account author = accounts.byUserId(answer.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("replyId", answer.replyId);
        row.put("commentId", answer.commentId);
        row.put("headPic", author == null ? "" : author.headPic);
        row.put("userRank", author == null ? 0 : author.userRank);
        row.put("createOpe", answer.userId);
        row.put("userNickName", author == null ? "" : author.nickName);
        row.put("createDate", Blogs.date(answer.created));
        row.put("replyUser", nick(accounts, answer.replyUid));
        row.put("replyUid", answer.replyUid);
        row.put("content", answer.content);
        row.put("picUrl", answer.picUrl);
        row.put("imageWidth", "");
        row.put("imageHeight", "");
        return row;
    }
}
