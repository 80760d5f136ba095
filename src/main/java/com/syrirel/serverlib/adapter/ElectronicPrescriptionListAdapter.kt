/*
 * Binds electronic prescription records to list rows through the BaseQuickAdapter base class. Each
 * constructor hands its layout, view or data straight to the base class, which calls convert once
 * per row with that row's holder and record. convert fills the text fields and then passes the
 * record's status code to setStatusTip, which styles the status view.
 */
package com.syrirel.serverlib.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syrirel.serverlib.R
import com.syrirel.serverlib.bean.ElectronicPrescriptionBean

/**
 *@描述    电子处方
 */
 class ElectronicPrescriptionListAdapter : BaseQuickAdapter<ElectronicPrescriptionBean> {

    constructor(layoutResId: Int, data: List<ElectronicPrescriptionBean>) : super(
        layoutResId,
        data
    )

    constructor(data: List<ElectronicPrescriptionBean>) : super(data)

    constructor(contentView: View, data: List<ElectronicPrescriptionBean>) : super(
        contentView,
        data
    )

    /**
     * Each setText returns the holder, so the calls chain; every field is a fixed label prefix
     * joined to the raw value, and the view with id doctor_name shows user_name.
     */
    override fun convert(holder: BaseViewHolder, item: ElectronicPrescriptionBean) {
        holder.setText(R.id.gen_date,"日期："+item.gen_date)
            .setText(R.id.doctor_name,"用户："+item.user_name)
            .setText(R.id.fee,"金额：￥"+item.fee)
            .setText(R.id.dzcf_kb, "科别：" + item.dzcf_kb)
            .setText(R.id.dzcf_fb, "费别：" + item.dzcf_fb)
            .setText(R.id.dzcf_lczd,"临床诊断："+item.dzcf_lczd)
        // Styling happens on every bind, after the text fields; the view with id statusTv is cast
        // to TextView, so it must be one or the cast throws.
        setStatusTip(item.status, holder.getView(R.id.statusTv) as TextView)
    }


    /**
     * Maps a status code string to a label, a text color and a background drawable; codes outside
     * "-1" through "7" match no branch and leave the view's text, color and background as they
     * are.
     */
    fun setStatusTip(status: String, view: TextView) {

        when (status) {
            "-1"-> {
                view.text = "审核不通过"
                // The color is resolved through ContextCompat against mContext from the base
                // adapter; "-1" and "0" share the status_0 color and drawable and differ only in
                // label.
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_0))
                view.setBackgroundResource(R.drawable.shape_prescip_status_0)
            }

            "0"-> {
                view.text = "废弃删除"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_0))
                view.setBackgroundResource(R.drawable.shape_prescip_status_0)
            }
            "1"-> {
                view.text = "临时保存"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_1))
                view.setBackgroundResource(R.drawable.shape_prescip_status_1)
            }
            "2"->{
                view.text = "正常开具"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_2))
                view.setBackgroundResource(R.drawable.shape_prescip_status_2)
            }
            "3"->{
                view.text = "已经付款"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_3))
                view.setBackgroundResource(R.drawable.shape_prescip_status_3)
            }
            "4"->{
                view.text = "已经发货"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_4))
                view.setBackgroundResource(R.drawable.shape_prescip_status_4)
            }
            "5"->{
                view.text = "已经收货"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_5))
                view.setBackgroundResource(R.drawable.shape_prescip_status_5)
            }
            "6"->{
                view.text = "已经评价"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_6))
                view.setBackgroundResource(R.drawable.shape_prescip_status_6)
            }
            "7"->{
                // Code "7" reuses the status_2 pair, so it looks like "2" apart from its label.
                view.text = "审核通过"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_2))
                view.setBackgroundResource(R.drawable.shape_prescip_status_2)
            }

        }
    }
}
