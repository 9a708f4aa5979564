/*
 * Wraps a single nested obj whose fields include money, minMoney, sbType, tkAddr and jxsPhone.
 * Unlike most response classes here it has no resTime.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

public class EquipmentTypeBean extends BaseResponse {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String tkAddr;
        /**
         * money and minMoney are doubles kept independently, so nothing here keeps money at or
         * above minMoney. Unset values read 0.0.
         */
        private double money;
        private double minMoney;
        private String sbType;
        /**
         * Stored as a long, so it holds digits only, with no leading zero, spaces or plus sign. An
         * unset value reads 0.
         */
        private long jxsPhone;

        public double getMinMoney() {
            return minMoney;
        }

        public void setMinMoney(double minMoney) {
            this.minMoney = minMoney;
        }

        public String getSbType() {
            return sbType;
        }

        public void setSbType(String sbType) {
            this.sbType = sbType;
        }

        public String getTkAddr() {
            return tkAddr;
        }

        public void setTkAddr(String tkAddr) {
            this.tkAddr = tkAddr;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public long getJxsPhone() {
            return jxsPhone;
        }

        public void setJxsPhone(long jxsPhone) {
            this.jxsPhone = jxsPhone;
        }
    }
}
