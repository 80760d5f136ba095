/*
 * Holds two lists of MSGroup, created and joined, and getCount sums their sizes.
 */
package com.syrirel.serverlib.bean;

import java.util.List;

public class GetGroupResponse {
    private List<MSGroup> create_groups;
    private List<MSGroup> join_groups;

    public List<MSGroup> getCreate_groups() {
        return create_groups;
    }

    public void setCreate_groups(List<MSGroup> create_groups) {
        this.create_groups = create_groups;
    }

    public List<MSGroup> getJoin_groups() {
        return join_groups;
    }

    public void setJoin_groups(List<MSGroup> join_groups) {
        this.join_groups = join_groups;
    }
    /**
     * Treats a null list as size 0 and does not remove items that appear in both lists: 2 created
     * and 3 joined give 5, and null created with 3 joined gives 3.
     */
    public int getCount(){
        int count1=0,count2=0;
        if(create_groups!=null)count1=create_groups.size();
        if(join_groups!=null)count2=join_groups.size();
        return count1+count2;
    }
}
