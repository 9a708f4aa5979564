/*
 * Wraps a single ObjBean that gathers profile, room, money and role fields for one user under obj,
 * on top of BaseResponse. Unlike UserBean it has no msg level: the profile fields sit directly in
 * ObjBean. No SerializedName annotations are used, so a name-based mapper binds keys by field
 * name. Both classes implement Serializable, so the pair can be written as one object graph.
 * Nothing is computed, and unset fields stay null, 0 or 0.0.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.io.Serializable;

/**
 * Without a serialVersionUID the JVM computes one from the class shape, so adding a field here
 * stops older serialized copies from reading back.
 */
public class UserBean1 extends BaseResponse implements Serializable {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static, so it can exist without a UserBean1. It must stay Serializable, or serializing a
     * UserBean1 with a non-null obj throws NotSerializableException.
     */
    public static class ObjBean implements Serializable {

        private String sNo;
        private String sslmc;

        private String headPic;
        /**
         * money, minMoney, czje and hzje are separate doubles, and none is derived from another
         * here, so setting czje does not change money. Binary rounding applies: 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double money;
        private String floor;
        private String lcmc;

        private String building;
        private String userId;
        private String feelling;
        private String uSex;
        private String idcardNo;
        private String uName;
        private String unvObjid;
        private String nickName;
        private int points;
        /**
         * msisdn and jxsPhone are longs, so they keep digits only, lose any leading zero, and read
         * 0 when unset.
         */
        private long msisdn;
        private String fjh;


        /**
         * univ and unvObjid are separate strings, and nothing here keeps them in step.
         */
        private String univ;
        private String sbType;  //设备类型
        private String email;      //邮箱
        private long jxsPhone;    //所属经销商电话
        private double minMoney;   //费用
        private double czje;       //充值金额
        private String jxsObjid;   //所属经销商主键
        private double hzje;       //赠送金额

        /**
         * userType and userNumber are separate ints, and no link is kept between them.
         */
        private int userType;    //用户身份
        private String roomId;   //宿舍
        private int userNumber;  //用户身份
        private String openId;
        /**
         * A String rather than a boolean, so callers compare its text. It stays null when unset.
         */
        private String isAdmin;

        /**
         * When unset, both userAgreement and userRank read 0.
         */
        private int userAgreement;
        private int userRank;  //成长等级

        public int getUserRank() {
            return userRank;
        }

        public void setUserRank(int userRank) {
            this.userRank = userRank;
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

        /**
         * Spelled getuName with a lower-case u, while sibling accessors such as getUSex and getSNo
         * capitalise it, so callers must use this exact spelling.
         */
        public String getuName() {
            return uName;
        }

        public void setuName(String uName) {
            this.uName = uName;
        }

        public String getFeelling() {
            return feelling;
        }

        public void setFeelling(String feelling) {
            this.feelling = feelling;
        }

        public String getUSex() {
            return uSex;
        }

        public void setUSex(String uSex) {
            this.uSex = uSex;
        }

        /**
         * getIdCardNo and setIdCardNo read and write the field idcardNo. Their capital-C spelling
         * differs from the field name that field-based JSON mapping keys on.
         */
        public String getIdCardNo() {
            return idcardNo;
        }

        public void setIdCardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        /**
         * roomId is a plain String kept apart from building, floor, lcmc and fjh, so setting one
         * does not update the others.
         */
        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getSslmc() {
            return sslmc;
        }

        public void setSslmc(String sslmc) {
            this.sslmc = sslmc;
        }

        public int getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(int userNumber) {
            this.userNumber = userNumber;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public double getHzje() {
            return hzje;
        }

        public void setHzje(double hzje) {
            this.hzje = hzje;
        }

        public String getJxsObjid() {
            return jxsObjid;
        }

        public void setJxsObjid(String jxsObjid) {
            this.jxsObjid = jxsObjid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUnvObjid() {
            return unvObjid;
        }

        public void setUnvObjid(String unvObjid) {
            this.unvObjid = unvObjid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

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

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getSNo() {
            return sNo;
        }

        public void setSNo(String sNo) {
            this.sNo = sNo;
        }

        public long getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(long msisdn) {
            this.msisdn = msisdn;
        }

        public double getCzje() {
            return czje;
        }

        public void setCzje(double czje) {
            this.czje = czje;
        }

        public String getFjh() {
            return fjh;
        }

        public void setFjh(String fjh) {
            this.fjh = fjh;
        }

        public double getMinMoney() {
            return minMoney;
        }

        public void setMinMoney(double minMoney) {
            this.minMoney = minMoney;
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

        public String getLcmc() {
            return lcmc;
        }

        public void setLcmc(String lcmc) {
            this.lcmc = lcmc;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getSbType() {
            return sbType;
        }

        public void setSbType(String sbType) {
            this.sbType = sbType;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public long getJxsPhone() {
            return jxsPhone;
        }

        public void setJxsPhone(long jxsPhone) {
            this.jxsPhone = jxsPhone;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }
}
