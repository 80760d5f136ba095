/*
 * Contract for code that can show and close a progress dialog.
 */
package com.syrirel.mslibrary.interfaces;

public interface IDialogOpt {
     /** 显示进度对话框 */
     public void showProgressDialog();
    /** 关闭进度对话框 */
    public void closeProgressDialog();
}
