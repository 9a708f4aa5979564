/*
 * Holds one page of comments on a post: paging info plus a list of comments. Each comment has its
 * author, text, optional picture with size, reply count and first replies. Only getters are
 * offered, so callers read the values but never change them. Comments and their replies implement
 * Serializable so a whole comment can travel as an Intent extra.
 */
package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments on a post. Each comment carries its first replies (subComment).
 */
public class AlumniPingLunBean extends BaseResponse {

    private PageInfo pageInfo;
    private List<ListBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable: passed to the reply screen as the "item" extra.
     */
    public static class ListBean implements Serializable {

        private int commentId;
        private String headPic;
        private int userRank;
        private String userNickName;
        private String createDate;
        private String content;
        private String picUrl;
        /**
         * Width and height arrive as text, not numbers, so callers must parse them before use.
         */
        private String imageWidth;
        private String imageHeight;
        /**
         * The reply total as sent in the response, kept apart from the subComment list.
         */
        private int commentCnt;
        private List<SubCommentBean> subComment;

        public int getCommentId() {
            return commentId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getUserRank() {
            return userRank;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public int getCommentCnt() {
            return commentCnt;
        }

        public List<SubCommentBean> getSubComment() {
            return subComment;
        }

        /**
         * This must be Serializable too, because a ListBean holding these in its list is
         * serialized together with them.
         */
        public static class SubCommentBean implements Serializable {

            private String createOpe;
            private String userNickName;
            private String content;
            private String replyUser;
            private String replyUid;

            public String getCreateOpe() {
                return createOpe;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getContent() {
                return content;
            }

            public String getReplyUser() {
                return replyUser;
            }

            public String getReplyUid() {
                return replyUid;
            }
        }
    }
}
