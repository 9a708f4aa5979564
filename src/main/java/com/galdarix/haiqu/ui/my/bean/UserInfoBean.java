/*
 * Holds one user's profile as plain mutable fields, each with a getter and setter and no logic of
 * its own. UserInfoResp carries it as its obj payload. UserInfoFragement reads the student number,
 * university, sex, room name and address from it. Flag-like values are kept as strings rather than
 * booleans, and the counters are primitive ints.
 */
package com.galdarix.haiqu.ui.my.bean;

public class UserInfoBean {

    private String backgroundPic;
    private String building;
    /**
     * isBlanked here and isBlank below are two separate string fields, so setting one leaves the
     * other unchanged.
     */
    private String isBlanked;
    /**
     * The accessors for this field are getSNo and setSNo, with a capital S, and UserInfoFragement
     * reads it through getSNo.
     */
    private String sNo;
    private String remarkName;
    /**
     * The counters followCnt, fansCnt, blogCnt and userRank are primitive ints, so a count that
     * was never set reads as 0 rather than null.
     */
    private int followCnt;
    private String myAddress;
    private String headPic;
    private String univ;
    /**
     * The name is spelled feelling here and in its accessors, which differs from the feeling
     * spelling that PersonalInfoMainConstract uses for updates.
     */
    private String feelling;
    private String floor;
    private String nickName;
    private String roomName;
    private int fansCnt;
    private String userId;
    /**
     * UserInfoFragement shows 男 only when this equals "0", and shows 女 for every other value, null
     * included.
     */
    private String uSex;
    /**
     * isFollowed and isFollow are two distinct string fields with their own accessors, and neither
     * one is derived from the other.
     */
    private String isFollowed;
    private int blogCnt;
    private String isBlank;
    private int userRank;
    private String room;
    private String isFollow;

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getIsBlanked() {
        return isBlanked;
    }

    public void setIsBlanked(String isBlanked) {
        this.isBlanked = isBlanked;
    }

    public String getSNo() {
        return sNo;
    }

    public void setSNo(String sNo) {
        this.sNo = sNo;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getFollowCnt() {
        return followCnt;
    }

    public void setFollowCnt(int followCnt) {
        this.followCnt = followCnt;
    }

    public String getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(String myAddress) {
        this.myAddress = myAddress;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getUniv() {
        return univ;
    }

    public void setUniv(String univ) {
        this.univ = univ;
    }

    public String getFeelling() {
        return feelling;
    }

    public void setFeelling(String feelling) {
        this.feelling = feelling;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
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

    public String getUSex() {
        return uSex;
    }

    public void setUSex(String uSex) {
        this.uSex = uSex;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getBlogCnt() {
        return blogCnt;
    }

    public void setBlogCnt(int blogCnt) {
        this.blogCnt = blogCnt;
    }

    public String getIsBlank() {
        return isBlank;
    }

    public void setIsBlank(String isBlank) {
        this.isBlank = isBlank;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
