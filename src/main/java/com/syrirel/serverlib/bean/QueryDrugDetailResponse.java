/*
 * Holds the supplier-side detail of one drug in a prescription as plain string fields with
 * matching getters and setters, with no parsing, validation or Parcel support.
 */
package com.syrirel.serverlib.bean;

/**
 * @Description: 供应商针对处方中的药品详细实体类
 */
public class QueryDrugDetailResponse {

    private String drug_id;  // 药物id
    private String drug_pict;  // 图片信息
    /**
     * The numeric code and drug_typ_name are stored separately, so nothing here keeps the name in
     * step with the code; an unlisted code is stored as given.
     */
    private String drug_typ;  // 类型（1：成药 2：中草药 3：毒麻药品）
    private String drug_typ_name;  // 药品类型名称
    private String drug_name;  // 药物名字
    private String drug_gg;  // 规格
    private String drug_cdmc;  // 产地名称
    /**
     * The price is text, so callers must parse it before arithmetic; unlike DrugBean, this class
     * has no separate unit price or quantity.
     */
    private String drug_amt;  // 价钱
    /**
     * DrugBean in PrescriptionBean has no matching field for this text.
     */
    private String drug_gxzz; // 药物功效主治
    private String drug_yfyl;  // 药物用法用量

    public String getDrug_id() {
        return drug_id;
    }

    public void setDrug_id(String drug_id) {
        this.drug_id = drug_id;
    }

    public String getDrug_pict() {
        return drug_pict;
    }

    public void setDrug_pict(String drug_pict) {
        this.drug_pict = drug_pict;
    }

    public String getDrug_typ() {
        return drug_typ;
    }

    public void setDrug_typ(String drug_typ) {
        this.drug_typ = drug_typ;
    }

    public String getDrug_typ_name() {
        return drug_typ_name;
    }

    public void setDrug_typ_name(String drug_typ_name) {
        this.drug_typ_name = drug_typ_name;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_gg() {
        return drug_gg;
    }

    public void setDrug_gg(String drug_gg) {
        this.drug_gg = drug_gg;
    }

    public String getDrug_cdmc() {
        return drug_cdmc;
    }

    public void setDrug_cdmc(String drug_cdmc) {
        this.drug_cdmc = drug_cdmc;
    }

    public String getDrug_amt() {
        return drug_amt;
    }

    public void setDrug_amt(String drug_amt) {
        this.drug_amt = drug_amt;
    }

    public String getDrug_gxzz() {
        return drug_gxzz;
    }

    public void setDrug_gxzz(String drug_gxzz) {
        this.drug_gxzz = drug_gxzz;
    }

    public String getDrug_yfyl() {
        return drug_yfyl;
    }

    public void setDrug_yfyl(String drug_yfyl) {
        this.drug_yfyl = drug_yfyl;
    }
}
