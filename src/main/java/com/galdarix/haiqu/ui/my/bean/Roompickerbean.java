/*
 * Holds a list of room entries under obj. Each ObjBean exposes its five strings through plain
 * getters and also implements RoomPickerViewData, whose four methods hand back sslmc, lcmc, fjh
 * and obj_id. Each entry can therefore be passed wherever a RoomPickerViewData is expected.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.widget.roompicker.interfaces.RoomPickerViewData;

import java.util.List;

public class Roompickerbean extends BaseResponse {

    /**
     * Null until set. There is no page data or resTime alongside it.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * The interface methods read the same fields as the plain getters, so a setSslmc, setLcmc,
     * setFjh or setObj_id call also changes what the picker methods return. campus has no
     * interface counterpart.
     */
    public static class ObjBean implements RoomPickerViewData{

        private String sslmc;
        private String lcmc;
        private String fjh;
        private String obj_id;
        private String campus;

        public String getSslmc() {
            return sslmc;
        }

        public void setSslmc(String sslmc) {
            this.sslmc = sslmc;
        }

        public String getLcmc() {
            return lcmc;
        }

        public void setLcmc(String lcmc) {
            this.lcmc = lcmc;
        }

        public String getFjh() {
            return fjh;
        }

        public void setFjh(String fjh) {
            this.fjh = fjh;
        }

        public String getObj_id() {
            return obj_id;
        }

        public void setObj_id(String obj_id) {
            this.obj_id = obj_id;
        }

        public String getCampus() {
            return campus;
        }

        public void setCampus(String campus) {
            this.campus = campus;
        }

        @Override
        public String getPickerViewSushe() {
            return sslmc;
        }

        @Override
        public String getPickerViewLouCeng() {
           return lcmc;
        }

        @Override
        public String getPickerViewRoom() {
            return fjh;
        }

        @Override
        public String getPickerViewObj() {
            return obj_id;
        }
    }
}
