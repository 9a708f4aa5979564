/*
 * Holds one page of entries returned by the server: a list of ListBean entries, the paging
 * counters and a response time string, on top of whatever BaseResponse carries. PageInfoBean
 * groups the four paging counters, and each ListBean carries ids, author fields, counts, string
 * flags, picture data and an optional nested OrgBlogBean. The types only store values through
 * plain getters and setters, and nothing is checked or computed. A field absent from the response
 * keeps its Java default: 0 for ints, null for strings, lists and objects.
 */
package com.galdarix.haiqu.ui.alumni.bean;

import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.bean.common.PictureUrl;
import com.galdarix.haiqu.bean.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AlumniBean extends BaseResponse {

    /**
     * Paging counters for this page, held in this class's own nested type rather than the shared
     * PageInfo class that BlogContentResp uses.
     */
    private PageInfoBean pageInfo;
    /**
     * Kept as a string exactly as received; nothing here parses it.
     */
    private String resTime;
    /**
     * Null if the response omits it, so callers that iterate it must check first.
     */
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
     * Four int counters with no relation enforced between them. For example, allPageNum is not
     * derived from allRowNum and rowOfPage; it is only what was received.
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

        public int getCurPageNum() {
            return curPageNum;
        }

        public void setCurPageNum(int curPageNum) {
            this.curPageNum = curPageNum;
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

    }

    /**
     * Serializable so a whole entry can be written out by Java serialization. Every field type has
     * to support that too, so adding a field of a non-serializable type would make serializing an
     * entry fail.
     */
    public static class ListBean implements Serializable {
        private int blogId;
        private String createOper;
        private String contentType;
        private String headPic;
        /**
         * The is-prefixed values (isFollow, isUp, isCollect, isImgText) are typed String, not
         * boolean. Comparisons must therefore use the exact strings the server sends, and must
         * allow for null.
         */
        private String isFollow;
        private String content;
        private int upCnt;
        private int commentCnt;
        private String nickName;
        private String isUp;
        private String createDate;
        private String personParams;
        private String targetId;
        private String isCollect;
        private String groupParams;
        private String isImgText;
        /**
         * Unlike the string flags, this is an int, so it defaults to 0 when absent.
         */
        private int userRank;
        /**
         * Image dimensions arrive as strings, so any layout math must parse them and cope with
         * null or non-numeric text.
         */
        private String imageHeight;
        private String address;
        private int accessRight;
        private String imageWidth;
        private String fromDevice;
        private int status;
        private int relayCnt;
        /**
         * Nested entry of the shared OrgBlogBean type; null when the response carries none.
         */
        private OrgBlogBean targetBlog;
        private String topicParams;
        /**
         * A single picture string stored alongside the picArry list. The two are independent
         * fields, and nothing here keeps them in agreement.
         */
        private String picUrl;
        private List<PictureUrl> picArry;

        /**
         * Returns the stored list itself rather than a copy, so changes a caller makes to it show
         * in this entry.
         */
        public List<PictureUrl> getPicArry() {
            return picArry;
        }

        public void setPicArry(List<PictureUrl> picArry) {
            this.picArry = picArry;
        }

        public int getRelayCnt() {
            return relayCnt;
        }

        public void setRelayCnt(int relayCnt) {
            this.relayCnt = relayCnt;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public int getCommentCnt() {
            return commentCnt;
        }

        public void setCommentCnt(int commentCnt) {
            this.commentCnt = commentCnt;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFromDevice() {
            return fromDevice;
        }

        public void setFromDevice(String fromDevice) {
            this.fromDevice = fromDevice;
        }

        public int getBlogId() {
            return blogId;
        }

        public void setBlogId(int blogId) {
            this.blogId = blogId;
        }

        public String getCreateOper() {
            return createOper;
        }

        public void setCreateOper(String createOper) {
            this.createOper = createOper;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUpCnt() {
            return upCnt;
        }

        public void setUpCnt(int upCnt) {
            this.upCnt = upCnt;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIsUp() {
            return isUp;
        }

        public void setIsUp(String isUp) {
            this.isUp = isUp;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getPersonParams() {
            return personParams;
        }

        public void setPersonParams(String personParams) {
            this.personParams = personParams;
        }

        public String getTopicParams() {
            return topicParams;
        }

        public void setTopicParams(String topicParams) {
            this.topicParams = topicParams;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getGroupParams() {
            return groupParams;
        }

        public void setGroupParams(String groupParams) {
            this.groupParams = groupParams;
        }

        public String getIsImgText() {
            return isImgText;
        }

        public void setIsImgText(String isImgText) {
            this.isImgText = isImgText;
        }

        public int getUserRank() {
            return userRank;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAccessRight() {
            return accessRight;
        }

        public void setAccessRight(int accessRight) {
            this.accessRight = accessRight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }

        /**
         * Returns the nested entry as stored, which may be null, so callers must check before
         * reading from it.
         */
        public OrgBlogBean getTargetBlog() {
            return targetBlog;
        }

        public void setTargetBlog(OrgBlogBean targetBlog) {
            this.targetBlog = targetBlog;
        }
    }
}
