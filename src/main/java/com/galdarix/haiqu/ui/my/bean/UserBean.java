/*
 * Wraps a response whose obj holds an errorcode and a MsgBean of profile fields; callers go
 * through getObj(), then getMsgX(), then the MsgBean getters. All three levels implement
 * Serializable, so the whole tree can be written with Java serialization. Gson maps the JSON key
 * "msg" onto msgX. Each link in the chain stays null until set, so any step can yield null.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.google.gson.annotations.SerializedName;
import com.galdarix.haiqu.bean.response.BaseResponse;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change breaks reading instances serialized before it.
 */
public class UserBean extends BaseResponse implements Serializable {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static nested, so it is created without a UserBean instance. Removing Serializable here
     * would make serializing a UserBean with a non-null obj throw NotSerializableException.
     */
    public static class ObjBean implements Serializable {
        /**
         * When unset it reads 0, the same as a real code of 0.
         */
        private int errorcode;
        /**
         * The JSON key is "msg", but the Java field and its accessors use msgX. Without the
         * annotation, Gson would look for a "msgX" key and leave this field null.
         */
        @SerializedName("msg")
        private MsgBean msgX;

        public int getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(int errorcode) {
            this.errorcode = errorcode;
        }

        public MsgBean getMsgX() {
            return msgX;
        }

        public void setMsgX(MsgBean msgX) {
            this.msgX = msgX;
        }

        public static class MsgBean implements Serializable {

            private String uName;
            private String sNo;
            private String sslmc;
            private String headPic;
            private String background;
            /**
             * A double, so amounts can show binary rounding, and an unset value reads 0.0.
             */
            private double money;
            private String userId;
            private String feelling;
            private String uSex;
            private String idcardNo;
            private String univ;
            private String unvObjid;
            private String nickName;
            private int points;
            /**
             * Stored as a long, so it keeps digits only, with no leading zero or plus sign, and
             * reads 0 when unset.
             */
            private long msisdn;

            /**
             * The accessors use a capital U and S (getUName, getSNo) while the fields are uName
             * and sNo. Gson binds by field name, so only the field names must match the JSON keys.
             */
            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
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

            public String getSslmc() {
                return sslmc;
            }

            public void setSslmc(String sslmc) {
                this.sslmc = sslmc;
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

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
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

            public String getUSex() {
                return uSex;
            }

            public void setUSex(String uSex) {
                this.uSex = uSex;
            }

            public int getPoints() {
                return points;
            }

            public void setPoints(int points) {
                this.points = points;
            }
        }
    }
}
