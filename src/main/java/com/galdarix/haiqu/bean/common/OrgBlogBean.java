/*
 * Carries one blog record's data as a plain serializable bean: text, picture, counter and flag
 * fields, an optional nested OrgBlogBean in targetBlog, and an optional activity made of one
 * ActInfoBean plus a list of ActSelectBean options. Every member is a bare getter or setter with
 * no checks, defaults or derived values, so whatever fills an instance decides what each field
 * holds. Both nested classes are static and Serializable, so they can sit inside an OrgBlogBean
 * written with Java serialization. Nothing here keeps fields consistent with each other, such as
 * targetId with targetBlog or actSelect with actInfo.
 */
package com.galdarix.haiqu.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before such a change then fail to deserialize
 * with InvalidClassException.
 */
public class OrgBlogBean implements Serializable {

    /**
     * String fields start as null and are handed back exactly as stored; the fields named is...
     * are Strings, not booleans, so callers compare text, and an unset one reads as null.
     */
    private String nickName;
    private String isUp;
    private String createDate;
    private String headPic;
    private String content;
    private String picUrl;
    private String fromDevice;
    private String createOper;
    private String contentType;
    private String personParams;
    private String topicParams;
    private String targetId;
    private String isCollect;
    private String groupParams;
    private String isFollow;
    private String isImgText;
    /**
     * imageHeight and imageWidth are text, so a caller that needs numbers has to parse them and
     * deal with null or non-numeric values itself.
     */
    private String imageHeight;
    private String imageWidth;
    private String address;
    /**
     * int fields read 0 when never set, so a blogId or count of 0 cannot be told apart from one
     * that was never filled in.
     */
    private int blogId;
    private int currentForwardId;
    private int upCnt;
    private int commentCnt;
    private int status;
    private int userRank;
    private int relayCnt;
    private int accessRight;
    /**
     * targetBlog has this same type, so one bean can nest another to any depth; serializing the
     * outer bean writes the whole chain, and Java serialization writes a repeated reference only
     * once, so a chain that points back to an earlier bean does not loop while writing.
     */
    private OrgBlogBean targetBlog;
    private ActInfoBean actInfo;
    /**
     * The List interface is not Serializable itself; writing this bean succeeds only if the list
     * placed here and each element in it are serializable at run time, while a null list is simply
     * written as null.
     */
    private List<PictureUrl> picArry;
    private List<ActSelectBean> actSelect;

    public int getCurrentForwardId() {
        return currentForwardId;
    }

    public void setCurrentForwardId(int currentForwardId) {
        this.currentForwardId = currentForwardId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes pictures
     * changes this bean's contents.
     */
    public List<PictureUrl> getPicArry() {
        return picArry;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * through getPicArry.
     */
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
     * Returns null when no nested bean was set; code walking a chain of targetBlog values has to
     * stop at null.
     */
    public OrgBlogBean getTargetBlog() {
        return targetBlog;
    }

    /**
     * Accepts any bean, this one included, with no depth or cycle check, so recursive code that
     * follows targetBlog must guard against loops itself.
     */
    public void setTargetBlog(OrgBlogBean targetBlog) {
        this.targetBlog = targetBlog;
    }

    /**
     * Returns null unless an ActInfoBean was set; nothing ties it to actSelect, so either can be
     * present without the other.
     */
    public ActInfoBean getActInfo() {
        return actInfo;
    }

    public void setActInfo(ActInfoBean actInfo) {
        this.actInfo = actInfo;
    }

    /**
     * Like picArry, the list is handed back by reference, so edits through it change this bean.
     */
    public List<ActSelectBean> getActSelect() {
        return actSelect;
    }

    public void setActSelect(List<ActSelectBean> actSelect) {
        this.actSelect = actSelect;
    }

    /**
     * Being static, it needs no enclosing OrgBlogBean to be created or serialized; it implements
     * Serializable because it is a field type of the serializable outer bean, and a
     * non-serializable value there would make writing the outer bean throw
     * NotSerializableException.
     */
    public static class ActInfoBean implements Serializable{

        /**
         * endTime, startTime and sysCurrTime are kept as text, so any ordering or comparison of
         * them needs parsing by the caller first.
         */
        private String actDesc;
        private String actTitle;
        private String checked;
        private String endTime;
        private String startTime;
        private String unvObjid;
        private String currUserIsVote;
        private String sysCurrTime;
        /**
         * These ints read 0 until set; multiSelection is an int rather than a boolean, so its
         * meaning rests entirely on the values callers store.
         */
        private int actId;
        private int actType;
        private int maxPnum;
        private int multiSelection;
        private int pnum;
        private int rowId;

        public String getActDesc() {
            return actDesc;
        }

        public void setActDesc(String actDesc) {
            this.actDesc = actDesc;
        }

        public int getActId() {
            return actId;
        }

        public void setActId(int actId) {
            this.actId = actId;
        }

        public String getActTitle() {
            return actTitle;
        }

        public void setActTitle(String actTitle) {
            this.actTitle = actTitle;
        }

        public int getActType() {
            return actType;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getMaxPnum() {
            return maxPnum;
        }

        public void setMaxPnum(int maxPnum) {
            this.maxPnum = maxPnum;
        }

        public int getMultiSelection() {
            return multiSelection;
        }

        public void setMultiSelection(int multiSelection) {
            this.multiSelection = multiSelection;
        }

        public int getPnum() {
            return pnum;
        }

        public void setPnum(int pnum) {
            this.pnum = pnum;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getUnvObjid() {
            return unvObjid;
        }

        public void setUnvObjid(String unvObjid) {
            this.unvObjid = unvObjid;
        }

        public String getCurrUserIsVote() {
            return currUserIsVote;
        }

        public void setCurrUserIsVote(String currUserIsVote) {
            this.currUserIsVote = currUserIsVote;
        }

        public String getSysCurrTime() {
            return sysCurrTime;
        }

        public void setSysCurrTime(String sysCurrTime) {
            this.sysCurrTime = sysCurrTime;
        }
    }

    /**
     * Has actId and rowId fields with the same names and types as ActInfoBean's, but no code here
     * links an option to its ActInfoBean.
     */
    public static class ActSelectBean implements Serializable{

        private String checked;
        private String selectName;
        /**
         * selectPercent is text while selectNum is an int; neither is worked out from the other
         * here, so whoever fills the bean must set both.
         */
        private String selectPercent;
        private String currUserCheck;
        private int actId;
        private int rowId;
        private int selectId;
        private int selectNum;
        /**
         * selectOrder is only stored; the order of actSelect is whatever order the filler used,
         * since nothing here sorts by this field.
         */
        private int selectOrder;


        public int getActId() {
            return actId;
        }

        public void setActId(int actId) {
            this.actId = actId;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public int getSelectId() {
            return selectId;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public String getSelectName() {
            return selectName;
        }

        public void setSelectName(String selectName) {
            this.selectName = selectName;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public int getSelectOrder() {
            return selectOrder;
        }

        public void setSelectOrder(int selectOrder) {
            this.selectOrder = selectOrder;
        }

        public String getSelectPercent() {
            return selectPercent;
        }

        public void setSelectPercent(String selectPercent) {
            this.selectPercent = selectPercent;
        }

        public String getCurrUserCheck() {
            return currUserCheck;
        }

        public void setCurrUserCheck(String currUserCheck) {
            this.currUserCheck = currUserCheck;
        }
    }

}
