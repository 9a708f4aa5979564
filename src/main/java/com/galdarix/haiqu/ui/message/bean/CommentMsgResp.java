/*
 * Reply holding one page of comments, each with the commenter's details and the post it was made
 * on. It has no PagedList, so MessagePages.show cannot page it directly; its screen must handle
 * pageInfo and list itself.
 */
package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of comments on the user's posts; oldBlog is the post commented on.
 */
public class CommentMsgResp extends BaseResponse {

    private PageInfo pageInfo;
    private List<CommentBlogBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<CommentBlogBean> getList() {
        return list;
    }

    public static class CommentBlogBean {

        /**
         * commentId and userRank are primitive ints, so values missing from the reply read as 0,
         * never null.
         */
        private int commentId;
        private String userId;
        private String headPic;
        private String nickName;
        private String createDate;
        private String fromDevice;
        private String content;
        private int userRank;
        private OrgBlogBean oldBlog;

        public int getCommentId() {
            return commentId;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFromDevice() {
            return fromDevice;
        }

        public String getContent() {
            return content;
        }

        public int getUserRank() {
            return userRank;
        }

        public OrgBlogBean getOldBlog() {
            return oldBlog;
        }
    }
}
