/*
 * Display strings for store download states and a network message. They are public static
 * non-final fields, so code can replace them at runtime.
 */
package com.ixdetec.bqmmplugin.rc.bqmmsdk.resourceutil;

public class ResourceStrings {

    public static class Store {
        public static String download = "下载";
        public static String downloading = "下载中";
        public static String downloaded = "已下载";
        public static String downloadComplete = "下载完成";
        public static String networkUnavailable = "网络不可用，请检查网络设置";
    }
}
