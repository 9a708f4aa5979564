package com.galdarix.haiqu.ui.my.bean;

import java.io.Serializable;

/**
 * A user in a follow, fans or group list. guanZhu: 0 not followed, 1 followed, 2 follows me,
 * 3 both. Serializable: a blacklist page (BlacklistResp) travels in an Intent.
 */
public class UserListBean implements Serializable {

    private String userId;
    private String headPic;
    private String nickName;
    private String feelling;
    private int fansCnt;
    private int userRank;
    private int guanZhu;

    public String getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFeelling() {
        return feelling;
    }

    public int getFansCnt() {
        return fansCnt;
    }

    public int getUserRank() {
        return userRank;
    }

    public int getGuanZhu() {
        return guanZhu;
    }

    public void setGuanZhu(int guanZhu) {
        this.guanZhu = guanZhu;
    }
}
