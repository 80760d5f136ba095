/*
 * Carries the full detail of one prescription as plain mutable fields: who it is for, who
 * prescribed and dispensed it, where it is sent or collected, its fee breakdown and its status.
 * Each getter and setter stores and returns its value unchanged; no method validates a value,
 * converts a type or derives one field from another. Most values are strings, but the patient's
 * age and weight are ints and the grand total is a double, so anything never set among those reads
 * as 0 or 0.0.
 */
package com.syrirel.serverlib.bean;

/**
 * @Description: 处方详情信息
 */
public class PrescriptionDetail {
    private String id;
    /**
     * flow_id and flow_no are separate values that nothing here links, so callers must pick the
     * one their lookup expects.
     */
    private String flow_id;  // 处方id
    private String user_id;  // 用户id
    private String doctor_id;  // 医生id

    /**
     * Unlike dzcf_fb in PrescriptionBean, no code list is given for this distribution type; any
     * string is stored as given.
     */
    private String fb_typ;  // 处方分发类型
    /**
     * The proxy's age is a string while yh_age is an int, so the two cannot be compared without
     * parsing this one.
     */
    private String dbr_age;  // 代报人年龄
    private String keshi;  // 科室
    /**
     * An int, so a patient whose age was never set reads as 0, the same as an actual age of 0.
     */
    private int yh_age;  // 用户年龄
    private String yh_sex; // 用户性别
    private String maian;  // 脉案
    private String yy_id;  // 医院id
    private String yy_name; // 医院名称
    private String yy_address; // 医院地址
    private String yszd;  // 临床诊断
    private String gen_date; // 处方生成时间
    private String pay_date; // 处方支付时间
    /**
     * Holds either a pick-up time or a delivery time in the same field, and nothing here records
     * which one was stored.
     */
    private String rece_date; // 自取时间/配送时间
    private String pj_date;  // 评价时间
    /**
     * Usage and dosage for the whole prescription as one string, whereas PrescriptionBean keeps it
     * on each drug line.
     */
    private String yfyl;  // 用法用量
    private String yd_id; // 医店id
    private String yd_name;  // 医店名字
    private String yd_address;  // 医店地址
    private String bl_id;  // 病例id
    /**
     * Held as a string code; PrescriptionType exposes the same two numbers as ints, so matching
     * needs a conversion this class does not make.
     */
    private String typ;  // 处方类型（1：特殊处方 0：普通处方）
    private String flow_no;  // 处方编号
    private String yh_name;  // 用户名字
    private String dbr_name;  // 代报人名字
    private String dbr_sex;  // 代报人性别
    /**
     * Holds an ID card number as plain text; toString is not overridden, so default logging of the
     * object shows only the class name and hash, not this value.
     */
    private String dbr_crdno;  // 代报人身份证号
    /**
     * Defaults to 0 when absent, like yh_age, so zero weight and missing weight look the same.
     */
    private int yh_weight;  // 用户体重
    private String yh_address;   // 用户地址
    private String yh_phone;  // 用户手机号
    private String ys_name;  // 医生姓名
    private String ys_phone;   // 医生手机号
    private String pharmacist;   // 调配药师
    private String repharmacist;  // 复核药师
    private String rp_content;  // Rp（处方开具说明）
    private String psr_name;  // 配送人员名字
    private String psr_phone;  // 配送人员手机号
    /**
     * The four fee parts are strings while total_fee is a double; nothing here adds them up, so
     * with cf_fee "10" and yaofee "25", total_fee stays 0.0 until setTotal_fee is called.
     */
    private String cf_fee;  // 处方费用
    private String zx_fee;   // 咨询费用
    private String yaofee;  // 药物费用
    private String fj_fee;  // 附加费用
    /**
     * The only numeric money field in the class; double arithmetic is not exact for decimal
     * amounts, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double total_fee;  // 费用总计
    /**
     * physician, ys_name and doctor_id are stored independently; no code here checks that they
     * name the same doctor.
     */
    private String physician;  // 开处方的医生
    /**
     * One field serves two meanings per its comment; which one applies depends on status, and
     * nothing here enforces that pairing.
     */
    private String tx_date;  // 发药确认时间/医师退款确认时间
    private String tx_content;  // 退款原因/药师发药取消原因
    private String yj_cnt;  // 咨询信息
    /**
     * status and status_name are set separately, so a caller updating one must update the other or
     * they will disagree.
     */
    private String status;  // 状态id
    /**
     * The list of names in the comment is not enforced; the setter stores any string.
     */
    private String status_name;  // 状态名字（草稿，待付款，待发药，待配送，配送中，待自取，配送成功，已自取，手动退款，申请退款，申请通过，申请驳回，药师取消，驳回退款申请，完成）
    /**
     * A set value marks deletion, but there is no helper here to test it; callers check
     * getDel_date themselves.
     */
    private String del_date;  // 删除时间（有时间说明已删除）
    /**
     * A single drug-name string rather than a list of drug entries as in PrescriptionBean.
     */
    private String pres_name;  // 药名

    /**
     * Accessors are grouped differently from the field list, so find them by name rather than by
     * position.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getYy_id() {
        return yy_id;
    }

    public void setYy_id(String yy_id) {
        this.yy_id = yy_id;
    }

    public String getYd_id() {
        return yd_id;
    }

    public void setYd_id(String yd_id) {
        this.yd_id = yd_id;
    }

    public String getBl_id() {
        return bl_id;
    }

    public void setBl_id(String bl_id) {
        this.bl_id = bl_id;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getFlow_no() {
        return flow_no;
    }

    public void setFlow_no(String flow_no) {
        this.flow_no = flow_no;
    }

    public String getYy_name() {
        return yy_name;
    }

    public void setYy_name(String yy_name) {
        this.yy_name = yy_name;
    }

    public String getYy_address() {
        return yy_address;
    }

    public void setYy_address(String yy_address) {
        this.yy_address = yy_address;
    }

    public String getYh_name() {
        return yh_name;
    }

    public void setYh_name(String yh_name) {
        this.yh_name = yh_name;
    }

    public String getYh_sex() {
        return yh_sex;
    }

    public void setYh_sex(String yh_sex) {
        this.yh_sex = yh_sex;
    }

    public int getYh_age() {
        return yh_age;
    }

    public void setYh_age(int yh_age) {
        this.yh_age = yh_age;
    }

    public int getYh_weight() {
        return yh_weight;
    }

    public void setYh_weight(int yh_weight) {
        this.yh_weight = yh_weight;
    }

    public String getFb_typ() {
        return fb_typ;
    }

    public void setFb_typ(String fb_typ) {
        this.fb_typ = fb_typ;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getYh_address() {
        return yh_address;
    }

    public void setYh_address(String yh_address) {
        this.yh_address = yh_address;
    }

    public String getYh_phone() {
        return yh_phone;
    }

    public void setYh_phone(String yh_phone) {
        this.yh_phone = yh_phone;
    }

    public String getYs_name() {
        return ys_name;
    }

    public void setYs_name(String ys_name) {
        this.ys_name = ys_name;
    }

    public String getYs_phone() {
        return ys_phone;
    }

    public void setYs_phone(String ys_phone) {
        this.ys_phone = ys_phone;
    }

    public String getYszd() {
        return yszd;
    }

    public void setYszd(String yszd) {
        this.yszd = yszd;
    }

    public String getGen_date() {
        return gen_date;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getDel_date() {
        return del_date;
    }

    public void setDel_date(String del_date) {
        this.del_date = del_date;
    }

    public String getRece_date() {
        return rece_date;
    }

    public void setRece_date(String rece_date) {
        this.rece_date = rece_date;
    }

    public String getPj_date() {
        return pj_date;
    }

    public void setPj_date(String pj_date) {
        this.pj_date = pj_date;
    }

    public String getMaian() {
        return maian;
    }

    public void setMaian(String maian) {
        this.maian = maian;
    }

    public String getYj_cnt() {
        return yj_cnt;
    }

    public void setYj_cnt(String yj_cnt) {
        this.yj_cnt = yj_cnt;
    }

    public String getYfyl() {
        return yfyl;
    }

    public void setYfyl(String yfyl) {
        this.yfyl = yfyl;
    }

    public String getCf_fee() {
        return cf_fee;
    }

    public void setCf_fee(String cf_fee) {
        this.cf_fee = cf_fee;
    }

    public String getZx_fee() {
        return zx_fee;
    }

    public void setZx_fee(String zx_fee) {
        this.zx_fee = zx_fee;
    }

    public String getYaofee() {
        return yaofee;
    }

    public void setYaofee(String yaofee) {
        this.yaofee = yaofee;
    }

    public String getFj_fee() {
        return fj_fee;
    }

    public void setFj_fee(String fj_fee) {
        this.fj_fee = fj_fee;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public String getPhysician() {
        return physician;
    }

    public void setPhysician(String physician) {
        this.physician = physician;
    }

    public String getPharmacist() {
        return pharmacist;
    }

    public void setPharmacist(String pharmacist) {
        this.pharmacist = pharmacist;
    }

    public String getRepharmacist() {
        return repharmacist;
    }

    public void setRepharmacist(String repharmacist) {
        this.repharmacist = repharmacist;
    }

    public String getDbr_name() {
        return dbr_name;
    }

    public void setDbr_name(String dbr_name) {
        this.dbr_name = dbr_name;
    }

    public String getDbr_sex() {
        return dbr_sex;
    }

    public void setDbr_sex(String dbr_sex) {
        this.dbr_sex = dbr_sex;
    }

    public String getDbr_age() {
        return dbr_age;
    }

    public void setDbr_age(String dbr_age) {
        this.dbr_age = dbr_age;
    }

    public String getDbr_crdno() {
        return dbr_crdno;
    }

    public void setDbr_crdno(String dbr_crdno) {
        this.dbr_crdno = dbr_crdno;
    }

    public String getPsr_name() {
        return psr_name;
    }

    public void setPsr_name(String psr_name) {
        this.psr_name = psr_name;
    }

    public String getPsr_phone() {
        return psr_phone;
    }

    public void setPsr_phone(String psr_phone) {
        this.psr_phone = psr_phone;
    }

    public String getYd_name() {
        return yd_name;
    }

    public void setYd_name(String yd_name) {
        this.yd_name = yd_name;
    }

    public String getYd_address() {
        return yd_address;
    }

    public void setYd_address(String yd_address) {
        this.yd_address = yd_address;
    }

    public String getRp_content() {
        return rp_content;
    }

    public void setRp_content(String rp_content) {
        this.rp_content = rp_content;
    }

    public String getTx_date() {
        return tx_date;
    }

    public void setTx_date(String tx_date) {
        this.tx_date = tx_date;
    }

    public String getTx_content() {
        return tx_content;
    }

    public void setTx_content(String tx_content) {
        this.tx_content = tx_content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getPres_name() {
        return pres_name;
    }

    public void setPres_name(String pres_name) {
        this.pres_name = pres_name;
    }
}
