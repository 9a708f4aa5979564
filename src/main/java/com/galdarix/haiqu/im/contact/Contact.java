/*
 * A chat party that exposes an id, title, type, avatar URL and a parent/child tree.
 */
package com.galdarix.haiqu.im.contact;

import java.util.Set;

public interface Contact {

    public enum Type {
        Entry,
        Department,
        Public_Group,
        Private_Group,
        Group_Node,
    };

    String getId();

    String getTitle();

    Type getType();

    Set<Contact> getEntries();

    void setParent(Contact parent);

    Contact getParent();

    String getHeadUrl();
}
