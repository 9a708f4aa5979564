/*
 * Reply holding one page of likes, each with the liker's details and the post liked. Like
 * CommentMsgResp it does not implement PagedList, so MessagePages.show cannot take it without
 * adapting.
 */
package com.galdarix.haiqu.ui.message.bean;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of likes on the user's posts; oldBlog is the post liked.
 */
public class PraiseMsgResp extends BaseResponse {

    private PageInfo pageInfo;
    private List<PraiseMsgBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<PraiseMsgBean> getList() {
        return list;
    }

    public static class PraiseMsgBean {

        private String userId;
        private String headPic;
        private String nickName;
        private String createDate;
        private String fromDevice;
        /**
         * A primitive int, so a rank missing from the reply reads as 0.
         */
        private int userRank;
        private OrgBlogBean oldBlog;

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

        public int getUserRank() {
            return userRank;
        }

        public OrgBlogBean getOldBlog() {
            return oldBlog;
        }
    }
}
