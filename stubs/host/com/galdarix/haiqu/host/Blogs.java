/* Part of the app's server stand-in (ServerStandIn): the alumni circle's state in memory: posts and drafts
   (text, forward, event, vote), comments and their replies, likes, collects and reports, event sign-ups and
   votes. Follows are kept by Friends, the draft box's rows by Drafts. AlumniRoutes answers from it; other
   areas (the personal pages, the messages) reach it through server.area(Blogs.class). */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.host.Accounts.Account;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Blogs {

    /** contentType of a post: 1 text (with pictures), 2 forward, 3 event, 4 vote. */
    public static final String TEXT = "1";
    public static final String FORWARD = "2";
    public static final String EVENT = "3";
    public static final String VOTE = "4";

    /** accessRight: 0 public, 2 friends only (mutual follows), 3 only me, 4 the mentioned users. */
    public static final int PUBLIC = 0;
    public static final int FRIENDS = 2;
    public static final int ONLY_ME = 3;
    public static final int MENTIONED = 4;

    /** A post or a draft. */
    public static class Post {
        public int blogId;
        public String userId;
        public String content = "";
        public String picUrl = "";
        public String personParams = "";
        public String topicParams = "";
        public String contentType = TEXT;
        public String fromDevice = "";
        public int accessRight;
        public String address = "";
        /** The forwarded post's id (forwards only), and the id of the comment the forward came from. */
        public String targetId = "";
        public int currentForwardId;
        public boolean draft;
        /** 0 shown, -1 deleted. */
        public int status;
        public long created = System.currentTimeMillis();
        public Act act;
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> collects = new LinkedHashSet<>();
        public int relayCnt;
    }

    /** The event or vote of a post. */
    public static class Act {
        public int actId;
        public int actType;
        public String title = "";
        public String desc = "";
        public String startTime = "";
        public String endTime = "";
        public int maxPnum;
        /** 0 single choice, 1 multiple. */
        public int multiSelection;
        /** Event sign-ups, or voters. */
        public final Set<String> joined = new LinkedHashSet<>();
        public final List<Option> options = new ArrayList<>();
    }

    public static class Option {
        public int selectId;
        public int order;
        public String name;
        public final Set<String> voters = new LinkedHashSet<>();
    }

    public static class Comment {
        public int commentId;
        public int blogId;
        public String userId;
        public String content = "";
        public String picUrl = "";
        public long created = System.currentTimeMillis();
        public final List<Answer> replies = new ArrayList<>();
    }

    /** A reply to a comment. */
    public static class Answer {
        public int replyId;
        public int commentId;
        public String userId;
        /** The user answered: the comment's author. */
        public String replyUid;
        public String content = "";
        public String picUrl = "";
        public long created = System.currentTimeMillis();
    }

    public static class Report {
        public final String userId;
        public final String busiType;
        public final String targetId;
        public final String reportId;

        Report(String userId, String busiType, String targetId, String reportId) {
            this.userId = userId;
            this.busiType = busiType;
            this.targetId = targetId;
            this.reportId = reportId;
        }
    }

    private final ServerStandIn server;
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    private int nextBlogId = 1;
    private int nextActId = 1;
    private int nextSelectId = 1;
    private int nextCommentId = 1;
    private int nextReplyId = 1;

    Blogs(ServerStandIn server) {
        this.server = server;
    }

    // ---- posts and drafts

    public synchronized Post newPost(String userId) {
        Post post = new Post();
        post.blogId = nextBlogId++;
        post.userId = userId;
        posts.put(post.blogId, post);
        return post;
    }

    public synchronized Act newAct(Post post, int actType) {
        Act act = new Act();
        act.actId = nextActId++;
        act.actType = actType;
        post.act = act;
        return act;
    }

    public synchronized Option addOption(Act act, String name) {
        Option option = new Option();
        option.selectId = nextSelectId++;
        option.order = act.options.size() + 1;
        option.name = name;
        act.options.add(option);
        return option;
    }

    public synchronized Post post(String blogId) {
        try {
            return posts.get(Integer.parseInt(blogId.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized Post postOfAct(String actId) {
        for (Post post : posts.values()) {
            if (post.act != null && String.valueOf(post.act.actId).equals(actId)) {
                return post;
            }
        }
        return null;
    }

    /** Published posts (not drafts, not deleted) that viewer may see, newest first, filtered by filter. */
    public synchronized List<Post> published(String viewerId, PostFilter filter) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts.values()) {
            if (!post.draft && post.status == 0 && visible(post, viewerId) && (filter == null || filter.keep(post))) {
                list.add(0, post);
            }
        }
        return list;
    }

    public interface PostFilter {
        boolean keep(Post post);
    }

    public boolean visible(Post post, String viewerId) {
        if (post.userId.equals(viewerId) || post.accessRight == PUBLIC) {
            return true;
        }
        if (post.accessRight == FRIENDS) {
            return follows(post.userId, viewerId) && follows(viewerId, post.userId);
        }
        if (post.accessRight == MENTIONED) {
            Account viewer = server.accounts().byUserId(viewerId);
            return viewer != null && names(post.personParams).contains(viewer.nickName);
        }
        return false;
    }

    /** The topics ("#t#,#u#" as the app sends them) of a post, without the hashes. */
    public static List<String> topics(String topicParams) {
        List<String> list = new ArrayList<>();
        for (String part : names(topicParams)) {
            String title = part.replace("#", "").trim();
            if (!title.isEmpty()) {
                list.add(title);
            }
        }
        return list;
    }

    /** A comma-separated list ("a,b") as a list without empty items. */
    public static List<String> names(String params) {
        List<String> list = new ArrayList<>();
        if (params != null) {
            for (String part : params.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    /** The users (accounts) named by the @mentions of personParams. */
    public List<Account> mentioned(String personParams) {
        List<Account> list = new ArrayList<>();
        List<String> names = names(personParams);
        for (Account account : server.accounts().all()) {
            if (!account.nickName.isEmpty() && names.contains(account.nickName)) {
                list.add(account);
            }
        }
        return list;
    }

    // ---- comments and replies

    public synchronized Comment addComment(Post post, String userId, String content, String picUrl) {
        Comment comment = new Comment();
        comment.commentId = nextCommentId++;
        comment.blogId = post.blogId;
        comment.userId = userId;
        comment.content = content;
        comment.picUrl = picUrl;
        comments.put(comment.commentId, comment);
        return comment;
    }

    public synchronized Answer addReply(Comment comment, String userId, String content, String picUrl) {
        Answer answer = new Answer();
        answer.replyId = nextReplyId++;
        answer.commentId = comment.commentId;
        answer.userId = userId;
        answer.replyUid = comment.userId;
        answer.content = content;
        answer.picUrl = picUrl;
        comment.replies.add(answer);
        return answer;
    }

    public synchronized Comment comment(String commentId) {
        try {
            return comments.get(Integer.parseInt(commentId.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    /** A post's comments, newest first. */
    public synchronized List<Comment> comments(int blogId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.blogId == blogId) {
                list.add(0, comment);
            }
        }
        return list;
    }

    // ---- follows (kept by Friends, which the "My" area shares)

    public boolean follows(String userId, String otherId) {
        return Friends.of(server).isFollowing(userId, otherId);
    }

    // ---- the JSON of the app's beans

    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** An OrgBlogBean of a post as viewer sees it (isUp, isCollect, isFollow, the vote's own choice). */
    public Map<String, Object> json(Post post, String viewerId) {
        Map<String, Object> o = new LinkedHashMap<>();
        Account author = server.accounts().byUserId(post.userId);
        o.put("blogId", post.blogId);
        o.put("createOper", post.userId);
        o.put("nickName", author == null ? "" : author.nickName);
        o.put("headPic", author == null ? "" : author.headPic);
        o.put("userRank", author == null ? 0 : author.userRank);
        o.put("createDate", date(post.created));
        o.put("content", post.content);
        o.put("picUrl", post.picUrl);
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String url : names(post.picUrl)) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("picId", ServerStandIn.fileId(url));
            pic.put("picUrl", url);
            pics.add(pic);
        }
        o.put("picArry", pics);
        o.put("isImgText", pics.isEmpty() ? "0" : "1");
        o.put("fromDevice", post.fromDevice);
        o.put("contentType", post.contentType);
        o.put("personParams", post.personParams);
        o.put("topicParams", post.topicParams);
        o.put("targetId", post.targetId);
        o.put("currentForwardId", post.currentForwardId);
        o.put("accessRight", post.accessRight);
        o.put("address", post.address);
        o.put("status", post.status);
        o.put("upCnt", post.likes.size());
        o.put("commentCnt", comments(post.blogId).size());
        o.put("relayCnt", post.relayCnt);
        o.put("isUp", post.likes.contains(viewerId) ? "1" : "0");
        o.put("isCollect", post.collects.contains(viewerId) ? "1" : "0");
        o.put("isFollow", follows(viewerId, post.userId) ? "1" : "0");
        if (FORWARD.equals(post.contentType)) {
            Post target = post(post.targetId);
            if (target != null) {
                o.put("targetBlog", json(target, viewerId));
            }
        }
        if (post.act != null) {
            Act act = post.act;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("actId", act.actId);
            info.put("actType", act.actType);
            info.put("actTitle", act.title);
            info.put("actDesc", act.desc);
            info.put("startTime", act.startTime);
            info.put("endTime", act.endTime);
            info.put("maxPnum", act.maxPnum);
            info.put("multiSelection", act.multiSelection);
            info.put("pnum", act.joined.size());
            info.put("currUserIsVote", act.joined.contains(viewerId) ? "1" : "0");
            info.put("sysCurrTime", date(System.currentTimeMillis()));
            info.put("rowId", act.actId);
            o.put("actInfo", info);
            if (VOTE.equals(post.contentType)) {
                int votes = 0;
                for (Option option : act.options) {
                    votes += option.voters.size();
                }
                List<Map<String, Object>> selects = new ArrayList<>();
                for (Option option : act.options) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("actId", act.actId);
                    s.put("rowId", option.selectId);
                    s.put("selectId", option.selectId);
                    s.put("selectOrder", option.order);
                    s.put("selectName", option.name);
                    s.put("selectNum", option.voters.size());
                    s.put("selectPercent", votes == 0 ? "0" : String.valueOf(option.voters.size() * 100 / votes));
                    s.put("currUserCheck", option.voters.contains(viewerId) ? "1" : "0");
                    selects.add(s);
                }
                o.put("actSelect", selects);
            }
        }
        return o;
    }

    /** A list reply page: list (the rows of page curPageNum), pageInfo, resTime. */
    public static <T> Reply page(List<T> all, int curPageNum, int rowOfPage, RowMaker<T> maker) {
        List<Object> rows = new ArrayList<>();
        int from = Math.max(0, (curPageNum - 1) * rowOfPage);
        for (int i = from; i < all.size() && i < from + rowOfPage; i++) {
            rows.add(maker.row(all.get(i)));
        }
        return Reply.ok().with("resTime", date(System.currentTimeMillis()))
                .with("pageInfo", Reply.pageInfo(curPageNum, rowOfPage, all.size()))
                .with("list", rows);
    }

    public interface RowMaker<T> {
        Object row(T item);
    }

    /**
     * A text the app sends through CommonUtils.encode (URL-encoded, then form- or query-encoded by Retrofit):
     * the call's value decoded once more; "" when missing.
     */
    public static String text(Call call, String name) {
        String value = call.param(name);
        if (value == null) {
            return "";
        }
        if (value.indexOf('%') < 0 && value.indexOf('+') < 0) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
