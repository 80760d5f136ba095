/*
 * Loads the logged-in doctor's profile from the server, shows it in a form, and lets the user
 * change it one field at a time. Each edit sends a single column name and value through
 * updateDoctorInfo to "sp_tab_update_single_info", and the row and the shared doctorInfo are
 * usually updated only after the server reports success. Some fields are edited in child
 * activities, whose results return through onActivityResult by request code. A portrait change
 * runs through a storage check, a bottom menu, PhotoUtils, a Base64 upload and a "touxiang" column
 * update, then refreshes the Rong IM user cache. doctorInfo stays null until the initial query
 * returns, and most click handlers read it without checking.
 */
package com.syrirel.serverlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.server.utils.photo.PhotoUtils;
import cn.rongcloud.im.server.widget.BottomMenuDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syrirel.mslibrary.base.BaseDialog;
import com.syrirel.mslibrary.enums.UserType;
import com.syrirel.mslibrary.net.NetHttpCallBack;
import com.syrirel.mslibrary.utils.FileUtil;
import com.syrirel.mslibrary.utils.PermissionHelper;
import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.DateWheelPicker;
import com.syrirel.mslibrary.widget.TipDialog;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.DepartmentBean;
import com.syrirel.serverlib.bean.DoctorInfo;
import com.syrirel.serverlib.bean.HospitalBean;
import com.syrirel.serverlib.bean.SexType;
import com.syrirel.serverlib.net.APIManager;
import com.syrirel.serverlib.net.BaseRequest;
import com.syrirel.serverlib.net.Response;
import com.syrirel.serverlib.net.bean.UploadHeaderImageRequest;
import com.syrirel.serverlib.ui.EditDialog;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.InfoStatusEnum;
import com.syrirel.serverlib.widget.MSMenuItem;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.widget.RoundImageView;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Serves as the listener for both radio groups through onCheckedChanged, and as an EditDialog
 * submit callback whose submitCallback picks the column from the id of the view it is given.
 */
public class PersonInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, EditDialog.OnSubmitCallback {

    /**
     * Request code for the location editor; it must differ from 2, 3 and 4, which onActivityResult
     * hands to PhotoUtils, and from the 503 to 507 codes below.
     */
    private static final int UPDATE_CITY = 100;
    /**
     * Request code passed with the camera permission request in showPhotoDialog.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    /**
     * Bottom menu for the portrait source; showPhotoDialog dismisses any open one and replaces it
     * on each call.
     */
    private BottomMenuDialog dialog;
    /**
     * Created in setPortraitChangeListener during initWidget, so it exists before onActivityResult
     * forwards photo results to it.
     */
    private PhotoUtils photoUtils;
    /**
     * Null until queryUserInfo's callback runs; onCheckedChanged and showTopDialog check for null,
     * but the click handlers and updateDoctorInfo read it directly.
     */
    private DoctorInfo doctorInfo;
    /**
     * With click = true the view's clicks reach widgetClick, where they are matched by id.
     */
    @BindView(click = true, id = R.id.me_photo)
    private RoundImageView me_photo;
    @BindView(id = R.id.title_tv)
    private TextView title_tv;
    @BindView(click = true, id = R.id.navigation_iv)
    private ImageView navigation_iv;
    @BindView(click = true, id = R.id.tow_code_iv)
    private ImageView tow_code_iv;
    @BindView(click = true, id = R.id.provinceItem)
    private MSMenuItem provinceItem;
    private String province;
    private String city;
    @BindView(id = R.id.divider2)
    private View divider2;
    @BindView(id = R.id.divider3)
    private View divider3;
    @BindView(id = R.id.divider4)
    private View divider4;
    @BindView(id = R.id.lbGroup)
    private RadioGroup lbGroup;
    @BindView(id = R.id.sexGroup)
    private RadioGroup sexGroup;
    @BindView(click = true, id = R.id.ageItem)
    private MSMenuItem ageItem;
    @BindView(click = true, id = R.id.minzuItem)
    private MSMenuItem minzuItem;
    @BindView(click = true, id = R.id.ys_xlItem)
    private MSMenuItem ys_xlItem;
    /**
     * The four fee rows have no click handling; they are filled from the fee values in
     * queryUserInfo and after the charge editor returns.
     */
    @BindView(id = R.id.by_free)
    private MSMenuItem by_free;
    @BindView(id = R.id.sp_free)
    private MSMenuItem sp_free;
    @BindView(id = R.id.tw_free)
    private MSMenuItem tw_free;
    @BindView(id = R.id.yy_free)
    private MSMenuItem yy_free;
    /**
     * Bound without click handling; queryUserInfo gives it a listener only when is_check is "1",
     * and submitCheck removes it again.
     */
    @BindView(id = R.id.checkItem)
    private TextView checkItem;
    @BindView(id = R.id.checkDesc)
    private TextView checkDesc;
    /**
     * Gets the same listener as checkItem under the same rule, so tapping the status label can
     * submit the profile for checking.
     */
    @BindView(id = R.id.checkStutsTv)
    private TextView checkStutsTv;
    @BindView(id = R.id.feilvGroup)
    private View feilvGroup;
    @BindView(click = true, id = R.id.costTypeTv)
    private View costTypeTv;

    @BindView(click = true, id = R.id.yyItem)
    private MSMenuItem yyItem;
    @BindView(click = true, id = R.id.ksItem)
    private MSMenuItem ksItem;
    @BindView(click = true, id = R.id.scjbItem)
    private View scjbItem;
    @BindView(id = R.id.scjbTv)
    private TextView scjbTv;
    @BindView(click = true, id = R.id.introduceItem)
    private View introduceItem;
    @BindView(id =R.id.introduceTv)
    private TextView introduceTv;
    @BindView(click = true, id = R.id.userNameTv)
    private TextView userNameTv;
    @BindView(click = true, id = R.id.zczsItem)
    private MSMenuItem zczsItem;
    @BindView(click = true, id = R.id.zyzsItem)
    private MSMenuItem zyzsItem;
    @BindView(click = true, id = R.id.zwItem)
    private MSMenuItem zwItem;
    /**
     * Built on the first showDate call and reused afterwards, so the birthday is parsed into it
     * only once.
     */
    private DateWheelPicker datePickerDialog;
    /**
     * Created from the first non-empty department response and reused, so the department list is
     * fetched at most until one dialog exists.
     */
    private WheelViewDialog departmentListDialog;
    private WheelViewDialog hospitalListDialog;

    private DecimalFormat df = new DecimalFormat("#00");
    private String imageUrl;
    private String preUrl;
    private String preUserName;
    /**
     * URL returned by the portrait upload; it is saved, shown and sent to the Rong IM cache only
     * after the "touxiang" column update succeeds.
     */
    private String touxiangUrl;
    /**
     * currentTimeMillis followed by ".jpg"; this name, not the URL, is the value written to the
     * "touxiang" column.
     */
    private String imageName = "";
    /**
     * Last picked image URI, set just before its upload starts.
     */
    private Uri selectUri;

    /**
     * Request codes for the charge editor, license editors and hospital list; UPDATE_FREE_TIME is
     * matched in onActivityResult but no activity is started with it here.
     */
    public static final int UPDATE_FREE = 503;
    public static final int UPDATE_FREE_TIME = 504;
    public static final int UPDATE_ZYZS = 505;
    public static final int UPDATE_ZCZS = 506;
    public static final int UPDATE_YY = 507;

    @Override
    public void setRootView() {
        // Layout whose ids the @BindView fields above refer to.
        setContentView(R.layout.activity_ms_personinfo);
    }

    @Override
    public void initWidget() {
        // The first sex button is checked before queryUserInfo attaches the group listeners, so
        // this default never posts an update.
        super.initWidget();
        ((RadioButton) sexGroup.getChildAt(0)).setChecked(true);
        // A 3 dp border is converted to pixels for the current screen density.
        me_photo.setBorderThickness(DensityUtils.dip2px(this, 3));
        // Must run before any photo result can arrive, since onActivityResult calls photoUtils
        // directly.
        setPortraitChangeListener();
        // Asynchronous; the form stays mostly empty and doctorInfo stays null until the response
        // arrives.
        queryUserInfo();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Each case edits one profile field. Inline edits post first and update the view on
        // success; selector and child-activity edits finish elsewhere.
        switch (v.getId()) {
            case R.id.me_photo:
                try {
                    // On API 23 and later without write storage access, both storage permissions
                    // are requested and the grant callback only logs, so the menu does not open on
                    // this tap; it opens on a later tap once access is granted.
                    if (Build.VERSION.SDK_INT >= 23
                            && !PermissionHelper.hasPermissions
                            (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionHelper permissionHelper = new PermissionHelper(this);
                        permissionHelper.requestPermissions("请授予外部文件，读写权限！",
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
                    } else {
                        showPhotoDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.navigation_iv:
                showTopDialog();
                break;
            case R.id.provinceItem:
                // The current province, city and county go out under the keys "sheng", "shi" and
                // "xian"; the UPDATE_CITY result is read back under the same keys.
                Intent intent = new Intent(mAty, MSLoacationEditActivity.class);
                intent.putExtra("sheng", doctorInfo.getProvince());
                intent.putExtra("shi", doctorInfo.getCity());
                intent.putExtra("xian", doctorInfo.getCounty());
                startActivityForResult(intent, UPDATE_CITY);
                break;
            case R.id.userNameTv: {
                // After the server accepts the name, the row, doctorInfo and the saved user name
                // are updated, and the Rong IM cache gets the login id, the new name and the
                // current portrait.
                EditDialog.showEditDialog(this, "姓名编辑", doctorInfo.getName(), new EditDialog.OnSubmitCallback() {
                    @Override
                    public void submitCallback(final String content, View view) {
                        updateDoctorInfo("name", content, new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject body) {
                                ToastUtil.showToast("修改成功");
                                userNameTv.setText(content);
                                doctorInfo.setName(content);
                                AppUtils.saveUserName(doctorInfo.getName());
                                UserInfo userInfo = new UserInfo(AppUtils.getLoginId(),content,
                                        TextUtils.isEmpty(doctorInfo.getTouxiang()) ? null : Uri.parse(doctorInfo.getTouxiang()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        });
                    }
                });
            }
            break;
            case R.id.yyItem:
                // Opens the hospital list activity; the choice comes back under UPDATE_YY.
                getHospitalsList();
                break;
            case R.id.ksItem:
                getDepartmentList();
                break;
            case R.id.scjbItem:
                // Hides the text when the saved value is empty, the same rule queryUserInfo
                // applies when it first fills the row.
                EditDialog.showEditDialog(this, "擅长疾病编辑", doctorInfo.getYs_scjb(), new EditDialog.OnSubmitCallback() {
                    @Override
                    public void submitCallback(final String content, View view) {
                        updateDoctorInfo("ys_scjb", content, new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject body) {
                                ToastUtil.showToast("修改成功");
                                scjbTv.setText(content);
                                doctorInfo.setYs_scjb(content);
                                if (TextUtils.isEmpty(content)) {
                                    scjbTv.setVisibility(View.GONE);
                                } else {
                                    scjbTv.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.introduceItem:
                // Same flow as the ys_scjb edit: post, then set the text, the model and the
                // visibility from the submitted content.
                EditDialog.showEditDialog(this, "职业介绍编辑", doctorInfo.getIntroduce(), new EditDialog.OnSubmitCallback() {
                    @Override
                    public void submitCallback(final String content, View view) {
                        updateDoctorInfo("introduce", content, new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject body) {
                                ToastUtil.showToast("修改成功");
                                introduceTv.setText(content);
                                doctorInfo.setIntroduce(content);
                                if (TextUtils.isEmpty(content)) {
                                    introduceTv.setVisibility(View.GONE);
                                } else {
                                    introduceTv.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.zwItem:
                // Updates only the row text and model; lbChange later reads ys_zw from the model
                // when the doctor layout is shown again.
                EditDialog.showEditDialog(this, "职务编辑", doctorInfo.getYs_zw(), new EditDialog.OnSubmitCallback() {
                    @Override
                    public void submitCallback(final String content, View view) {
                        updateDoctorInfo("ys_zw", content, new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject body) {
                                ToastUtil.showToast("修改成功");
                                zwItem.setRightText(content);
                                doctorInfo.setYs_zw(content);
                            }
                        });
                    }
                });
                break;
            case R.id.zyzsItem:
                // The editor receives the current zyzs value and the column name; it reports the
                // new image URL back under UPDATE_ZYZS.
                LicenseEditActivity.startAction(this, doctorInfo.getZyzs(), "zyzs", UPDATE_ZYZS);
                break;
            case R.id.zczsItem:
                LicenseEditActivity.startAction(this,  doctorInfo.getZczs(),"zczs", UPDATE_ZCZS);
                break;
            case R.id.minzuItem:
                // Wheel items come from the nation string array resource, one per entry, in
                // resource order.
                String[] natins = getResources().getStringArray(R.array.nation);
                List<WheelViewDialog.WheelItem> list = new ArrayList<>();
                for (String item : natins) {
                    list.add(new WheelViewDialog.WheelItem(item));
                }
                // Unlike the other selectors, the model and row change before the request is sent,
                // and the two-argument update only shows a success toast, so a failed request
                // leaves the screen ahead of the server.
                WheelViewDialog.showSlectedDialog(this, R.mipmap.icon_me_pl, "民族选择", list,
                        new WheelViewDialog.OnCommitListener() {
                    @Override
                    public void onCommit(WheelViewDialog.WheelItem bean) {
                        doctorInfo.setMinzu(bean.getName());
                        minzuItem.setRightText(bean.getName());
                        updateDoctorInfo("minzu", bean.getName());
                    }
                }).setSelectIndex(list.indexOf(new WheelViewDialog.WheelItem(minzuItem.getRightText())));
                break;
            case R.id.ys_xlItem:
                // A fixed list of seven levels in ascending order; Arrays.asList returns a
                // fixed-size list, which is only read here.
                final List<WheelViewDialog.WheelItem> wheelItem = Arrays.asList(
                        new WheelViewDialog.WheelItem("小学"),
                        new WheelViewDialog.WheelItem("初中"),
                        new WheelViewDialog.WheelItem("高中"),
                        new WheelViewDialog.WheelItem("专科"),
                        new WheelViewDialog.WheelItem("本科"),
                        new WheelViewDialog.WheelItem("研究生"),
                        new WheelViewDialog.WheelItem("博士")
                );
                WheelViewDialog.showSlectedDialog(this, R.mipmap.icon_me_pl, "学历选择",
                        wheelItem, new WheelViewDialog.OnCommitListener() {
                    @Override
                    public void onCommit(final WheelViewDialog.WheelItem bean) {
                        // On success only the row text changes; doctorInfo keeps its old ys_xl
                        // value.
                        updateDoctorInfo("ys_xl", bean.getName(), new NetHttpCallBack<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject body) {
                                ys_xlItem.setRightText(bean.getName());
                            }
                        });
                    }
                }).setSelectIndex(wheelItem.indexOf(new WheelViewDialog.WheelItem(ys_xlItem.getRightText())));
                break;
            case R.id.ageItem:
                showDate();
                break;
            case R.id.costTypeTv:
                // The whole profile is passed as a parcelable under "data"; the UPDATE_FREE result
                // replaces doctorInfo with the returned copy.
                Intent intent2 = new Intent(this, ChargeEditActivity.class);
                intent2.putExtra("data", doctorInfo);
                startActivityForResult(intent2, UPDATE_FREE);
                break;
            case R.id.tow_code_iv:
                startActivity(new Intent(mCtx, QRCodeActivity.class));
                break;
            // The status label and the check row both submit the profile for checking.
            case R.id.checkStutsTv:
            case R.id.checkItem:
                submitCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Only a checkUserStatus result of -1 or lower lets the submission through; any higher value
     * shows a toast asking for a complete profile. On success is_check becomes "2", is saved as
     * "user_info_check", both triggers lose their listeners, and the label switches to the
     * in-review style queryUserInfo uses for "2".
     */
    private void submitCheck() {
        if (AppUtils.checkUserStatus() > -1){
            ToastUtil.showToast("请完善信息后提交认证");
        } else {
            updateDoctorInfo("is_check", "2", new NetHttpCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject body) {
                    ToastUtil.showToast("成功提交认证");
                    doctorInfo.setIs_check("2");
                    AppUtils.saveData("user_info_check", doctorInfo.getIs_check());
                    checkItem.setOnClickListener(null);
                    checkItem.setVisibility(View.GONE);
                    tow_code_iv.setVisibility(View.VISIBLE);
                    checkStutsTv.setOnClickListener(null);
                    checkStutsTv.setText("认证中");
                    checkStutsTv.setBackgroundResource(R.drawable.shap_status_label_3);
                }
            });
        }

    }

    /**
     * Reads the birthday as yyyy-MM-dd from fixed positions 0-4, 5-7 and 8-10. A null, short or
     * non-numeric value is caught and the picker keeps its own default date. The selected date is
     * rebuilt by joining the three item names with "-", and the model and row are updated only
     * after the server accepts it.
     */
    private void showDate() {
        if (datePickerDialog == null) {
            datePickerDialog = new DateWheelPicker(this);
            try {
                int year = Integer.parseInt(doctorInfo.getBirthday().substring(0, 4));
                int month = Integer.parseInt(doctorInfo.getBirthday().substring(5, 7));
                int day = Integer.parseInt(doctorInfo.getBirthday().substring(8, 10));
                datePickerDialog.setShowDate(year, month, day);
            } catch (Exception e) {
                e.printStackTrace();
            }
            datePickerDialog.setOnDateSelectedListener(new DateWheelPicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(DateWheelPicker.DateItem year, DateWheelPicker.DateItem month, DateWheelPicker.DateItem day) {
                    final String date = year.getName() + "-" + month.getName() + "-" + day.getName();
                    updateDoctorInfo("birthday", date, new NetHttpCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject body) {
                            doctorInfo.setBirthday(date);
                            ageItem.setRightText(date);
                        }
                    });
                }
            });
            datePickerDialog.show();
        }
        datePickerDialog.show();

    }

    @Override
    public void submitCallback(final String content, View v) {

        String columnName = null;
        switch (v.getId()) {
            case R.id.zwItem:
                doctorInfo.setYs_zw(content);
                zwItem.setRightText(content);
                columnName = "ys_zw";
                break;
            case R.id.introduceItem:
                doctorInfo.setIntroduce(content);
                columnName = "introduce";
                break;
            case R.id.scjbItem:
                doctorInfo.setYs_scjb(content);
                columnName = "ys_scjb";
                break;
            case R.id.yyItem:
                yyItem.setRightText(content);
                columnName =  "ys_yy";
                break;
            case R.id.ksItem:
                doctorInfo.setYs_ks(content);
                ksItem.setRightText(content);
                columnName =  "ys_ks";
                break;
            case R.id.userNameTv:
                doctorInfo.setName(content);
                userNameTv.setText(content);
                columnName = "name";
                break;
            case R.id.minzuItem:
                doctorInfo.setMinzu(content);
                minzuItem.setRightText(content);
                columnName = "minzu";
                break;
        }

        updateDoctorInfo(columnName, content);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Ignores changes until the profile has loaded.
        if (doctorInfo == null) {
            return;
        }

        if (group == sexGroup) {
            // The new sex value is the tag of the checked button; the update is posted only when
            // it differs from the previous value, so re-checking the same button sends nothing.
            String last = doctorInfo.getSex();
            doctorInfo.setSex(group.findViewById(checkedId).getTag().toString());
            if (!doctorInfo.getSex().equals(last)) {
                updateDoctorInfo("sex", doctorInfo.getSex());
            }
        } else if (group == lbGroup) {
            // Unless is_check is "1", the user type is locked: the button matching is_doctor is
            // rechecked (child 0 for "1", child 1 otherwise). That re-enters this method once, and
            // because the button is then already checked no further event follows.
            if (!"1".equals(doctorInfo.getIs_check())){
                RadioButton radioButton = (RadioButton) group.getChildAt("1".equals(doctorInfo.getIs_doctor())?0:1);
                radioButton.setChecked(true);
                return;
            }
            // The button tag is the new is_doctor value; it is parsed as an int for lbChange only
            // after the server accepts it.
            final String lb = group.findViewById(checkedId).getTag().toString();
            if (!lb.equals(doctorInfo.getIs_doctor())) {
                updateDoctorInfo("is_doctor", lb, new NetHttpCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        try {
                            doctorInfo.setIs_doctor(lb);
                            // A non-numeric tag is caught after the model and the saved user type
                            // have already been changed, so only the layout switch is skipped.
                            AppUtils.saveUserType(lb);
                            lbChange(Integer.parseInt(lb));

                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    /**
     * The value 1 shows the doctor-only rows and dividers and makes the zw row editable with the
     * model's ys_zw; any other value hides them, removes the click listener and shows a fixed
     * label in the zw row.
     */
    private void lbChange(int isdoctor){
        zwItem.setRightText(isdoctor == 1 ? doctorInfo.getYs_zw() : "医生助理");
        zwItem.setOnClickListener(isdoctor == 1 ? this : null);
        zyzsItem.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
        zczsItem.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
        scjbItem.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
        introduceItem.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
        divider3.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
        divider4.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
        divider2.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
        feilvGroup.setVisibility(isdoctor == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the profile for the login id and fills the whole form. The group listeners are
     * attached only at the end, so the programmatic radio checks below never post updates.
     */
    private void queryUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("doctor_id", AppUtils.getLoginId());

        netUtil.post("sp_tab_query_doctor_info", map, new NetHttpCallBack<DoctorInfo>() {
            @Override
            public void onSuccess(DoctorInfo doctor) {
                doctorInfo = doctor;
                // An empty portrait, or a name still beginning with the default prefix, shows the
                // guidance overlay.
                if (TextUtils.isEmpty(doctor.getTouxiang())
                        || doctor.getName().startsWith("医生")){
                    addTipLayout();
                }
                new KJBitmap.Builder()
                        .imageUrl(doctor.getTouxiang())
                        .view(me_photo)
                        .errorBitmapRes(R.mipmap.me_photo).display();
                // Caches the portrait, name and check state from the server copy before the form
                // is filled.
                AppUtils.savePhoto(doctor.getTouxiang());
                AppUtils.saveUserName(doctor.getName());
                AppUtils.saveData("user_info_check", doctor.getIs_check());
                // Unless is_check is "1", the hospital, department and location rows lose their
                // click listeners, so those fields become read-only.
                if (!"1".equals(doctor.getIs_check())){
                    yyItem.setOnClickListener(null);
                    ksItem.setOnClickListener(null);
                    provinceItem.setOnClickListener(null);
                }
                try {
                    userNameTv.setText(doctor.getName());
                    if (!TextUtils.isEmpty(doctor.getSex())
                            && SexType.BOY.getName().equals(doctor.getSex())) {
                        ((RadioButton) sexGroup.getChildAt(0)).setChecked(true);
                    } else if (!TextUtils.isEmpty(doctor.getSex())
                            && SexType.GIRL.getName().equals(doctor.getSex())) {
                        ((RadioButton) sexGroup.getChildAt(1)).setChecked(true);
                    }

                    // is_doctor "1" checks the first type button and "0" the second; other values
                    // leave the group unchanged.
                    if ("1".equals(doctor.getIs_doctor())) {
                        ((RadioButton) lbGroup.getChildAt(0)).setChecked(true);
                        zwItem.setRightText(doctor.getYs_zw());
                    } else if ("0".equals(doctor.getIs_doctor())) {
                        ((RadioButton) lbGroup.getChildAt(1)).setChecked(true);
                        zwItem.setRightText("医生助理");
                    }
                    // A non-numeric is_doctor falls back to the doctor layout.
                    try {
                        lbChange(Integer.parseInt(doctor.getIs_doctor()));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        lbChange(1);
                    }


                    ageItem.setRightText(doctor.getBirthday());

                    minzuItem.setRightText(doctor.getMinzu());
                    ys_xlItem.setRightText(doctor.getYs_xl());

                    // A positive fee shows the amount with its unit (per month for by_fee, per
                    // session for the others); zero or less shows the free-consultation label.
                    if (doctor.getBy_fee() > 0){
                        by_free.setRightText(doctor.getBy_fee() + "元/月");
                    }else
                        by_free.setRightText("免费咨询");

                    if (doctor.getTw_fee() > 0){
                        tw_free.setRightText(doctor.getTw_fee() + "元/次");
                    }else
                        tw_free.setRightText("免费咨询");

                    if (doctor.getYy_fee() > 0){
                        yy_free.setRightText(doctor.getYy_fee() + "元/次");
                    }else
                        yy_free.setRightText("免费咨询");

                    if (doctor.getSp_fee() > 0){
                        sp_free.setRightText(doctor.getSp_fee() +"元/次");
                    }else
                        sp_free.setRightText("免费咨询");

                    ksItem.setRightText(doctor.getYs_ks());
                    yyItem.setRightText(doctor.getYs_yy());

                    if (TextUtils.isEmpty(doctor.getYs_scjb())){
                        scjbTv.setVisibility(View.GONE);
                    }else {
                        scjbTv.setVisibility(View.VISIBLE);
                        scjbTv.setText(doctor.getYs_scjb());
                    }

                    if (TextUtils.isEmpty(doctor.getIntroduce())){
                        introduceTv.setVisibility(View.GONE);
                    }else {
                        introduceTv.setVisibility(View.VISIBLE);
                        introduceTv.setText(doctor.getIntroduce());
                    }

                    // is_check "1" means not yet submitted: both submit triggers get listeners and
                    // the server's check_msg is shown. "2" shows the in-review label and "3" the
                    // verified label. Any other value leaves the status views as inflated, and the
                    // QR icon stays as the layout sets it.
                    if ("1".equals(doctor.getIs_check())){
                        checkStutsTv.setText("提交认证");
                        checkStutsTv.setBackgroundResource(R.drawable.shap_status_label_1);
                        checkStutsTv.setOnClickListener(PersonInfoActivity.this);

                        checkItem.setText("提交认证");
                        checkItem.setVisibility(View.GONE);
                        checkItem.setOnClickListener(PersonInfoActivity.this);

                        checkDesc.setText(doctor.getCheck_msg());
                        checkDesc.setVisibility(View.VISIBLE);
                        checkDesc.setFocusable(true);
                        tow_code_iv.setVisibility(View.VISIBLE);
                    } else if ("2".equals(doctor.getIs_check())){
                        checkStutsTv.setText("认证中");
                        checkStutsTv.setBackgroundResource(R.drawable.shap_status_label_3);

                        checkItem.setVisibility(View.GONE);
                        checkDesc.setVisibility(View.GONE);
                        tow_code_iv.setVisibility(View.VISIBLE);
                    } else if ("3".equals(doctor.getIs_check())){
                        checkItem.setVisibility(View.GONE);
                        checkStutsTv.setText("已认证");
                        checkStutsTv.setBackgroundResource(R.drawable.shap_status_label_2);
                        checkDesc.setVisibility(View.GONE);
                        tow_code_iv.setVisibility(View.VISIBLE);
                    }

                    // The three parts are joined directly, so a null part appears as the text
                    // "null".
                    provinceItem.setRightText(doctor.getProvince() + doctor.getCity() + doctor.getCounty());
                    sexGroup.setOnCheckedChangeListener(PersonInfoActivity.this);
                    lbGroup.setOnCheckedChangeListener(PersonInfoActivity.this);
                } catch (Exception e){
                    ToastUtil.showToast("服务器数据异常");
                }
            }
        });
    }

    /**
     * Sends the update with a default callback that shows a success toast and, only for the
     * "touxiang" column, saves and displays touxiangUrl and refreshes the Rong IM cache with it.
     */
    private void updateDoctorInfo(final String colname, Object colvalue) {
        updateDoctorInfo(colname, colvalue, new NetHttpCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject body) {
                ToastUtil.showToast("修改成功");
                try {
                    if ("touxiang".equals(colname)) {
                        AppUtils.savePhoto(touxiangUrl);
                        doctorInfo.setTouxiang(touxiangUrl);
                        //封装Bitmap缓存到View里
                        new KJBitmap.Builder()
                                .imageUrl(touxiangUrl)
                                .view(me_photo)
                                .errorBitmapRes(R.mipmap.me_photo).display();
                        //修改融云用户信息
                        UserInfo userInfo = new UserInfo(AppUtils.getLoginId(),doctorInfo.getName(), Uri.parse(touxiangUrl));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                } catch (Exception e) {
                    KJLoger.exception(e);
                }
            }
        });
    }

    /**
     * Builds the single-column request for the loaded doctor: tid from doctorInfo, the doctor user
     * type, and the column name and value. Only success handling is supplied by the callers here,
     * so failures are left to NetHttpCallBack.
     */
    private void updateDoctorInfo(String colname, Object colvalue, NetHttpCallBack<JSONObject> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", doctorInfo.getDoctor_id());
        map.put("type", UserType.Doctor.getValue());
        map.put("colname", colname);
        map.put("colvalue", colvalue);

        netUtil.post("sp_tab_update_single_info", map, callBack);
    }

    /**
     * The first tap fetches every department with code "ALL"; later taps only re-show the saved
     * dialog. If two taps start two fetches, the later response returns early once the dialog
     * exists. An empty or null result shows a toast and leaves the dialog null, so the next tap
     * fetches again.
     */
    private void getDepartmentList() {
        if (departmentListDialog == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", "ALL");
            netUtil.get("sp_get_department_list", map, new NetHttpCallBack<JSONArray>() {
                @Override
                public void onSuccess(JSONArray array) {
                    if (departmentListDialog != null) {
                        return;
                    }
                    if (array != null && array.size() > 0) {
                        List<WheelViewDialog.WheelItem> list = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            DepartmentBean department = array.getObject(i, DepartmentBean.class);
                            // Each item keeps the department code as its id and the name as its
                            // text; the code is sent to the server and the name is displayed.
                            list.add(new WheelViewDialog.WheelItem(department.getCode(), department.getName()));
                        }
                        // The dialog is shown at creation and kept for reuse. A successful pick
                        // also marks the KS part of the user status complete.
                        departmentListDialog = WheelViewDialog.showSlectedDialog(mAty, R.mipmap.icon_me_pl, "科室选择",
                                list, new WheelViewDialog.OnCommitListener() {
                            @Override
                            public void onCommit(final WheelViewDialog.WheelItem bean) {
                                updateDoctorInfo("ys_ks", bean.getId(), new NetHttpCallBack<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject body) {
                                        ksItem.setRightText(bean.getName());
                                        AppUtils.updateUserStatus(true, InfoStatusEnum.KS.getValue());
                                    }
                                });
                            }
                        });
                    } else {
                        ToastUtil.showToast("没有查询到科室信息");
                    }
                }
            });
        } else {
            departmentListDialog.show();
        }
    }

    private synchronized void getHospitalsList() {
        // Opens the hospital list; the chosen hospital returns under UPDATE_YY as the "doctorYy"
        // parcelable.
        startActivityForResult(new Intent(this, HospitalListActivity.class), UPDATE_YY);
    }

    /**
     * Marks the YY part of the user status complete. A hospital whose is_sign is "1" also marks KS
     * complete, fixes the department row to a set label and locks it; any other hospital makes the
     * department row clickable. doctorInfo is not changed here.
     */
    private void onHosptalSeleted(HospitalBean hospital){
        AppUtils.updateUserStatus(true, InfoStatusEnum.YY.getValue());
        if ("1".equals(hospital.getIs_sign())){
            AppUtils.updateUserStatus(true, InfoStatusEnum.KS.getValue());
            ksItem.setRightText("全科");
            ksItem.setOnClickListener(null);
        }else
            ksItem.setOnClickListener(this);

        yyItem.setRightText(hospital.getName());
    }


    /**
     * Only a non-null URI with a non-empty path starts an upload; cancelling does nothing.
     */
    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    selectUri = uri;
                    uploadImage(uri);
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        });

    }

    /**
     * Reads the file at the URI path, encodes it as Base64 with NO_WRAP so no line breaks are
     * inserted, and sends it with the generated name and the doctor user type. A response code of
     * "0" stores the returned URL and then writes the name to the "touxiang" column. The progress
     * dialog is closed on every outcome, including an exception before sending.
     */
    private void uploadImage(Uri uri) {
        if (TextUtils.isEmpty(uri.toString())) {
            ToastUtil.showToast("文件路径出错，请重试");
            return;
        }
        try {
            showProgressDialog();
            String path = uri.getPath();
            imageName = System.currentTimeMillis() + ".jpg";
            //base64文件编码
            String encodeToString = Base64.encodeToString(FileUtil.bitmap2Bytes(path), Base64.NO_WRAP);
            APIManager.getApiManager().uploadHeadImage(new BaseRequest<>("sp_upload_picture",
                            new UploadHeaderImageRequest(imageName,encodeToString, UserType.Doctor.getValue())),
                    new Callback<com.syrirel.serverlib.net.Response>() {
                        @Override
                        public void onResponse(Call<com.syrirel.serverlib.net.Response> call, retrofit2.Response<com.syrirel.serverlib.net.Response> response) {
                            closeProgressDialog();
                            // A null body shows a generic failure toast; a non-"0" code shows the
                            // server's message.
                            if (response.body() != null && response.body().getCode().equals("0")) {
                                touxiangUrl = response.body().getData().getUrl();
                                updateDoctorInfo("touxiang", imageName, new NetHttpCallBack<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        ToastUtil.showToast("修改成功");
                                        try {
                                            AppUtils.savePhoto(touxiangUrl);
                                            doctorInfo.setTouxiang(touxiangUrl);
                                            Core.getKJBitmap().display(me_photo,  touxiangUrl, R.mipmap.me_photo, 0, 0, null);
                                            UserInfo userInfo = new UserInfo(AppUtils.getLoginId(),doctorInfo.getName(), Uri.parse(touxiangUrl));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                        } catch (Exception e) {
                                            KJLoger.exception(e);
                                        }
                                    }
                                });
                            } else if (response.body() == null) {
                                ToastUtil.showToast("上传失败");
                            } else {
                                ToastUtil.showToast(response.body().getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            // Network or parsing failures close the progress dialog and show the
                            // generic failure toast.
                            closeProgressDialog();
                            ToastUtil.showToast("上传失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgressDialog();
        }

    }

    /**
     * The API 23 calls in the camera branch run only after the SDK_INT check. The confirm button
     * opens the camera, but only when the camera permission is already held; otherwise it requests
     * the permission, directly when a rationale is due and after an explanatory alert when not.
     * The middle button opens the gallery without a check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showPhotoDialog() {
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
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    } else {
                        new AlertDialog.Builder(aty).setMessage("您需要在设置里打开相机权限。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);

                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                } else {
                    photoUtils.takePicture(PersonInfoActivity.this);
                }
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                photoUtils.selectPicture(PersonInfoActivity.this);
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes 2, 3 and 4 belong to PhotoUtils
        if (requestCode == 2
                || requestCode == 3
                || requestCode == 4) {
            photoUtils.onActivityResult(this, requestCode, resultCode, data);
        } else switch (requestCode){
            case UPDATE_FREE:
                // Replaces the whole profile with the editor's copy. Fees are shown with their
                // units even when zero, unlike queryUserInfo's free label, and a null result is
                // caught and ignored.
                if (resultCode == RESULT_OK){
                    try {
                        DoctorInfo info = data.getParcelableExtra("data");
                        by_free.setRightText(info.getBy_fee() + "元/月");
                        tw_free.setRightText(info.getTw_fee() + "元/次");
                        yy_free.setRightText(info.getYy_fee() + "元/次");
                        sp_free.setRightText(info.getSp_fee() + "元/次");
                        doctorInfo = info;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case UPDATE_FREE_TIME:
                if (requestCode == RESULT_OK && data != null) {
                    TextUtils.isEmpty(data.getStringExtra("data"));
                }
                break;
            case UPDATE_ZYZS:
                // Only the model receives the new license image URL; no row text changes.
                if (resultCode == RESULT_OK  && data != null){
                    String imageUrl = data.getStringExtra("imageUrl");
                    doctorInfo.setZyzs(imageUrl);
                }
                break;
            case UPDATE_ZCZS:
                if (resultCode == RESULT_OK  && data != null){
                    String imageUrl = data.getStringExtra("imageUrl");
                    doctorInfo.setZczs(imageUrl);
                }
                break;
            case UPDATE_YY:
                if (resultCode == RESULT_OK && data != null)
                    onHosptalSeleted((HospitalBean) data.getParcelableExtra("doctorYy"));
                break;
            case UPDATE_CITY:
                // The location editor's three parts are stored in the model, and the row text
                // changes only when their joined text is non-empty.
                if (resultCode == RESULT_OK) {
                    String sheng = data.getStringExtra("sheng");
                    String shi = data.getStringExtra("shi");
                    String xian = data.getStringExtra("xian");
                    doctorInfo.setProvince(sheng);
                    doctorInfo.setCity(shi);
                    doctorInfo.setCounty(xian);
                    if (!TextUtils.isEmpty(sheng+shi+xian))
                        provinceItem.setRightText(sheng+shi+xian);

                }
                break;
        }
    }

    /**
     * The overlay is added to the window's decor view so it covers the whole screen, including the
     * title area; onDestroy removes it.
     */
    private View tipGroup;
    private ViewGroup rootView;
    /**
     * Builds a full-window overlay with one tip positioned over the portrait and one above the
     * name, using the on-screen rects the two views have when this runs. The empty click listener
     * consumes taps so the form underneath can't be touched while the overlay is up.
     */
    private void addTipLayout(){
        rootView = (ViewGroup) getWindow().getDecorView();
        tipGroup = LayoutInflater.from(this).inflate(R.layout.person_perfect_tip, rootView, false);
        tipGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Rect rect = new Rect();
        me_photo.getGlobalVisibleRect(rect);
        final View touxiangLayout =  tipGroup.findViewById(R.id.touxiangLayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touxiangLayout.getLayoutParams();
        params.topMargin = rect.top;
        params.leftMargin = rect.left;
        if (TextUtils.isEmpty(doctorInfo.getTouxiang())){
            touxiangLayout.setVisibility(View.VISIBLE);
        } else touxiangLayout.setVisibility(View.GONE);

        Rect rect1 = new Rect();
        userNameTv.getGlobalVisibleRect(rect1);
        final View nameLayout = tipGroup.findViewById(R.id.nameLayout);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
        // The name tip sits 1.2 name heights above the name's top: with top 300 and bottom 350 the
        // height is 50, so topMargin is 300 - 60 = 240.
        params1.topMargin = (int)(rect1.top -(rect1.bottom - rect1.top)*1.2);
        params1.leftMargin = rect1.left;
        // Only one tip shows at a time; the name tip waits while the portrait tip is visible.
        if (doctorInfo.getName().startsWith("医生") || TextUtils.isEmpty(doctorInfo.getName())) {
            if(touxiangLayout.getVisibility() == View.VISIBLE){
                nameLayout.setVisibility(View.GONE);
            } else nameLayout.setVisibility(View.VISIBLE);
        } else nameLayout.setVisibility(View.GONE);

        // The acknowledge button steps through the tips: it hides the portrait tip and shows the
        // name tip if the name still needs it, or removes the overlay otherwise; from the name tip
        // it removes the overlay.
        tipGroup.findViewById(R.id.konwIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touxiangLayout.getVisibility() == View.VISIBLE){
                    touxiangLayout.setVisibility(View.GONE);
                    if ((doctorInfo.getName().startsWith("医生") || TextUtils.isEmpty(doctorInfo.getName()))) {
                        nameLayout.setVisibility(View.VISIBLE);
                    }else rootView.removeView(tipGroup);
                }else if (nameLayout.getVisibility() == View.VISIBLE){
                    nameLayout.setVisibility(View.GONE);
                    rootView.removeView(tipGroup);
                }

            }
        });

        // -1 is MATCH_PARENT for both width and height, so the overlay fills the decor view.
        ViewGroup.LayoutParams LayoutParams = new ViewGroup.LayoutParams(-1,-1);
        rootView.addView(tipGroup, LayoutParams);

    }

    @Override
    protected void onDestroy() {
        // rootView is set only when the overlay was built, so this skips removal when no tip was
        // ever shown.
        if (rootView != null)
            rootView.removeView(tipGroup);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTopDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Built on first use and reused, so its texts and listeners are set only once.
     */
    private TipDialog prefreInfoDialog;
    /**
     * The prompt appears only for a loaded profile whose is_check is "1": its submit button calls
     * submitCheck and its cancel button closes the activity. In every other case, including before
     * the profile has loaded, the activity closes at once.
     */
    private void showTopDialog(){
        if (doctorInfo != null && "1".equals(doctorInfo.getIs_check())){
            if (prefreInfoDialog == null){
                prefreInfoDialog = new TipDialog(this);
                prefreInfoDialog.setTitle("温馨提示");
                prefreInfoDialog.setTipMsg("您的账号未提交认证，为了保证我们的服务质量与您的权益，请完善您的个人信息后点击后点击头像下面的“提交认证”或点击“立即认证“！");
                prefreInfoDialog.setClickText("立即认证", "下次认证");
                prefreInfoDialog.setOnSubmitListener(new BaseDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit() {
                        submitCheck();
                    }
                });
                prefreInfoDialog.setOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
            prefreInfoDialog.show();
        }else finish();
    }
}
