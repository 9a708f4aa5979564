package com.galdarix.haiqu.bean.common;

/**
 * One match found in a post text: its range, its kind (hq: "str", "ht", "at", "pic"), the text
 * (nr) and the data it points to (data, a picture URL).
 */
public class CustomRule {

    private int start;
    private int end;
    private String hq;
    private String nr;
    private String data;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getHq() {
        return hq;
    }

    public void setHq(String hq) {
        this.hq = hq;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
