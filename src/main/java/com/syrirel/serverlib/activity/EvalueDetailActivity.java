/*
 * Shows the details of one evaluation, identified by the "t_id" intent extra. It lets the doctor
 * reply to it once and toggle whether it is pinned. initData stores t_id, and initWidget loads the
 * detail, which fills every view. The load also decides whether the reply editor or the finished
 * reply group is shown. Clicks go through widgetClick to the reply request or the pin toggle, and
 * each one broadcasts "EvalueListUpdate" after it succeeds. The isTop field carries the pin state
 * from the detail load into each later toggle.
 */
package com.syrirel.serverlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.EvalueDetail;
import com.syrirel.serverlib.bean.SexType;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.RoundImageView;

public class EvalueDetailActivity extends BaseActivity {

    @BindView(id = R.id.pj_content)
    private TextView pj_content;

    @BindView(id = R.id.hfGroup)
    private View hfGroup;

    @BindView(id = R.id.degreeTv)
    private TextView degreeTv;
    @BindView(id = R.id.effectTv)
    private TextView effectTv;

    @BindView(id = R.id.userIconIv)
    private RoundImageView userIconIv;

    @BindView(id = R.id.nameTv)
    private TextView nameTv;

    @BindView(id = R.id.typeTv)
    private TextView typeTv;

    @BindView(id = R.id.pjDateTv)
    private TextView pjDateTv;

    @BindView(id = R.id.zxDateTv)
    private TextView zxDateTv;

    @BindView(id = R.id.hfDateTv)
    private TextView hfDateTv;

    @BindView(id = R.id.serviceTv)
    private TextView serviceTv;
    @BindView(id = R.id.hf_content_et)
    private EditText hf_content_et;
    @BindView(id = R.id.hfContentTv)
    private TextView hfContentTv;

    @BindView(click = true, id = R.id.boBackIv)
    private View boBackIv;

    @BindView(click = true, id = R.id.submitBt)
    private View submitBt;
    @BindView(click = true, id = R.id.topTv)
    private TextView topTv;

    @BindView(id = R.id.userSexIv)
    private ImageView userSexIv;

    /**
     * True only when the loaded detail reports is_zd "1", or after a successful pin; every
     * successful toggle flips it, and topEvalue reads it to choose which value to send.
     */
    private boolean isTop;

    /**
     * Evaluation id taken from the intent; it is sent with the detail, reply and pin requests, and
     * is null if the extra was not supplied.
     */
    private String t_id;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_evalue_detail);
    }


    @Override
    public void initData() {
        super.initData();
        // queryEvalueDetail reads t_id, so it has to be stored before initWidget starts the query.
        t_id = getIntent().getStringExtra("t_id");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        queryEvalueDetail();
    }

    /**
     * Sends a GET to sp_get_comment_detail with t_id and binds the returned EvalueDetail to the
     * views; this callback overrides no failure handling, so on failure the views keep their
     * layout defaults.
     */
    private void queryEvalueDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("t_id", t_id);
        netUtil.get("sp_get_comment_detail", params, new NetHttpCallBack<EvalueDetail>() {
            @Override
            public void onSuccess(EvalueDetail evalueDetail) {
                // An exception from any binding step is printed and skips the steps after it,
                // leaving the views already filled as they are.
                try {
                    KJBitmap kjBitmap = new KJBitmap();
                    kjBitmap.display(userIconIv, evalueDetail.getUser_tx());

                    nameTv.setText(evalueDetail.getUser_name());
                    typeTv.setText(evalueDetail.getFee_typ());
                    pjDateTv.setText(evalueDetail.getPj_date());
                    hfDateTv.setText(evalueDetail.getHf_date());
                    pj_content.setText(evalueDetail.getPj_content());
                    hfContentTv.setText(evalueDetail.getHf_content());
                    zxDateTv.setText(evalueDetail.getGen_date());
                    // Degree 1 shows satisfied, 2 average and 3 dissatisfied; any other value, 0
                    // included, also falls back to satisfied.
                    if (evalueDetail.getDegree() == 1) {
                        degreeTv.setText("满意");
                    } else if (evalueDetail.getDegree() == 2) {
                        degreeTv.setText("一般");
                    } else if (evalueDetail.getDegree() == 3) {
                        degreeTv.setText("不满意");
                    } else {
                        degreeTv.setText("满意");
                    }
                    // Scores get a " 分" suffix, so a service score of 5 shows as "5 分".
                    serviceTv.setText(evalueDetail.getService() + " 分");
                    effectTv.setText(evalueDetail.getEffect() + " 分");

                    SexType.loadSexIcon(evalueDetail.getUser_sex(), userSexIv);
                    // With no reply yet, the pin button and reply group are hidden and the editor
                    // is shown. With a reply, the editor is filled, locked and hidden, and the
                    // reply group and pin button replace the submit button. Pinning is therefore
                    // offered only once a reply exists, unless the block below overrides it.
                    if (TextUtils.isEmpty(evalueDetail.getHf_content())) {
                        topTv.setVisibility(View.GONE);
                        hfGroup.setVisibility(View.GONE);
                        hf_content_et.setVisibility(View.VISIBLE);
                    } else {
                        hf_content_et.setText(evalueDetail.getHf_content());
                        hf_content_et.setFocusable(false);
                        hf_content_et.setVisibility(View.GONE);

                        hfGroup.setVisibility(View.VISIBLE);
                        submitBt.setVisibility(View.GONE);
                        topTv.setVisibility(View.VISIBLE);
                    }
                    // A pinned evaluation forces the pin button visible even without a reply, and
                    // it seeds isTop so the first toggle unpins.
                    if (evalueDetail.getIs_zd().equals("1")) {
                        topTv.setVisibility(View.VISIBLE);
                        isTop = true;
                        topTv.setText("已置顶");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blank or whitespace-only text is rejected with a toast before any request. On success, the
     * screen is switched locally to the same state a reload with a reply would give, instead of
     * querying the detail again.
     */
    private void huifu() {
        final String content = hf_content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("回复内容不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("t_id", t_id);
        params.put("hf_content", content);
        netUtil.post("sp_doctor_reply_user", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtil.showToast("回复成功");

                topTv.setVisibility(View.VISIBLE);

                hf_content_et.setText(content);
                hf_content_et.setFocusable(false);
                hf_content_et.setVisibility(View.GONE);

                // The reply time comes from the device clock in yyyy-MM-dd HH:mm:ss, not from the
                // server response.
                hfDateTv.setText(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
                hfContentTv.setText(content);
                hfGroup.setVisibility(View.VISIBLE);
                submitBt.setVisibility(View.GONE);
                BroadcastManager.getInstance(aty).sendBroadcast("EvalueListUpdate");
            }
        });
    }

    /**
     * Dispatches clicks for the three views bound with click = true: back closes the screen,
     * submit sends the reply, and the pin label toggles pinning.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int id = v.getId();
        if (id == R.id.boBackIv) {
            finish();
        } else if (id == R.id.submitBt) {
            huifu();
        } else if (id == R.id.topTv) {
            topEvalue();
        }
    }

    /**
     * Sends 2 when the evaluation is currently pinned and 1 when it is not. The progress dialog
     * opened here is closed in onFinish. On failure, isTop and the label stay unchanged.
     */
    private void topEvalue() {
        showProgressDialog();
        myPresenter.doctorTopUserPj(t_id, isTop ? 2 : 1, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The toast and label are chosen from the old isTop before it flips. For example,
                // with isTop false it sends 1, shows "置顶成功", labels "已置顶", then sets isTop true.
                ToastUtil.showToast(isTop ? "置顶取消" : "置顶成功");
                topTv.setText(isTop ? "置顶" : "已置顶");
                isTop = !isTop;
                BroadcastManager.getInstance(aty).sendBroadcast("EvalueListUpdate");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }
}
