/*
 * Declares an empty class with no fields or methods.
 */
package com.syrirel.serverlib.bean;

public class DrugSelectListBean {
}
