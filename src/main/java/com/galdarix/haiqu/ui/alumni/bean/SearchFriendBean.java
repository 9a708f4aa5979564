package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.bean.response.PageInfo;

import java.util.List;

/**
 * A page of users found by a search. guanZhu: 0 not followed, 1 followed, 2 follows me, 3 both.
 */
public class SearchFriendBean extends BaseResponse {

    private PageInfo pageInfo;
    private List<ListBean> list;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userId;
        private String headPic;
        private String nickName;
        private String feelling;
        private int fansCnt;
        private int userRank;
        private int guanZhu;

        public String getUserId() {
            return userId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public String getFeelling() {
            return feelling;
        }

        public int getFansCnt() {
            return fansCnt;
        }

        public int getUserRank() {
            return userRank;
        }

        public int getGuanZhu() {
            return guanZhu;
        }

        public void setGuanZhu(int guanZhu) {
            this.guanZhu = guanZhu;
        }
    }
}
