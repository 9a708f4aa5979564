/*
 * Holds one page of topic entries with paging counters and a response time, and lets each entry be
 * inserted into the mention edit text as a hashtag. An entry's InsertData methods give the shown
 * text "#title#", the theme blue color, and a TopicConvert wrapper that rebuilds the same text
 * from the entry it references. The Gson annotation maps the JSON key status onto statusX.
 */
package com.galdarix.haiqu.ui.alumni.bean;

import com.google.gson.annotations.SerializedName;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.HotWaterApp;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.widget.mentionedittext.edit.listener.InsertData;
import com.galdarix.haiqu.widget.mentionedittext.model.FormatRange;

import java.io.Serializable;
import java.util.List;

public class TopicBean extends BaseResponse {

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
     * Same four counters as the other responses' page info, kept as a separate nested type.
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

        private String summary;
        private String topicTitle;
        /**
         * Gson reads and writes this field under the JSON key status. Renaming statusX does not
         * change the wire format, but changing the annotation does.
         */
        @SerializedName("status")
        private int statusX;
        private int readCnt;
        private String createOper;
        private int topicId;
        private int blogCnt;
        private String createDate;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public int getReadCnt() {
            return readCnt;
        }

        public void setReadCnt(int readCnt) {
            this.readCnt = readCnt;
        }

        public String getCreateOper() {
            return createOper;
        }

        public void setCreateOper(String createOper) {
            this.createOper = createOper;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public int getBlogCnt() {
            return blogCnt;
        }

        public void setBlogCnt(int blogCnt) {
            this.blogCnt = blogCnt;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        @Override
        public CharSequence charSequence() {
            // Wraps the title in one # on each side with no spaces; a null title yields "#null#".
            return "#" + topicTitle + "#";
        }

        @Override
        public FormatRange.FormatData formatData() {
            // Returns a new wrapper on each call, holding this entry itself rather than a copy of
            // its title.
            return new TopicConvert(this);
        }

        /**
         * Resolved through the application context on each call, the same way as the friend
         * entry's color.
         */
        @Override
        public int color() {
            //scroll color in mentionEditText
            return HotWaterApp.getAppContext().getResources().getColor(R.color.theme_blue);
        }
    }

    private static class TopicConvert implements FormatRange.FormatData {

        static final String TOPIC_FORMART = "[hq:ht id='%s' nr='%s']";

        private final ListBean topic;

        public TopicConvert(ListBean topic) {
            this.topic = topic;
        }

        @Override
        public CharSequence formatCharSequence() {
            // Reads the title from the wrapped entry each time, so a later change to the entry
            // shows in the result.
            return "#" + topic.getTopicTitle() + "#";
        }

    }
}
