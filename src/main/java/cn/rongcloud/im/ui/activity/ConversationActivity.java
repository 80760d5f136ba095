/*
 * Builds a chat screen from the incoming Uri. Group chats get a group-detail button. One-to-one
 * chats not flagged isChatToDoctor get the patient tool bar and a flow id lookup; once that flow
 * id arrives, every text this user sends to the partner is also saved through MyPresenter. A
 * shared send listener and an update_group_name receiver are registered in onCreate and removed in
 * onDestroy. Results from the quick-answer and group-detail screens are handled in
 * onActivityResult.
 */
package cn.rongcloud.im.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import com.syrirel.mslibrary.utils.DBUtil;
import com.syrirel.serverlib.bean.UserIMInfo;
import com.syrirel.serverlib.presenter.MyPresenter;
import com.syrirel.serverlib.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 会话界面：响应 rong://<包名>/conversation/<类型>?targetId=…&title=…，显示对方资料，
 * 在有咨询工单时把发出的文字记入工单，并打开只有会话能打开的页面。
 */
public class ConversationActivity extends FragmentActivity implements ConverstationHelper.HelperCallBack {

    private static final int REQUEST_QUICK_ANSWER = 10;
    private static final int REQUEST_GROUP_DETAIL = 11;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String flowId;
    private MyPresenter myPresenter;
    private TextView titleTv;

    /**
     * RongIM keeps one send listener for the whole app, so this one filters by target and by
     * message type. It always returns the message unchanged, so sending goes on.
     */
    private final RongIM.OnSendMessageListener sendMessageListener = new RongIM.OnSendMessageListener() {
        @Override
        public Message onSend(Message message) {
            if (flowId != null && targetId.equals(message.getTargetId())
                    && message.getContent() instanceof TextMessage) {
                myPresenter.saveTextChat(AppUtils.getLoginId(), targetId, flowId,
                        ((TextMessage) message.getContent()).getContent());
            }
            return message;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // A path ending in private becomes PRIVATE and then ConversationType.PRIVATE. Locale.US
        // keeps the upper-casing independent of the device language, and an unknown name makes
        // valueOf throw.
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        myPresenter = new MyPresenter();
        setContentView(R.layout.activity_conversation);

        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText(uri.getQueryParameter("title"));
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        boolean isGroup = conversationType == Conversation.ConversationType.GROUP;
        // Any non-group type counts as a patient chat unless the starting Intent set
        // isChatToDoctor to true.
        boolean withPatient = !isGroup && !getIntent().getBooleanExtra("isChatToDoctor", false);
        findViewById(R.id.groupDetailTv).setVisibility(isGroup ? View.VISIBLE : View.GONE);
        findViewById(R.id.toolsLayout).setVisibility(withPatient ? View.VISIBLE : View.GONE);
        View.OnClickListener toolListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTool(v.getId());
            }
        };
        // Hidden tools get the listener too; GONE views cannot be clicked, so visibility alone
        // decides which tools work.
        int[] tools = {R.id.groupDetailTv, R.id.quickAnswerTv, R.id.referralTv, R.id.prescriptionTv,
                R.id.medicalRecordEditTv, R.id.medicalRecordsTv, R.id.healthRecordTv, R.id.doctorCardTv};
        for (int tool : tools) {
            findViewById(tool).setOnClickListener(toolListener);
        }

        if (!isGroup) {
            // The results come back to this activity through queryTargetCallBack and
            // queryFlowidCallBack.
            ConverstationHelper helper = new ConverstationHelper(myPresenter, this, this);
            helper.queryUserInfo(DBUtil.getInstance().getKjdb(), targetId);
            if (withPatient) {
                helper.getFlowId(targetId);
            }
        }
        RongIM.getInstance().setSendMessageListener(sendMessageListener);
        // getInstance(this) makes this activity the owner, so the destroy call in onDestroy
        // removes this activity's receiver and not one from another open conversation. The new
        // title arrives in the String extra.
        BroadcastManager.getInstance(this).addAction("update_group_name", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                titleTv.setText(intent.getStringExtra("String"));
            }
        });
    }

    private void openTool(int id) {
        switch (id) {
            case R.id.groupDetailTv:
                startActivityForResult(screen("MSGroupDetailActivity").putExtra("TargetId", targetId),
                        REQUEST_GROUP_DETAIL);
                break;
            case R.id.quickAnswerTv:
                startActivityForResult(screen("QuickAnswerListActivity"), REQUEST_QUICK_ANSWER);
                break;
            case R.id.referralTv:
                startActivity(screen("MSReferralEditActivity").putExtra("targetId", targetId));
                break;
            case R.id.prescriptionTv:
                startActivity(screen("PrescriptionTypeSelectActivity").putExtra("targetId", targetId));
                break;
            case R.id.medicalRecordEditTv:
                startActivity(screen("ElectronicMedicalRecordActivity").putExtra("targetId", targetId));
                break;
            case R.id.medicalRecordsTv:
                startActivity(screen("MedicalRecordListActivity").putExtra("targetId", targetId));
                break;
            case R.id.healthRecordTv:
                startActivity(screen("HealthRecordListActivity").putExtra("targetId", targetId));
                break;
            case R.id.doctorCardTv:
                startActivity(screen("DoctorSearchActivity").putExtra("targetId", targetId));
                break;
        }
    }

    private Intent screen(String name) {
        // Each screen is named by a class string in the serverlib activity package and resolved
        // against this app's package.
        return new Intent().setClassName(this, "com.syrirel.serverlib.activity." + name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each chosen quick answer is sent as its own text message, in list order, to the current
        // conversation.
        if (requestCode == REQUEST_QUICK_ANSWER && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> sendList = data.getStringArrayListExtra("sendList");
            for (String text : sendList) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                        null, null, null);
            }
        } else if (requestCode == REQUEST_GROUP_DETAIL && resultCode == 501) {
            // 群已解散
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away, so neither the receiver nor the send listener
        // keeps calling into it.
        BroadcastManager.getInstance(this).destroy("update_group_name");
        RongIM.getInstance().setSendMessageListener(null);
        super.onDestroy();
    }

    @Override
    public void queryTargetCallBack(UserIMInfo userIMInfo) {
        // An empty name keeps the title that came from the Uri.
        if (!TextUtils.isEmpty(userIMInfo.getName())) {
            titleTv.setText(userIMInfo.getName());
        }
    }

    @Override
    public void queryFlowidCallBack(String flow_id, String typ) {
        // Until this arrives, flowId stays null and outgoing texts are not saved.
        flowId = flow_id;
    }
}
