/*
 * Wraps a single UserInfoBean, a flat set of string, number and Object fields, under userInfo on
 * top of BaseResponse. Both classes implement Serializable, so a filled instance can be written
 * with Java serialization as one object graph. The Gson SerializedName annotation on statusX shows
 * that the nested fields are matched to JSON keys by name. Callers read everything through
 * getUserInfo() and then the plain getters; no method derives or checks a value.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.google.gson.annotations.SerializedName;
import com.galdarix.haiqu.bean.response.BaseResponse;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape, so adding or
 * removing a field makes previously serialized instances fail to read back. Fields inherited from
 * BaseResponse are written only if that class is itself Serializable.
 */
public class RegisterBean extends BaseResponse implements Serializable {

    /**
     * Null until set or filled, and getUserInfo() then returns null, so callers must check it
     * before reading nested fields.
     */
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Must stay Serializable, or serializing a RegisterBean whose userInfo is non-null throws
     * NotSerializableException. Static, so it can be instantiated without an enclosing
     * RegisterBean.
     */
    public static class UserInfoBean implements Serializable {

        private String accId;
        private String accountName;
        private String autheCode;
        private String background;
        private String building;
        /**
         * int fields such as this read 0 when the value was never set, which cannot be told apart
         * from a real 0.
         */
        private int cardMoney;
        private String checked;
        private int companyId;
        /**
         * Declared as Object, so its runtime type depends on the incoming value. With Gson, a JSON
         * string becomes a String, a number a Double and an object a map, so callers must check
         * the type before casting.
         */
        private Object createCodeDate;
        private String deviceId;
        private String email;
        private String feelling;
        private String floor;
        private String headPic;
        private String idcardNo;
        private String inviteCode;
        /**
         * Typed as Object like createCodeDate, so test it with instanceof before use.
         */
        private Object inviteDate;
        private String masterSecret;
        /**
         * Held as a long, so no leading zero, spaces or plus sign survive, and an unset value
         * reads 0.
         */
        private long msisdn;
        private String nickName;
        private String openId;
        private String password;
        private String payPwd;
        private String regDate;
        private String room;
        /**
         * rowId and the other int fields are 32-bit, so they cannot hold values above 2147483647.
         */
        private int rowId;
        private int ruleType;
        /**
         * Exposed through getSNo() and setSNo(), whose capitalised spelling differs from the field
         * name. Tools that go by bean properties see that spelling, while Gson keys on the field
         * name sNo.
         */
        private String sNo;
        /**
         * Gson reads and writes the JSON key "status" into statusX, so the JSON stays "status"
         * even though the field, getStatusX() and setStatusX() carry the X suffix. Without the
         * annotation, Gson would look for a "statusX" key instead.
         */
        @SerializedName("status")
        private int statusX;
        private String thirdUserId;
        private String token;
        private int totalIntegral;
        /**
         * Like sNo, uName and uSex are exposed as getUName() and getUSex(), so the accessor names
         * do not mirror the field names letter for letter.
         */
        private String uName;
        private String uSex;
        private String unvObjid;
        private String userId;
        private int userType;

        public String getAccId() {
            return accId;
        }

        public void setAccId(String accId) {
            this.accId = accId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAutheCode() {
            return autheCode;
        }

        public void setAutheCode(String autheCode) {
            this.autheCode = autheCode;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public int getCardMoney() {
            return cardMoney;
        }

        public void setCardMoney(int cardMoney) {
            this.cardMoney = cardMoney;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public Object getCreateCodeDate() {
            return createCodeDate;
        }

        public void setCreateCodeDate(Object createCodeDate) {
            this.createCodeDate = createCodeDate;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public Object getInviteDate() {
            return inviteDate;
        }

        public void setInviteDate(Object inviteDate) {
            this.inviteDate = inviteDate;
        }

        public String getMasterSecret() {
            return masterSecret;
        }

        public void setMasterSecret(String masterSecret) {
            this.masterSecret = masterSecret;
        }

        public long getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(long msisdn) {
            this.msisdn = msisdn;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(String payPwd) {
            this.payPwd = payPwd;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public int getRowId() {
            return rowId;
        }

        public void setRowId(int rowId) {
            this.rowId = rowId;
        }

        public int getRuleType() {
            return ruleType;
        }

        public void setRuleType(int ruleType) {
            this.ruleType = ruleType;
        }

        public String getSNo() {
            return sNo;
        }

        public void setSNo(String sNo) {
            this.sNo = sNo;
        }

        /**
         * Returns the value Gson took from the "status" key.
         */
        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public String getThirdUserId() {
            return thirdUserId;
        }

        public void setThirdUserId(String thirdUserId) {
            this.thirdUserId = thirdUserId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(int totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public String getUName() {
            return uName;
        }

        public void setUName(String uName) {
            this.uName = uName;
        }

        public String getUSex() {
            return uSex;
        }

        public void setUSex(String uSex) {
            this.uSex = uSex;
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

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
