package com.syrirel.mslibrary.net;

import java.util.ArrayList;

/**
 * 网络请求回调（列表数据）
 */

public abstract class NetHttpArrayCallBack<T>  extends NetHttpCallBack<ArrayList<T>> {

}
