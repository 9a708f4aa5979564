/*
 * DBFlow model for one HistorySearch row, accessed directly by its adapter.
 */
package com.galdarix.haiqu.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class HistorySearch extends BaseModel {

    public long id;
    public String keyWord;
    public long timeMillis;
}
