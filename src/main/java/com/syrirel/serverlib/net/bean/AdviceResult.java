/*
 * Empty result type for APIService.submitAdvice, so no response fields are read.
 */
package com.syrirel.serverlib.net.bean;

public class AdviceResult {
}
