/*
 * Pairs each prescription kind with a fixed int code returned by getValue.
 */
package com.syrirel.serverlib.bean;

public enum PrescriptionType {

    SPECIAL(1),DRUGSTORE(0);

    private int value;

    PrescriptionType(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }


}
