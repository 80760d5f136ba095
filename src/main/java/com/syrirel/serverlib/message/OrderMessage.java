package com.syrirel.serverlib.message;

/**
 * An unfinished consultation of the logged-in doctor, kept in the KJDB table OrderMessage (InitPresenter).
 */
public class OrderMessage {

    private int id;

    private String doctor_id;

    private String flow_type;

    private String user_id;

    private String flowid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }
}
