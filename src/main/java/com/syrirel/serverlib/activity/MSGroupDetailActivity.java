/*
 * Shows and edits the settings of one group chat, identified by the "TargetId" intent extra, which
 * is used as the group id in every server call and every RongIM call. At startup the activity
 * reads the pin and do-not-disturb state from RongIM and loads the group's name, icon, creator,
 * description and manager flag from the server. Those details decide which rows stay clickable.
 * Clicks on bound views go to widgetClick, which opens edit dialogs, sub-screens or confirmation
 * dialogs. Edits, icon uploads and dissolving go to the server first. Only after a successful
 * reply do they update the RongIM group cache, local storage, the visible rows and the
 * "GROUP_LIST_UPDATE" broadcast.
 */
package com.syrirel.serverlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.db.Groups;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.OperationRong;
import cn.rongcloud.im.server.utils.photo.PhotoUtils;
import cn.rongcloud.im.server.widget.BottomMenuDialog;
import cn.rongcloud.im.ui.widget.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.FileUtil;
import com.syrirel.mslibrary.utils.PermissionHelper;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.GroupMember;
import com.syrirel.serverlib.bean.MSGroupInfo;
import com.syrirel.serverlib.net.APIManager;
import com.syrirel.serverlib.net.BaseRequest;
import com.syrirel.serverlib.net.bean.UploadHeaderImageRequest;
import com.syrirel.serverlib.ui.EditDialog;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.widget.MSMenuItem;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.KJLoger;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the checked-change listener so both switches share onCheckedChanged; views bound with
 * click = true are routed by the base class to widgetClick.
 */
public class MSGroupDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Clickable only for the creator or a manager: queryGroupInfo clears this listener for
     * everyone else, and the same applies to the other editable rows.
     */
    @BindView(id = R.id.group_icon, click = true)
    private ImageView group_icon;
    @BindView(id = R.id.group_name, click = true)
    private MSMenuItem group_name;
    @BindView(id = R.id.groupCreateItem)
    private MSMenuItem groupCreateItem;

    private SwitchButton messageNotification;
    private SwitchButton messageTop;

    /**
     * Group id read from the intent; every request and RongIM call in this activity is keyed on
     * it, so it must be set in initData before initWidget runs.
     */
    private String fromConversationId;


    /**
     * Request code passed to requestPermissions when asking for the camera permission before
     * taking a photo.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;

    /**
     * Created in setPortraitChangeListener; it launches the camera or the picker, and
     * onActivityResult hands it results for request codes 2, 3 and 4.
     */
    private PhotoUtils photoUtils;
    @BindView(id = R.id.group_quit, click = true)
    private Button group_quit;

    /**
     * Server copy of the group, null until queryGroupInfo succeeds; the click handlers check it so
     * no edit dialog or upload starts before the data has loaded.
     */
    private MSGroupInfo groupInfo;

    /**
     * True when the current user created the group or the server marks them as a manager; it is
     * passed to the member list screen.
     */
    private boolean isManager;
    @BindView(id = R.id.memberListItem, click = true)
    private MSMenuItem memberListItem;


    //禁言列表
    @BindView(id = R.id.jinyanItem, click = true)
    private MSMenuItem jinyanItem;

    //群公告
    @BindView(id = R.id.group_desc_item, click = true)
    private MSMenuItem group_desc_item;
    @BindView(id = R.id.managerSetItem, click = true)
    private MSMenuItem managerSetItem;

    private String groupName;
    private KJBitmap kjBitmap;

    @BindView(id = com.syrirel.serverlib.R.id.group_desc)
    private TextView group_desc;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_group_detail);
    }

    @Override
    public void initData() {
        super.initData();
        fromConversationId = getIntent().getStringExtra("TargetId");
        kjBitmap = new KJBitmap();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("群组信息");
        messageNotification = (SwitchButton) findViewById(R.id.sw_group_notfaction);
        messageNotification.setOnCheckedChangeListener(this);
        messageTop = (SwitchButton) findViewById(R.id.sw_group_top);
        messageTop.setOnCheckedChangeListener(this);
        LinearLayout clean = (LinearLayout) findViewById(R.id.group_clean);
        clean.setOnClickListener(this);

        // Photo handling is set up before the server query, so photoUtils exists before the icon
        // can be tapped.
        initGroupData();

        setPortraitChangeListener();

        queryGroupInfo();


    }

    /**
     * 获取会话的通知状态
     */
    private void initGroupData() {
        // The two lookups are independent asynchronous calls and each sets one switch; errors
        // leave the switch at its layout default.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A group that has no local conversation yet leaves the pin switch untouched.
                    if (conversation == null)
                        return;
                    if (conversation.isTop()) {
                        messageTop.setChecked(true);
                    } else {
                        messageTop.setChecked(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // The switch means "mute": it is checked only for DO_NOT_DISTURB, and any
                    // other status unchecks it.
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        messageNotification.setChecked(true);
                    } else {
                        messageNotification.setChecked(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Posts the group id and the logged-in user id; on success it fills the header rows, decides
     * the creator and manager rights, and stores the result in groupInfo.
     */
    private void queryGroupInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", fromConversationId);
        params.put("doctor_id", AppUtils.getLoginId());
        netUtil.post("sp_doctor_get_group_info", params, new NetHttpCallBack<MSGroupInfo>() {
            @Override
            public void onSuccess(MSGroupInfo info) {
                if (info != null) {
                    kjBitmap.display(group_icon, info.getGroup_picture(), com.syrirel.serverlib.R.mipmap.icon_default_group_01, 0, 0, null);

                    group_name.setRightText(info.getGroup_name());
                    groupCreateItem.setRightText(info.getDoctor_name());

                    // The dissolve button is shown only when the logged-in user is the group's
                    // creator.
                    if (!info.getDoctor_id().equals(AppUtils.getLoginId())) {
                        group_quit.setVisibility(View.GONE);
                    } else {
                        group_quit.setVisibility(View.VISIBLE);
                    }
                    // Creator or manager flag "1" keeps the edit rows active; anyone else loses
                    // the click listeners on the name, icon, description, muted-member list and
                    // manager rows, but keeps the member list.
                    if (info.getDoctor_id().equals(AppUtils.getLoginId()) || "1".equals(info.getIs_manager())) {
//                        判断是不是管理员
                        isManager = true;
                    } else {
                        group_desc_item.setOnClickListener(null);
                        jinyanItem.setOnClickListener(null);
                        managerSetItem.setOnClickListener(null);
                        group_name.setOnClickListener(null);
                        group_icon.setOnClickListener(null);
                        isManager = false;
                    }
//                    群描述为纯数字时隐藏，否则显示
                    if (TextUtils.isDigitsOnly(info.getGroup_desc())) {
                        group_desc.setVisibility(View.GONE);
                    } else {
                        group_desc.setVisibility(View.VISIBLE);
                        group_desc.setText(info.getGroup_desc());
                    }

                }
                // Assigned even when the reply is null, so the click handlers keep ignoring taps
                // in that case.
                groupInfo = info;

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.group_icon: //设置群头像
                // Upload starts only once group data exists, because updateGroupInfo later reads
                // the group name from groupInfo.
                if (groupInfo != null)
                    uploadPhoto();
                break;
            case R.id.group_name:
                if (groupInfo != null) {

                    EditDialog.showEditDialog(this, "修改群名称", groupInfo.getGroup_name(), new EditDialog.OnSubmitCallback() {
                        @Override
                        public void submitCallback(String content, View view) {
                            // Action 1 tells updateGroupNameAndDesc that the text is the new group
                            // name.
                            updateGroupNameAndDesc(content, 1);
                        }
                    });
                }
                break;
            case R.id.group_desc_item:
//                群公告
                if (groupInfo != null) {
                    EditDialog.showEditDialog(this, "修改群描述", groupInfo.getGroup_desc(), new EditDialog.OnSubmitCallback() {
                        @Override
                        public void submitCallback(String content, View view) {
                            // Any action other than 1 is treated as a description update.
                            updateGroupNameAndDesc(content, 2);
                        }
                    });
                }
                break;
            case R.id.group_clean://清除群聊天记录
                // Clearing only removes the local RongIM messages of this group conversation; the
                // server group is not touched.
                PromptPopupDialog.newInstance(mAty,
                        getString(R.string.clean_group_chat_history)).setLayoutRes(com.syrirel.serverlib.R.layout.rc_dialog_popup_prompt_warning).setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        if (RongIM.getInstance() != null) {
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Boolean>() {

                                @Override
                                public void onSuccess(Boolean bool) {
                                    NToast.shortToast(mCtx, getString(R.string.clear_success));
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    NToast.shortToast(mCtx, getString(R.string.clear_failure));
                                }
                            });
                        }
                    }
                }).show();
                break;
            case R.id.group_quit:
                // Confirming calls quiteGroup, which deletes the group on the server.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确认解散群组？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        quiteGroup();
                    }
                }).show();
                break;
            case R.id.jinyanItem://禁言列表
                Intent intentJinyan = new Intent(this, JinyanListActivity.class);
                intentJinyan.putExtra("fromConversationId", fromConversationId);
                // Request code 500; onActivityResult has an empty branch for it, so returning from
                // this screen does not reload anything here.
                startActivityForResult(intentJinyan, 500);
                break;

            case R.id.managerSetItem://管理员设置
                Intent intent = new Intent(this, ManagerEditActivity.class);
                intent.putExtra("fromConversationId", fromConversationId);
                // Request code 600, likewise handled by an empty branch in onActivityResult.
                startActivityForResult(intent, 600);
                break;


            case R.id.memberListItem://群成员列表
                Intent listIntent = new Intent(this, MSMemberListActivity.class);
                listIntent.putExtra("fromConversationId", fromConversationId);
                // The member list receives the manager flag computed in queryGroupInfo, or false
                // if the query has not returned yet.
                listIntent.putExtra("isManager", isManager);
                startActivity(listIntent);
                break;
        }
    }

    /**
     * Rejects empty text, then sends one update request where only the edited field carries a
     * value; on success it refreshes the local model, the visible row and the listeners of the
     * broadcasts.
     */
    private void updateGroupNameAndDesc(final String content, final int action) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("内容不能为空");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("group_id", fromConversationId);
        // For example, action 2 with "Notice" sends group_name "" and group_desc "Notice", plus an
        // empty group_picture and typ "1".
        switch (action) {
            case 1:
                params.put("group_name", content);
                params.put("group_desc", "");
                break;
            default:
                params.put("group_name", "");
                params.put("group_desc", content);
                break;
        }
        params.put("group_picture", "");
        params.put("typ", "1");
        netUtil.post("sp_doctor_update_group", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                ToastUtil.showToast("修改成功");
                // Only a name change is copied into RongIM's cached group, because the cached
                // Group object holds the name and not the description.
                Group groupInfo = RongContext.getInstance().getGroupInfoFromCache(fromConversationId);
                if (groupInfo != null && action == 1) {
                    groupInfo.setName(content);
                    RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                }

                switch (action) {
                    case 1:
                        // The activity's field is reached through the outer-class reference
                        // because the local variable above uses the same name; the edit dialog can
                        // only open after groupInfo is set.
                        MSGroupDetailActivity.this.groupInfo.setGroup_name(content);
                        group_name.setRightText(content);
                        BroadcastManager.getInstance(mCtx).sendBroadcast("update_group_name", content);
                        break;
                    default:
                        MSGroupDetailActivity.this.groupInfo.setGroup_desc(content);
                        group_desc.setText(content);
                        // A description that was hidden as digits-only becomes visible after any
                        // successful edit.
                        if (group_desc.getVisibility() != View.VISIBLE) {
                            group_desc.setVisibility(View.VISIBLE);
                        }
                        break;
                }

                // Sent after both kinds of edit, so screens that list groups can reload.
                BroadcastManager.getInstance(mCtx).sendBroadcast("GROUP_LIST_UPDATE");

            }
        });

    }

    /**
     * Sends the delete request for this group as the current user; on success it cleans up RongIM,
     * local storage and the calling screen.
     */
    private void quiteGroup() {

        Map<String, Object> params = new HashMap<>();

        params.put("doctor_id", AppUtils.getLoginId());
        params.put("group_id", fromConversationId);

        netUtil.post("sp_doctor_delete_group", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                closeProgressDialog();
                ToastUtil.showToast("群组解散成功");
                // The RongIM cleanup chain runs asynchronously: fetch the conversation, clear its
                // messages, fetch it again, clear again, then remove the conversation; an error at
                // any step stops the rest of the chain silently.
                RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP,
                        fromConversationId, new RongIMClient.ResultCallback<Conversation>() {
                            @Override
                            public void onSuccess(Conversation conversation) {
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                        fromConversationId, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP,
                                                        fromConversationId, new RongIMClient.ResultCallback<Conversation>() {
                                                            @Override
                                                            public void onSuccess(Conversation conversation) {
                                                                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                                                        fromConversationId, new RongIMClient.ResultCallback<Boolean>() {
                                                                            @Override
                                                                            public void onSuccess(Boolean aBoolean) {
                                                                                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                                                                        fromConversationId, null);
                                                                            }

                                                                            @Override
                                                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                                                            }
                                                                        });

                                                            }

                                                            @Override
                                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                                            }
                                                        });

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });

                // These local deletions and the finish below run right after the server reply,
                // without waiting for the RongIM chain above.
                SealUserInfoManager.getInstance().deleteGroups(new Groups(fromConversationId));
                SealUserInfoManager.getInstance().deleteGroupMembers(fromConversationId);
                BroadcastManager.getInstance(mCtx).sendBroadcast("GROUP_LIST_UPDATE");
                // Result code 501 tells the calling screen that the group was dissolved.
                setResult(501, new Intent());

                finish();
            }
        });


    }

    /**
     * Disables the muted-member row while it filters the members whose is_jy flag is "1" on an IO
     * thread, and enables the row again on the main thread when the stream completes or fails;
     * matching members are not stored.
     */
    private void initBannedWordsList(List<GroupMember> memberInfos) {
        jinyanItem.setEnabled(false);
        Observable
                .from(memberInfos)
                .filter(new Func1<GroupMember, Boolean>() {
                    @Override
                    public Boolean call(GroupMember member) {
                        return "1".equals(member.getIs_jy());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupMember>() {
                    @Override
                    public void onCompleted() {
                        jinyanItem.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        jinyanItem.setEnabled(true);
                    }

                    @Override
                    public void onNext(GroupMember member) {

                    }
                });


    }


    /**
     * On API 23 and above, storage write permission must be present before the photo menu opens;
     * otherwise it is requested and this tap ends.
     */
    private void uploadPhoto() {

                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        boolean hasWrite = PermissionHelper.hasPermissions(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // The grant callback only logs, so after granting, the user has to tap the
                        // icon again to see the menu.
                        if (!hasWrite) {
                            new PermissionHelper(this).requestPermissions(
                                    "请授予外部文件，读写权限！",
                                    new PermissionHelper.PermissionListener() {
                                        @Override
                                        public void doAfterGrand(String... permission) {
                                            KJLoger.debug(TAG + Arrays.toString(permission));
                                        }

                                        @Override
                                        public void doAfterDenied(String... permission) {
                                            ToastUtil.showToast("授权失败");
                                        }
                                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            return;
                        }

                    }
                    showPhotoDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }


    }

    /**
     * Holds the last bottom menu so it can be dismissed before a new one is built, and from inside
     * its own buttons.
     */
    private BottomMenuDialog dialog;

    @TargetApi(23)
    private void showPhotoDialog() {

        // Dismisses a menu that is still showing, so that taps in quick succession leave only one
        // menu on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Taking a photo needs the camera permission on API 23 and above; without it this
                // tap only asks for the permission and returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        // If rationale is due the request is made at once; otherwise an
                        // explanation dialog is shown first, and its confirm button makes the same
                        // request.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                        } else {
                            new AlertDialog.Builder(aty)
                                    .setMessage("您需要在设置里打开相机权限。")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create()
                                    .show();
                        }
                        return;
                    }
                }
                // Photo results come back through onActivityResult to photoUtils, and then to
                // onPhotoResult.
                photoUtils.takePicture(MSGroupDetailActivity.this);
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Picking from the gallery needs no runtime permission check here.
                photoUtils.selectPicture(MSGroupDetailActivity.this);
            }
        });
        dialog.show();
    }


    /**
     * Only codes 2, 3 and 4 have an effect, because they are passed to PhotoUtils; the 400 branch
     * reads an extra without using it, and the 500 and 600 branches are empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400) {
            if (data != null && resultCode == RESULT_OK) {
                data.getStringExtra("data");
            }

        } else if (requestCode == 500) {

        }else if (requestCode == 600) {

        } else if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            // 拍照、选图、裁剪的返回交给 PhotoUtils 处理
            photoUtils.onActivityResult(MSGroupDetailActivity.this, requestCode, resultCode, data);
        }
    }

    /**
     * Connects PhotoUtils results to the upload: a URI with a non-empty path is uploaded, and a
     * cancel does nothing.
     */
    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    uploadImage(uri);
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(Uri uri) {
        // Base64-encodes the chosen image and uploads it; on success it calls updateGroupInfo and
        // redraws the icon from the returned URL.
        if (TextUtils.isEmpty(uri.toString())) {
            ToastUtil.showToast("文件路径出错，请重试");
            return;
        }

        try {
            showProgressDialog();

            final String path = uri.getPath();
            // The upload name is the current time in milliseconds plus ".jpg"; for example, a
            // clock value of 123456 gives "123456.jpg".
            final String api_key = System.currentTimeMillis() + ".jpg";
            byte[] bytes = FileUtil.bitmap2Bytes(path);

            // NO_WRAP keeps the Base64 text on one line, with no newlines inside the request body.
            final String encodeBase64File = Base64.encodeToString(bytes, Base64.NO_WRAP);

            APIManager.getApiManager().uploadHeadImage(new BaseRequest<>("sp_upload_picture", new UploadHeaderImageRequest(api_key, encodeBase64File, 3)), new retrofit2.Callback<com.syrirel.serverlib.net.Response>() {
                @Override
                public void onResponse(Call<com.syrirel.serverlib.net.Response> call, retrofit2.Response<com.syrirel.serverlib.net.Response> response) {
                    closeProgressDialog();
                    // Only a body with code "0" counts as success; a missing body shows a generic
                    // failure, and any other code shows the server's message.
                    if (response.body() != null && response.body().getCode().equals("0")) {
                        final String group_picture = response.body().getData().getUrl();
                        // The group record is updated with the upload name, while the returned URL
                        // is used for RongIM's cache and for the icon shown here.
                        updateGroupInfo(api_key, group_picture);


                        BroadcastManager.getInstance(mCtx).sendBroadcast("GROUP_LIST_UPDATE");
                        // The new icon is loaded from the returned URL at once, without waiting
                        // for updateGroupInfo to finish.
                        new KJBitmap.Builder().imageUrl(group_picture).view(group_icon).errorBitmapRes(R.mipmap.me_photo).display();
                    } else if (response.body() == null) {
                        ToastUtil.showToast("上传失败");
                    } else {
                        ToastUtil.showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<com.syrirel.serverlib.net.Response> call, Throwable t) {
                    closeProgressDialog();
                    ToastUtil.showToast("上传失败");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // Reading or encoding the file can throw before any request is sent, so the progress
            // dialog is closed here as well.
            closeProgressDialog();
        }
    }

    /**
     * 更新群组头像
     */
    private void updateGroupInfo(String api_key, final String group_picture) {
        // Sends the upload name as group_picture, together with the current name and an empty
        // description; on success it stores the picture URL in RongIM's group cache.
        Map<String, Object> params = new HashMap<>();
        params.put("group_id", fromConversationId);
        // groupInfo is non-null here, because uploads start only from the icon tap, and that tap
        // is checked for null.
        params.put("group_name", groupInfo.getGroup_name());
        params.put("group_picture", api_key);
        params.put("group_desc", "");
        params.put("typ", "1");

        netUtil.post("sp_doctor_update_group", params, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {

                Group groupInfo = RongContext.getInstance().getGroupInfoFromCache(fromConversationId);

                // When RongIM has no cached group, a new one is built from the id, the current
                // name and the new URL, so the cache still gets the portrait.
                if (groupInfo == null) {
                    groupInfo = new Group(fromConversationId, MSGroupDetailActivity.this.groupInfo.getGroup_name(), Uri.parse(group_picture));
                } else {
                    groupInfo.setPortraitUri(Uri.parse(group_picture));
                }
                RongIM.getInstance().refreshGroupInfoCache(groupInfo);

            }
        });


    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch change is written through OperationRong for this group conversation: the
        // notification switch sets the mute state and the top switch sets the pin state, in both
        // cases from isChecked.
        switch (buttonView.getId()) {
            case R.id.sw_group_notfaction:
                if (isChecked) {
                    OperationRong.setConverstionNotif(mCtx, Conversation.ConversationType.GROUP, fromConversationId, true);
                } else {
                    OperationRong.setConverstionNotif(mCtx, Conversation.ConversationType.GROUP, fromConversationId, false);
                }
                break;
            case R.id.sw_group_top:
                if (isChecked) {
                    OperationRong.setConversationTop(mCtx, Conversation.ConversationType.GROUP, fromConversationId, true);
                } else {
                    OperationRong.setConversationTop(mCtx, Conversation.ConversationType.GROUP, fromConversationId, false);
                }
                break;
        }

    }
}
