/*
 * The int id is 0 until set and plays no part in equals or hashCode.
 */
package com.syrirel.serverlib.bean;

/**
 * A past search text, kept in KJDB (id); two entries are equal when their texts are.
 */
public class SearchHistory {
    private int id; // KJDB key
    private String name;

    public SearchHistory() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // An entry whose name is null equals no object, itself included. Otherwise, two entries
        // with the same text but different ids are equal.
        return o instanceof SearchHistory && name != null && name.equals(((SearchHistory) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
