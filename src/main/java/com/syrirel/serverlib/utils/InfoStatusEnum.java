/*
 * Names the six positions of the stored user-status string; getValue gives each position's
 * character index.
 */
package com.syrirel.serverlib.utils;

public enum InfoStatusEnum {
    KS(0),YY(1),SHENG(2),SHI(3),XIAN(4),ZHIZHAO(5);
    private int value;

    InfoStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
