/*
 * Describes one entry of the region tree. A child points to its parent by holding the parent's
 * code in pcode. Equality and hashing use only name, so two entries with the same name count as
 * one even when code, lvl or id differ.
 */
package com.syrirel.serverlib.bean;

/**
 * A province, city or county (lvl "1"/"2"/"3", pcode = the code of the one above it). Kept in KJDB
 * (id); two entries are equal when their names are.
 */
public class CityInfo {
    private int id; // KJDB key
    private String code;
    private String name;
    private String lvl;
    private String pcode;

    public CityInfo() {
    }

    /**
     * Because equality is by name alone, an entry built from just a name matches a full entry with
     * that name, for example in indexOf or contains.
     */
    public CityInfo(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLvl() {
        return lvl;
    }

    public void setLvl(String lvl) {
        this.lvl = lvl;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    @Override
    public boolean equals(Object o) {
        // new CityInfo("x").equals(full entry named "x") is true whatever its code or id; a
        // different name, or an object that is not a CityInfo, gives false.
        return o instanceof CityInfo && name != null && name.equals(((CityInfo) o).name);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal entries land in the same HashSet bucket.
        return name == null ? 0 : name.hashCode();
    }
}
