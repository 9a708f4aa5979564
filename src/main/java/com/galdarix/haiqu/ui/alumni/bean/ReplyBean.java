/*
 * Holds one page of replies to a comment: paging info and a list of reply rows. Each row has its
 * author, time, the user replied to, text and an optional picture with its size. Unlike the
 * comment rows, these rows are not Serializable, so they cannot be put in an Intent extra as they
 * are.
 */
package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of replies to one comment.
 */
public class ReplyBean extends BaseResponse {

    private PageInfo pageInfo;
    private List<ListBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Each row carries its own replyId next to the commentId.
         */
        private int replyId;
        private int commentId;
        private String headPic;
        private int userRank;
        private String createOpe;
        private String createDate;
        private String replyUser;
        private String replyUid;
        private String content;
        private String userNickName;
        private String picUrl;
        /**
         * The picture size is kept as text here, as in the comment bean, so callers must parse it.
         */
        private String imageWidth;
        private String imageHeight;

        public int getReplyId() {
            return replyId;
        }

        public int getCommentId() {
            return commentId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getUserRank() {
            return userRank;
        }

        public String getCreateOpe() {
            return createOpe;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getReplyUser() {
            return replyUser;
        }

        public String getReplyUid() {
            return replyUid;
        }

        public String getContent() {
            return content;
        }

        public String getUserNickName() {
            return userNickName;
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
    }
}
