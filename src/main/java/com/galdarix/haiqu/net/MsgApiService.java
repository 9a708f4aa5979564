/*
 * Declares the Retrofit endpoints the client calls for message counts, the blacklist, blogs and
 * drafts, activities and votes, follows, fans, friends and groups, system messages, chats,
 * comments, praise and @-mentions. Each method is a POST to a relative path, resolved against the
 * Retrofit instance's base URL, whose fixed action parameter picks the server operation. Most
 * methods pass their arguments as URL query parameters, which Retrofit URL-encodes and appends
 * after that action. The three methods that post to addMicBlogInfo instead send a form-encoded
 * body. Every method returns an Observable typed with the bean the response is parsed into, and
 * nothing here holds state between calls.
 */
package com.galdarix.haiqu.net;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.im.bean.SendChatMsgResp;
import com.galdarix.haiqu.ui.home.bean.BlogInfoResp;
import com.galdarix.haiqu.ui.message.bean.AtMeBean;
import com.galdarix.haiqu.ui.message.bean.ChatMsgResp;
import com.galdarix.haiqu.ui.message.bean.ChatNotiMsgResp;
import com.galdarix.haiqu.ui.message.bean.CommentMsgResp;
import com.galdarix.haiqu.ui.message.bean.MsgBean;
import com.galdarix.haiqu.ui.message.bean.PraiseMsgResp;
import com.galdarix.haiqu.ui.message.bean.SysMsgResponse;
import com.galdarix.haiqu.ui.my.bean.BlacklistResp;
import com.galdarix.haiqu.ui.my.bean.BlogListResp;
import com.galdarix.haiqu.ui.my.bean.DraftBoxListResp;
import com.galdarix.haiqu.ui.my.bean.FriendsResp;
import com.galdarix.haiqu.ui.my.bean.GroupByFidResp;
import com.galdarix.haiqu.ui.my.bean.MyGroupResp;
import com.galdarix.haiqu.ui.my.bean.UserInfoResp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Two groups of methods share a path. Both getMicBlogInfoList overloads hit getMicBlogInfoList,
 * and the second only adds a content filter. seekActivity, seekVote and addMicBlog all post to
 * addMicBlogInfo with different field sets, so the set of fields sent is what tells them apart on
 * the wire. Retrofit drops boxed Integer and String parameters left null from the query or form,
 * so a caller can skip an optional filter such as content by passing null. The primitive
 * multiSelection in seekVote and userMsgId in readSysMsg are always sent, even when zero.
 */
public interface MsgApiService {


    /**
     * The request carries no fields or body parts, so the POST goes out with an empty body and
     * openId travels only in the query string. The Observable emits the response parsed as
     * MsgBean, or signals an error if the call or the parsing fails.
     */
    @POST("msg.do?action=getMsgNum")
    Observable<MsgBean> getMsgNum(@Query("openId") String openId);

    /**
     * A paged query: curPageNum and rowOfPage follow openId in the order they are declared. For
     * example, curPageNum 2 and rowOfPage 20 give
     * black.do?action=getBlack&openId=…&curPageNum=2&rowOfPage=20. Every paged method in this
     * interface uses the same curPageNum and rowOfPage pair. Passing null for either one leaves
     * that parameter out of the URL entirely rather than sending an empty value.
     */
    @POST("black.do?action=getBlack")
    Observable<BlacklistResp> getBlacklist(@Query("openId") String openId, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * Sends the addBlack action with both ids as query parameters. The reply is a plain
     * BaseResponse, so it can be consumed through SimpleObserver, which sends status 0 to
     * onSuccess and any other status to onFailed with the server's msg.
     */
    @POST("black.do?action=addBlack")
    Observable<BaseResponse> addBlacklist(@Query("openId") String openId, @Query("blackId") String blackId);

    /**
     * Takes exactly the same parameters as addBlacklist, and only the action in the path differs.
     * Swapping the two at a call site still compiles but performs the opposite operation. Like the
     * other status-only calls here, it returns a BaseResponse.
     */
    @POST("black.do?action=delBlack")
    Observable<BaseResponse> delBlacklist(@Query("openId") String openId, @Query("blackId") String blackId);

    /**
     * 获取草稿箱列表
     */
    @POST("micBlogInfo.do?action=getDraftWeiBoInfoByUser")
    Observable<DraftBoxListResp> getDraftList(@Query("openId") String openId, @Query("content") String content, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 删除草稿箱
     */
    @POST("micBlogInfo.do?action=deleteDraftWeiBoInfoByBlogId")
    Observable<DraftBoxListResp> delDrafBox(@Query("openId") String openId, @Query("blogId") String blogId);

    /**
     * 获取发现话题微博列表
     */
    @POST("micBlogInfo.do?action=getMicBlogInfoList")
    Observable<BlogListResp> getMicBlogInfoList(@Query("openId") String openId, @Query("topicParams") String topicParams, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取好友约新闻列表
     */
    @POST("micBlogInfo.do?action=getMicBlogInfoList")
    Observable<BlogListResp> getMicBlogInfoList(@Query("openId") String openId, @Query("topicParams") String topicParams, @Query("content") String content, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取我的微博列表
     */
    @POST("micBlogInfo.do?action=getMicBlogInfoListByUid")
    Observable<BlogListResp> getBlogListByUid(@Query("openId") String openId, @Query("userId") String userId, @Query("content") String content, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取全部微博
     */
    @POST("micBlogInfo.do?action=getMicBlogInfoListByOwner")
    Observable<BlogListResp> getBlogListByOwner(@Query("openId") String openId, @Query("content") String content, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取用户信息
     */
    @POST("micBlogInfo.do?action=getMicUserMainPageInfoByUid")
    Observable<UserInfoResp> getUserInfoByUid(@Query("openId") String openId, @Query("userId") String userId);

    /**
     * 获取用户信息通过昵称
     */
    @POST("micBlogInfo.do?action=getMicUserMainPageInfoByNickName")
    Observable<UserInfoResp> getNickNameInfoByUid(@Query("openId") String openId, @Query("nickName") String nickName);

    /**
     * 获取博客信息byId
     */
    @POST("micBlogInfo.do?action=getMicBlogInfoById")
    Observable<BlogInfoResp> getBlogInfoById(@Query("openId") String openId, @Query("blogId") String blogId);

    /**
     * 加入活动
     */
    @POST("signUp.do?action=addSignUp")
    Observable<BaseResponse> addActivity(@Query("openId") String openId, @Query("actId") String actId);

    /**
     * 对活动投票
     */
    @POST("vote.do?action=addVote")
    Observable<BaseResponse> addVote(@Query("openId") String openId, @Query("actId") String actId, @Query("voteIds") String voteIds);


    /**
     * 编辑心情
     */
    @POST("userInfo.do?action=updateBaseUserInfo")
    Observable<BaseResponse> updateFeeling(@Query("openId") String openId, @Query("feelling") String feelling);

    /**
     * 添加微博（约活动用）
     */
    @FormUrlEncoded
    @POST("micBlogInfo.do?action=addMicBlogInfo")
    Observable<BaseResponse> seekActivity(@Field("actTitle") String actTitle, @Field("actDesc") String actDesc,
                                          @Field("picUrl") String picUrl, @Field("personParams") String personParams,
                                          @Field("topicParams") String topicParams, @Field("contentType") String contentType,
                                          @Field("fromDevice") String fromDevice, @Field("accessRight") Integer accessRight,
                                          @Field("address") String address, @Field("targetId") String targetId,
                                          @Field("currentForwardId") String currentForwardId, @Field("isDraft") String isDraft,
                                          @Field("blogId") Integer blogId, @Field("startTime") String startTime,
                                          @Field("endTime") String endTime, @Field("maxPnum") Integer maxPnum);

    /**
     * 发起投票
     */
    @FormUrlEncoded
    @POST("micBlogInfo.do?action=addMicBlogInfo")
    Observable<BaseResponse> seekVote(@Field("actTitle") String actTitle, @Field("actDesc") String actDesc,
                                      @Field("picUrl") String picUrl, @Field("personParams") String personParams,
                                      @Field("topicParams") String topicParams, @Field("contentType") String contentType,
                                      @Field("fromDevice") String fromDevice, @Field("accessRight") Integer accessRight,
                                      @Field("address") String address, @Field("targetId") String targetId,
                                      @Field("currentForwardId") String currentForwardId, @Field("isDraft") String isDraft,
                                      @Field("blogId") Integer blogId, @Field("multiSelection") int multiSelection,
                                      @Field("startTime") String startTime, @Field("endTime") String endTime,
                                      @Field("selectNames") String selectNames, @Field("maxPnum") Integer maxPnum);

    /**
     * 添加微博
     */
    @FormUrlEncoded
    @POST("micBlogInfo.do?action=addMicBlogInfo")
    Observable<BaseResponse> addMicBlog(@Field("openId") String openId, @Field("content") String content,
                                        @Field("picUrl") String picUrl, @Field("personParams") String personParams,
                                        @Field("topicParams") String topicParams, @Field("contentType") String contentType,
                                        @Field("fromDevice") String fromDevice, @Field("accessRight") Integer accessRight,
                                        @Field("address") String address, @Field("targetId") String targetId,
                                        @Field("currentForwardId") String currentForwardId, @Field("isDraft") String isDraft,
                                        @Field("blogId") Integer blogId);

    /**
     * 发送消息
     */
    @POST("talk.do?action=sendTalkMsg")
    Observable<SendChatMsgResp> sendTalkMsg(@Query("openId") String openId, @Query("toUser") String toUser, @Query("msgNr") String msgNr);

    /**
     * 获取我的关注列表
     */
    @POST("friend.do?action=selGuanZhuList")
    Observable<FriendsResp> queryFollowList(@Query("openId") String openId, @Query("type") String type, @Query("userId") String userId, @Query("term") String term, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取我的粉丝列表
     */
    @POST("friend.do?action=selFenSiList")
    Observable<FriendsResp> queryFansList(@Query("openId") String openId, @Query("type") String type, @Query("userId") String userId, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取我的好友
     */
    @POST("fri.do?action=selFriend")
    Observable<FriendsResp> queryFriendList(@Query("openId") String openId, @Query("groupID") String groupID, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取我的所有分组
     */
    @POST("micBlogGroupInfo.do?action=selMicBlogGroupInfo")
    Observable<MyGroupResp> queryGroupList(@Query("openId") String openId);

    /**
     * 添加分组
     */
    @POST("micBlogGroupInfo.do?action=addMicBlogGroupInfo")
    Observable<BaseResponse> addGroup(@Query("openId") String openId, @Query("groupName") String groupName);

    /**
     * 更改用户组
     */
    @POST("micBlogGroupInfo.do?action=changeGroup")
    Observable<BaseResponse> changeGroup(@Query("openId") String openId, @Query("friendId") String friendId, @Query("groupId") String groupId);

    /**
     * 获取每个好友所在的组
     */
    @POST("micBlogGroupInfo.do?action=queryMoveUserGroup")
    Observable<GroupByFidResp> queryGroupByFid(@Query("openId") String openId, @Query("friendId") String friendId);

    /**
     * 获取我收到的系统消息
     */
    @POST("sysmsg.do?action=querySysMsg")
    Observable<SysMsgResponse> querySysMsg(@Query("openId") String openId, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 消息已读
     */
    @POST("sysmsg.do?action=readSysMsg")
    Observable<BaseResponse> readSysMsg(@Query("openId") String openId, @Query("userMsgId") long userMsgId);

    /**
     * 获取好友聊天列表
     */
    @POST("talk.do?action=queryTalkInfo")
    Observable<ChatNotiMsgResp> queryTalkInfo(@Query("openId") String openId, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取单个好友消息列表
     */
    @POST("talk.do?action=queryTalkMsg")
    Observable<ChatMsgResp> queryTalkMsg(@Query("openId") String openId, @Query("toUser") String toUser, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取评论消息列表
     */
    @POST("msg.do?action=selCommentMsg")
    Observable<CommentMsgResp> queryCommentMsg(@Query("openId") String openId, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取点赞消息列表
     */
    @POST("msg.do?action=selPraiseMsg")
    Observable<PraiseMsgResp> queryPraiseMsg(@Query("openId") String openId, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 获取@我消息列表
     */
    @POST("msg.do?action=selFindMeMsg")
    Observable<AtMeBean> queryAtMeMsg(@Query("openId") String openId, @Query("curPageNum") Integer curPageNum, @Query("rowOfPage") Integer rowOfPage);

    /**
     * 回复评论
     */
    @POST("comment.do?action=replyComment")
    Observable<BaseResponse> replyComment(@Query("openId") String openId, @Query("commentId") String commentId, @Query("picUrl") String picUrl, @Query("replyContent") String replyContent);


}
