/*
 * Holds a response whose obj is a single ObjBean rather than a list, and that ObjBean carries one
 * user's profile fields. The nested class is a flat record of String, int, long and double fields.
 * Each accessor stores or returns its value with no checks, parsing or defaults beyond Java's own.
 * The accessors are declared in a different order from the fields, so the field list is the place
 * to check which values exist.
 */
package com.galdarix.haiqu.ui.wallet.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class UserInfobean extends BaseResponse {

    /**
     * Null until setObj is called, so chained calls like getObj().getMoney() need obj checked for
     * null first.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        /**
         * uSex and uName have accessors getuSex and getuName with a lowercase letter after get,
         * matching the field name letter for letter; renaming them to getUSex or getUName changes
         * the name every caller must use.
         */
        private String uSex;
        private String uName;
        private String idCardNo;
        private String building;
        /**
         * czje, hzje and money are doubles, so adding or subtracting them can leave binary
         * rounding such as 0.30000000000000004 for 0.1 plus 0.2; round or format before showing or
         * comparing them.
         */
        private double czje;
        private String msisdn;
        private String headPic;
        private double hzje;
        /**
         * userType, userAgreement and userRank are plain ints, so any value set is kept as is; an
         * unset one reads as 0, the same as an explicit 0.
         */
        private int userType;
        private String univ;
        /**
         * regDate is a long and reads as 0 when it is never set.
         */
        private long regDate;
        private String floor;
        private String unvObjid;
        private String nickName;
        private String myAddress;
        private String email;
        private String roomName;
        private String roomId;
        private String userId;
        /**
         * userNumber, points, fansCnt, followCnt and blogCnt are ints, so values beyond 2147483647
         * cannot be held, and unset ones read as 0.
         */
        private int userNumber;
        private int points;
        private String openId;
        /**
         * isAdmin is a String, not a boolean, so checks on it compare text, and it can be null.
         */
        private String isAdmin;
        private double money;
        private int userAgreement;
        private int fansCnt;
        private int followCnt;
        private int blogCnt;
        /**
         * sNo has accessors getsNo and setsNo, again with a lowercase letter after get and set so
         * the names match the field.
         */
        private String sNo;
        private int userRank;

        public int getUserRank() {
            return userRank;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
        }

        public String getsNo() {
            return sNo;
        }

        public void setsNo(String sNo) {
            this.sNo = sNo;
        }

        public int getFollowCnt() {
            return followCnt;
        }

        public void setFollowCnt(int followCnt) {
            this.followCnt = followCnt;
        }

        public int getFansCnt() {
            return fansCnt;
        }

        public void setFansCnt(int fansCnt) {
            this.fansCnt = fansCnt;
        }

        public int getBlogCnt() {
            return blogCnt;
        }

        public void setBlogCnt(int blogCnt) {
            this.blogCnt = blogCnt;
        }

        public int getUserAgreement() {
            return userAgreement;
        }

        public void setUserAgreement(int userAgreement) {
            this.userAgreement = userAgreement;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getuSex() {
            return uSex;
        }

        public void setuSex(String uSex) {
            this.uSex = uSex;
        }

        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public double getCzje() {
            return czje;
        }

        public void setCzje(double czje) {
            this.czje = czje;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public long getRegDate() {
            return regDate;
        }

        public void setRegDate(long regDate) {
            this.regDate = regDate;
        }

        public String getMyAddress() {
            return myAddress;
        }

        public void setMyAddress(String myAddress) {
            this.myAddress = myAddress;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(int userNumber) {
            this.userNumber = userNumber;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public double getHzje() {
            return hzje;
        }

        public void setHzje(double hzje) {
            this.hzje = hzje;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUniv() {
            return univ;
        }

        public void setUniv(String univ) {
            this.univ = univ;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getUnvObjid() {
            return unvObjid;
        }

        public void setUnvObjid(String unvObjid) {
            this.unvObjid = unvObjid;
        }

        public String getNickName() {

            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored double directly, so a value that was never set reads as 0.0, the same
         * as an explicit 0.0.
         */
        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        /**
         * Like the other String getters, this returns null until setOpenId has run.
         */
        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }
}
