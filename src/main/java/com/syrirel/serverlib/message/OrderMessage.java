package com.syrirel.serverlib.message;

/**
 * An open consultation order of the doctor (sp_get_doctor_unnor_zx), kept in KJDB (id) by InitPresenter:
 * the doctor, the patient, the order's flow id and its fee type.
 */
public class OrderMessage {
    private int id; // KJDB key
    private String doctor_id;
    private String user_id;
    private String flowid;
    private String flow_type;

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }
}
