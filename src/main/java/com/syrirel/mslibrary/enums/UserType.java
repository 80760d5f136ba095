/*
 * Each constant carries a fixed integer, read through getValue; Doctor gives 2.
 */
package com.syrirel.mslibrary.enums;

/**
 * 用户类型：发给服务端的 type/typ 值
 */
public enum UserType {
    PATIENT(1),
    Doctor(2);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
