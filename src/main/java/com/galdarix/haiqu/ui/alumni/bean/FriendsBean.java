/*
 * Holds one page of friend entries with paging counters and a response time, and lets each entry
 * be inserted into the mention edit text. Through the InsertData methods an entry supplies the
 * shown text "@nickname ", the theme blue color for the inserted span, and a FriendsConvert
 * wrapper that builds the same text again. The wrapper keeps a reference to the entry rather than
 * a copy of the name, so it reads the nickname at the moment it is asked.
 */
package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.HotWaterApp;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.widget.mentionedittext.edit.listener.InsertData;
import com.galdarix.haiqu.widget.mentionedittext.model.FormatRange;

import java.io.Serializable;
import java.util.List;

public class FriendsBean extends BaseResponse {

    private PageInfoBean pageInfo;
    private String resTime;
    private List<ListBean> list;

    public String getResTime() {
        return resTime;
    }

    public void setResTime(String resTime) {
        this.resTime = resTime;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same four int counters as the other responses' page info, kept as a separate nested type
     * with nothing enforced between them.
     */
    public static class PageInfoBean {

        private int allRowNum;
        private int rowOfPage;
        private int allPageNum;
        private int curPageNum;

        public int getAllRowNum() {
            return allRowNum;
        }

        public void setAllRowNum(int allRowNum) {
            this.allRowNum = allRowNum;
        }

        public int getRowOfPage() {
            return rowOfPage;
        }

        public void setRowOfPage(int rowOfPage) {
            this.rowOfPage = rowOfPage;
        }

        public int getAllPageNum() {
            return allPageNum;
        }

        public void setAllPageNum(int allPageNum) {
            this.allPageNum = allPageNum;
        }

        public int getCurPageNum() {
            return curPageNum;
        }

        public void setCurPageNum(int curPageNum) {
            this.curPageNum = curPageNum;
        }
    }

    public static class ListBean implements Serializable, InsertData {

        private String userId;
        private String nickName;
        private int guanZhu;
        private int fansCnt;
        /**
         * feelling and headPic are typed Object rather than String, so code that shows them must
         * convert them itself.
         */
        private Object feelling;
        private Object headPic;
        private int userRank;

        public Object getFeelling() {
            return feelling;
        }

        public void setFeelling(Object feelling) {
            this.feelling = feelling;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getGuanZhu() {
            return guanZhu;
        }

        public void setGuanZhu(int guanZhu) {
            this.guanZhu = guanZhu;
        }

        public int getFansCnt() {
            return fansCnt;
        }

        public void setFansCnt(int fansCnt) {
            this.fansCnt = fansCnt;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getHeadPic() {
            return headPic;
        }

        public void setHeadPic(Object headPic) {
            this.headPic = headPic;
        }

        public int getUserRank() {
            return userRank;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
        }

        @Override
        public CharSequence charSequence() {
            // Builds the text with a trailing space. A null nickName gives "@null ", since string
            // concatenation writes null as text.
            return "@" + nickName + " ";
        }

        @Override
        public FormatRange.FormatData formatData() {
            // Returns a new wrapper on each call, holding this entry itself.
            return new FriendsConvert(this);
        }

        /**
         * Resolved through the application context on every call, so HotWaterApp's context must
         * already be available.
         */
        @Override
        public int color() {
            //scroll color in mentionEditText
            return HotWaterApp.getAppContext().getResources().getColor(R.color.theme_blue);
        }
    }

    private static class FriendsConvert implements FormatRange.FormatData {

        static final String FRIENDS_FORMART = "[hq:at id='%s' nr='%s']";

        private final ListBean friends;

        public FriendsConvert(ListBean friends) {
            this.friends = friends;
        }

        @Override
        public CharSequence formatCharSequence() {
            return  "@" + friends.getNickName() + " ";
        }

    }

}
