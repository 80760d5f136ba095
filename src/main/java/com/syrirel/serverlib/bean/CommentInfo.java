package com.syrirel.serverlib.bean;

//评价内容
public class CommentInfo extends RecordEvalueBean {
}
