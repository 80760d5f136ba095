/*
 * Binds refund records to list rows through the BaseQuickAdapter base class, which calls convert
 * once for each row with its holder and record. convert writes dates, user and amounts directly,
 * turns the type and fee-type codes into labels through zixunType and fbDesc, and then styles the
 * status view through setStatusTip. The three helpers are independent lookups on code strings and
 * share no state.
 */
package com.syrirel.serverlib.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syrirel.serverlib.R
import com.syrirel.serverlib.bean.TuikuanRecord

class TuikuanRecoderListAdapter : BaseQuickAdapter<TuikuanRecord> {
    constructor(layoutResId: Int, data: List<TuikuanRecord>) : super(layoutResId, data)

    constructor(data: List<TuikuanRecord>) : super(data)

    constructor(contentView: View, data: List<TuikuanRecord>) : super(contentView, data)

    /**
     * Both amounts are shown as raw values after their labels, while typ and fee_typ are
     * translated, so the row shows a label instead of a code.
     */
    override fun convert(holder: BaseViewHolder, item: TuikuanRecord) {
        holder.setText(R.id.gen_date,"日期："+item.gen_date)
            .setText(R.id.doctor_name,"用户："+item.user_name)
            .setText(R.id.ysTv,"应收：￥"+item.ys_fee)
            .setText(R.id.ssTv,"实收：¥"+item.ss_fee)
            .setText(R.id.dzcf_kb, "类型：" + zixunType(item.typ))
            .setText(R.id.fbTv, "费别：" + fbDesc(item.fee_typ))
        // Runs after the text fields on every bind; the view with id statusTv must be a TextView
        // for the cast to succeed.
        setStatusTip(item.status, holder.getView(R.id.statusTv) as TextView)
    }

    /**
     * Returns a label only for consultation codes "1" and "2"; any other code, for example "3",
     * gives an empty string, so that row shows its prefix alone.
     */
    fun zixunType(type: String): String {
        return when (type) {
            "1" -> {
                "在线咨询"
            }
            "2" -> {
                "在线诊断"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Maps a fee type code to its display label.
     */
    fun fbDesc(type: String): String {
        // Codes "1" through "5" each map to their own label; any other value falls to the empty
        // string, the same fallback as zixunType.
        return when (type) {
            "1" -> {
                "图文"
            }
            "2" -> {
                "语音"
            }
            "3" -> {
                "视频"
            }
            "4" -> {
                "包月"
            }
            "5" -> {
                "专项"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Unlike ElectronicPrescriptionListAdapter.setStatusTip, there is no "-1" case. Codes "0"
     * through "6" each use the color and drawable with the matching suffix, for example "4" uses
     * status_4 for both. Any other code leaves the view's text, color and background unchanged.
     */
    fun setStatusTip(status: String, view: TextView) {

        when (status) {
            "0"-> {
                view.text = "咨询作废"
                // The color is resolved through ContextCompat against mContext from the base
                // adapter.
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_0))
                view.setBackgroundResource(R.drawable.shape_prescip_status_0)
            }
            "1"-> {
                view.text = "购买冻结"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_1))
                view.setBackgroundResource(R.drawable.shape_prescip_status_1)
            }
            "2"->{
                view.text = "支付完成"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_2))
                view.setBackgroundResource(R.drawable.shape_prescip_status_2)
            }
            "3"->{
                view.text = "正常结束"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_3))
                view.setBackgroundResource(R.drawable.shape_prescip_status_3)
            }
            "4"->{
                view.text = "异常结束"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_4))
                view.setBackgroundResource(R.drawable.shape_prescip_status_4)
            }
            "5"->{
                view.text = "冻结退款"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_5))
                view.setBackgroundResource(R.drawable.shape_prescip_status_5)
            }
            "6"->{
                view.text = "完成评价"
                view.setTextColor(ContextCompat.getColor(this.mContext, R.color.prescip_status_6))
                view.setBackgroundResource(R.drawable.shape_prescip_status_6)
            }
        }
    }
}
