/*
 * Holds a reply listing the user's groups with id, name, member count and a type flag. Only
 * groupType has a setter, so a caller can change a group's mark locally after the list arrives
 * while the other fields stay as received.
 */
package com.galdarix.haiqu.ui.my.bean;

import com.galdarix.haiqu.bean.response.BaseResponse;

import java.util.List;

/**
 * The user's groups as seen for one friend: groupType 2 marks the groups the friend is in.
 */
public class GroupByFidResp extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int groupId;
        private String groupName;
        private int groupNumber;
        private int groupType;

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getGroupNumber() {
            return groupNumber;
        }

        public int getGroupType() {
            return groupType;
        }

        /**
         * The only mutable field, so the mark can change in place without a new request.
         */
        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }
    }
}
