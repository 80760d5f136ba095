/*
 * Handles a withdrawal from the user's balance to a bank card. queryAccountInfo loads the account,
 * then queryBanks fills the bank picker and preselects the stored bank. The shared userAccountBean
 * holds the balance, card number and bank id that later steps read. The user requests an SMS code,
 * and entering a six-character code verifies it and enables the withdraw button. Pressing that
 * button runs checkInfo; checkEnterprise then fetches fees for a confirmation dialog, and
 * confirming calls submit, which posts the withdrawal, lowers the local balance, broadcasts the
 * update and closes the screen.
 */
package com.syrirel.serverlib.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.utils.AMUtils;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpArrayCallBack;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.CommomUtil;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.Bank;
import com.syrirel.serverlib.bean.CheckTiXianResponse;
import com.syrirel.serverlib.bean.UserAccountResponse;
import com.syrirel.serverlib.widget.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class  WithdrawalsActivity extends BaseActivity implements WheelViewDialog.OnCommitListener{


    @BindView(id = R.id.amountEt)
    private EditText amountEt;
    @BindView(id = R.id.userAccountEt)
    private EditText userAccountEt;
    @BindView(id = R.id.userNameEt)
    private EditText userNameEt;
    @BindView(click = true,id = R.id.bankIdTv)
    private TextView bankIdTv ;
    @BindView(click = true,id = R.id.verCodeTv)
    private TextView verCodeTv ;
    @BindView(id = R.id.verCodeEt)
    private EditText verCodeEt ;
    @BindView(id = R.id.vrCodetipTv)
    private TextView vrCodetipTv ;
    @BindView(click = true,id = R.id.tixianBt)
    private View tixianBt ;
    @BindView(id = R.id.tipTv)
    private TextView tipTv ;
    @BindView(click = true,id = R.id.allMoneyTv)
    private TextView allMoneyTv ;
    private final String vrCodetipStr = "短信验证码将发送至手机号为" ;

    /**
     * The %s receives the balance after CommomUtil formats it, both on load and after a successful
     * withdrawal.
     */
    private final String tipAmountStr = "当前零钱余额%s元" ;
    /**
     * Set only by a successful account query. checkInfo, submit and onCommit read it directly, so
     * they rely on that query having succeeded first.
     */
    private  UserAccountResponse userAccountBean;
    /**
     * Holds the last six-character code sent for verification, so the watcher does not send the
     * same text twice in a row.
     */
    private String preCode = "" ;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_withdrawals);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("用户提现");
        verCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public synchronized void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!preCode.equals(s.toString())&&s.length()==6){
                    preCode = s.toString() ;
                    verCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        queryAccountInfo();

    }

    private void queryAccountInfo(){
        showProgressDialog();
        myPresenter.queryAccountInfo(new NetHttpCallBack<UserAccountResponse>() {
            @Override
            public void onSuccess(UserAccountResponse response) {
                userAccountBean = response ;
                // Keeps the first four and last four characters of the phone number with " *** "
                // between them. For an 11-character number, characters 1–4 and 8–11 are shown. The
                // number must have at least four characters.
                String phf_no = response.getPhone_no().substring(0,4)+" *** "+response.getPhone_no().substring(response.getPhone_no().length()-4);
                vrCodetipTv.setText(vrCodetipStr+phf_no);
                tipTv.setText(String.format(tipAmountStr, CommomUtil.moneyCurrencyFormatNoSign(userAccountBean.getMoney()+"")));
                userNameEt.setText(response.getName());
                bankIdTv.setOnClickListener(WithdrawalsActivity.this);
                if(!TextUtils.isEmpty(response.getBank_acct())){
                    try{
                        userAccountEt.setText(response.getBank_acct());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // This watcher is registered after the stored card number is written into the
                // field, so prefilling does not trigger it. Any later edit clears the stored
                // account, and checkInfo and submit then use the typed text instead.
                userAccountEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(userAccountBean!=null)
                            userAccountBean.setBank_acct("");
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // The progress dialog opened in queryAccountInfo is closed in queryBanks'
                // onFinish. If the account request fails, this call is never made and onFailure
                // closes the dialog instead.
                queryBanks(response.getBank_typ());
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                closeProgressDialog();
            }
        });
    }


    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()){
            case R.id.bankIdTv:
                // The dialog is built on the first tap, and only after queryBanks has filled
                // items. It opens at selectedIndex, and later taps reshow the same dialog.
                if (wheelViewDialog == null) {
                    if (!items.isEmpty()) {
                        wheelViewDialog = WheelViewDialog.showSlectedDialog(aty, 0, "开户行选择", items, this)
                                .setSelectIndex(selectedIndex);
                    }
                } else {
                    wheelViewDialog.show();
                }
                break ;
            case R.id.tixianBt:
                checkInfo();
                break ;
            case R.id.verCodeTv:
                sendMsg();
                break;
            case R.id.allMoneyTv:
                if(userAccountBean!=null)
                    amountEt.setText((int)userAccountBean.getMoney()+"");
                break ;
        }
    }

    private  ArrayList<Bank> banks ;

    private WheelViewDialog wheelViewDialog ;

    private List<WheelViewDialog.WheelItem> items= new ArrayList<>();

    private int selectedIndex = 0 ;

    /**
     * Rebuilds items from the full bank list. When an entry's id equals bankCode, it records that
     * position and shows the bank's name. With no match, selectedIndex keeps its earlier value,
     * which is 0 on the first load.
     */
    private void queryBanks(final String bankCode){
        myPresenter.queryBankList("ALL", new NetHttpArrayCallBack<Bank>() {
            @Override
            public void onSuccess(ArrayList<Bank> bankList) {
                banks = bankList ;
                if(banks==null||banks.isEmpty()){
                    ToastUtil.showToast("未查询到开户行信息");
                }else{
                    items.clear();
                    for (int i=0; i<bankList.size(); i++){
                        Bank b = bankList.get(i) ;
                        WheelViewDialog.WheelItem item = new WheelViewDialog.WheelItem(b.getBank_id(),b.getBank_name());
                        items.add(item);
                        if(!TextUtils.isEmpty(bankCode)&&bankCode.equals(b.getBank_id())){
                            selectedIndex = i ;
                            bankIdTv.setText(b.getBank_name());
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }

    /**
     * Checks each input in order and stops at the first failure with a toast. The card number (the
     * stored one unless an edit cleared it, otherwise the typed one) must be present and pass
     * AMUtils.checkBankCard. A bank must be chosen. The amount must parse as a number no greater
     * than the balance; with a balance of 100.5, 100.6 is rejected and 100 passes.
     */
    private void checkInfo(){
        String userAccount = "" ;
        if(TextUtils.isEmpty(userAccountBean.getBank_acct()))
            userAccount = userAccountEt.getText().toString().trim() ;
        else
            userAccount = userAccountBean.getBank_acct() ;
        if(TextUtils.isEmpty(userAccount)){
            showToast("请输入提现银行卡卡号");
            return ;
        }else{
            if(!AMUtils.checkBankCard(userAccount)){
                showToast("您输入的银行卡卡号不合法,请重新输入");
                return ;
            }
        }
        if(TextUtils.isEmpty(userAccountBean.getBank_typ())){
            ToastUtil.showToast("请选择开户行");
            return ;
        }
        String amountStr = amountEt.getText().toString().trim();
        if(TextUtils.isEmpty(amountStr)){
            showToast("请输入提现金额");
            return ;
        }
        double mAmount ;
        try {
            mAmount = Double.parseDouble(amountStr);
        }catch (NumberFormatException e){
            e.printStackTrace();
            showToast("请输入合法金额");
            return ;
        }
        if(mAmount>userAccountBean.getMoney()){
            showToast("提现金额不能大于剩余最大金额");
            return ;
        }
        withdrawCash(mAmount,1, userAccount);//银行卡
    }

    private void withdrawCash(final double finalAmount, int mAccountType, String userAccount) {

        // This step only fetches fees. The withdrawal itself is posted by submit after the user
        // confirms the dialog.
        checkEnterprise();//提现校验

    }

    private void checkEnterprise(){
        showProgressDialog();
        String amount = amountEt.getText().toString().trim();
        // Sends the amount text as typed. The pay fee, arrival fee and rate in the response fill
        // the confirmation dialog, and its confirm button calls submit.
        myPresenter.checkEnterprise(amount,new NetHttpCallBack<CheckTiXianResponse>() {
            @Override
            public void onSuccess(CheckTiXianResponse response) {
                showTipDialog(response.getPay_fee(),response.getArri_fee(),response.getPay_rate());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }


    /**
     * Requires the loaded account and a phone number of at least 11 characters. On success it
     * stores the session id that verCode needs, disables the send button, starts the 60-second
     * countdown through handler and clears any earlier code.
     */
    private void sendMsg(){
        if(userAccountBean==null)
            return ;
        String phone_no = userAccountBean.getPhone_no();
        if(phone_no.length()<11){
            showToast("手机号码格式不正确");
            return ;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone_no);
        map.put("oper", 2);
        map.put("type", UserType.Doctor.getValue());
        map.put("templateid", "1Qm0tSbkkZybTNWBTdemWC");
        netUtil.get("sp_send_sms", map, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("短信发送成功");
                sessionId = jsonObject.getString("sessionid");
                verCodeTv.setEnabled(false);
                handler.sendEmptyMessage(0);
                verCodeEt.setText("");
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                showToast("短信发送失败");
                verCodeTv.setEnabled(true);
            }
        });
    }

    private void verCode(){
        // Without a session id from a successful sendMsg there is nothing to verify against, so
        // the typed code is ignored.
        if(TextUtils.isEmpty(sessionId))
            return ;
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("code", verCodeEt.getText().toString().trim());
        netUtil.get("sp_verify_code", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("验证成功");
                // After a successful check, the field stops taking focus so the verified code
                // stays fixed, and the withdraw button is enabled. A failed check clears the field
                // for a new attempt.
                verCodeEt.setFocusable(false);
                tixianBt.setEnabled(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                showToast("验证码错误");
                verCodeEt.setText("");
            }
        });
    }

    private int count ;
    private String sessionId ;
    /**
     * Runs a countdown by reposting message 0 every second. Count 0 shows "60s" and count 59 shows
     * "1s". At count 60 it resets count and re-enables the send button, so one cycle lasts about
     * 60 seconds.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(count<60){
                verCodeTv.setText((60-count)+"s");
                count++ ;
                handler.sendEmptyMessageDelayed(0,1000);
            }else{
                count = 0 ;
                verCodeTv.setEnabled(true);
                verCodeTv.setText("获取验证码");
            }
        }
    };

    @Override
    public void onCommit(WheelViewDialog.WheelItem item) {
        // Stores the chosen bank id on the account bean, where checkInfo checks it and submit
        // sends it.
        userAccountBean.setBank_typ(item.getId());
        bankIdTv.setText(item.getName());
    }

    private void showTipDialog(String tip1, String tip2, String tip3){
        TipDialog tipDialog = new TipDialog(WithdrawalsActivity.this, new TipDialog.SlectClickListener() {
            @Override
            public void submitClick() {
                submit();
            }

            @Override
            public void cancelClick() {

            }
        });
        // The three values fill the dialog in the order pay fee, arrival fee, rate, as
        // checkEnterprise passes them.
        tipDialog.display(true,false,tip1,tip2,tip3);
    }

    private void submit(){
        showProgressDialog();
        // Reads the amount field again instead of reusing the value from checkInfo, and chooses
        // the card with the same stored-or-typed rule as checkInfo.
        final double finalAmount = Double.parseDouble(amountEt.getText().toString().trim());
        String userAccount = "" ;
        if(TextUtils.isEmpty(userAccountBean.getBank_acct()))
            userAccount = userAccountEt.getText().toString().trim() ;
        else
            userAccount = userAccountBean.getBank_acct() ;
        myPresenter.withdrawCash(finalAmount, userAccountBean.getBank_typ(),  userAccount, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                showToast("提现成功");
                amountEt.setText("");
                // On success the balance is lowered locally by the withdrawn amount, and listeners
                // for MSWalletActivity.UPDATE_MONEY are told to refresh before this screen closes.
                userAccountBean.setMoney(userAccountBean.getMoney()-finalAmount);
                tipTv.setText(String.format(tipAmountStr,CommomUtil.moneyCurrencyFormatNoSign(userAccountBean.getMoney()+"")));
                BroadcastManager.getInstance(mCtx).sendBroadcast(MSWalletActivity.UPDATE_MONEY);
                WithdrawalsActivity.this.finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });
    }
}
