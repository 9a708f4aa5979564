/*
 * DBFlow model for one BathRecord row; the adapter reads and writes these public fields directly.
 */
package com.galdarix.haiqu.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BathRecord extends BaseModel {

    public long id;
    public String money;
    public String openId;
    public String mac;
    public String stuNo;

    /**
     * Only assigns the four text fields; id is left untouched.
     */
    public void insert(String money, String openId, String mac, String stuNo){
        this.money = money;
        this.openId = openId;
        this.mac = mac;
        this.stuNo = stuNo;
    }
}
