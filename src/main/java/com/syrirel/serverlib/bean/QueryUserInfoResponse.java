/*
 * Declares no fields, so an instance carries no values from any reply.
 */
package com.syrirel.serverlib.bean;

/**
 * Reply of sp_tab_query_user_info: a user's record.
 */
public class QueryUserInfoResponse {

    public QueryUserInfoResponse() {
    }
}
