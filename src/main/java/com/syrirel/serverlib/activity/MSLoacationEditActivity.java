/*
 * Lets the user choose a province, city and county from one flat list of CityInfo records, and
 * submits the three codes. initData reads the current names from the intent, and initWidget shows
 * them and asks the presenter for the city data. setCityInfos stores the list and turns the given
 * names into codes. Clicking a row asks the presenter for that level's choices, which come back
 * through showCitySelectView as a wheel dialog. The save button submits once all three codes are
 * set, and submitSuccess hands the chosen names back to the caller.
 */
package com.syrirel.serverlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syrirel.mslibrary.utils.ToastUtil;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.base.BaseActivity;
import com.syrirel.serverlib.bean.CityInfo;
import com.syrirel.serverlib.presenter.CityEditPresenter;
import com.syrirel.serverlib.utils.AppUtils;
import com.syrirel.serverlib.utils.InfoStatusEnum;
import com.syrirel.serverlib.widget.MSMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.KJLoger;

public class MSLoacationEditActivity extends BaseActivity<CityEditPresenter>{

    @BindView(id = R.id.provinceItem,click = true)
    private MSMenuItem provinceItem;
    @BindView(id = R.id.cityItem,click = true)
    private MSMenuItem cityItem;
    @BindView(id = R.id.countyItem,click = true)
    private MSMenuItem countyItem;
    @BindView(id = R.id.cancelBt,click = true)
    private TextView cancelBt;
    @BindView(id = R.id.save_bt,click = true)
    private View save_bt;

    /**
     * Names passed in through intent extras with the same keys. They fill the three rows at start
     * and are resolved to codes in setCityInfos.
     */
    private String sheng;
    private String shi;
    private String xian;
    /**
     * Flat list holding all three levels. Each picker is built from it, and codes are found in it
     * by lvl and pcode.
     */
    private List<CityInfo> cityInfos;
    /**
     * Codes of the current choice. saveInfo needs all three, and the city and county pickers
     * refuse to open until the levels above them are set.
     */
    private String provinceCode,cityCode,countyCode;
    /**
     * Level of the picker last opened, 1, 2 or 3, matching the lvl values. The dialog's commit
     * callback reads it to decide which code and row to change.
     */
    private int operate;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_ms_loacation_edit);
    }

    @Override
    protected CityEditPresenter createPresenter() {
        return new CityEditPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        sheng = getIntent().getStringExtra("sheng");
        shi = getIntent().getStringExtra("shi");
        xian = getIntent().getStringExtra("xian");

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initGreenToolbarTheme("城市选择");
        // The names are shown only when all three are present; a partial set leaves every row
        // blank.
        if(!TextUtils.isEmpty(sheng) && !TextUtils.isEmpty(shi) && !TextUtils.isEmpty(xian)){
            provinceItem.setRightText(sheng);
            cityItem.setRightText(shi);
            countyItem.setRightText(xian);
        }
        presenter.queryCityDats();
    }

    private void  saveInfo(){
        // Checks run from the top level down, so the message names the highest level still
        // missing. Nothing is sent until all three codes exist.
        if(TextUtils.isEmpty(provinceCode)){
            ToastUtil.showToast("请选择省份");
            return;
        }
        if(TextUtils.isEmpty(cityCode)){
            ToastUtil.showToast("请选择城市");
            return;
        }
        if(TextUtils.isEmpty(countyCode)){
            ToastUtil.showToast("请选择区县");
            return;
        }
        presenter.submitCityInfo(provinceCode,cityCode,countyCode);
    }


    /**
     * 设置城市集合
     * @param cityInfos
     */
    public void setCityInfos(List<CityInfo> cityInfos){
        this.cityInfos = cityInfos;

        try {
            // Resolves the names top-down, and each lower level must have the found parent as its
            // pcode. For example, if sheng matches a lvl "1" entry with code P, only lvl "2"
            // entries whose pcode is P are compared with shi. This way a city or county with the
            // same name under another parent is skipped.
            if(!TextUtils.isEmpty(sheng) && !TextUtils.isEmpty(shi) && !TextUtils.isEmpty(xian)){
                for(CityInfo city : cityInfos){
                    if("1".equals(city.getLvl()) && sheng.equals(city.getName())){
                        provinceCode = city.getCode();
                        break;
                    }
                }
                for(CityInfo city : cityInfos){
                    if("2".equals(city.getLvl()) && shi.equals(city.getName()) && provinceCode.equals(city.getPcode())){
                        cityCode = city.getCode();
                        break;
                    }
                }
                for(CityInfo city : cityInfos){
                    if("3".equals(city.getLvl()) && xian.equals(city.getName()) && cityCode.equals(city.getPcode())){
                        countyCode = city.getCode();
                        break;
                    }
                }
            }
        }catch (Exception e){
            KJLoger.exception(e);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.provinceItem:
                operate = 1;
                // Provinces are requested with an empty parent code, cities with provinceCode and
                // counties with cityCode.
                presenter.queryPresenter(cityInfos,operate+"","");
                break;
            case R.id.cityItem:
                // The city and county lists are filtered by parent code, so these levels open only
                // after the levels above have a choice.
                if(TextUtils.isEmpty(provinceCode)){
                    ToastUtil.showToast("请选择省份");
                    return;
                }
                operate = 2;
                presenter.queryPresenter(cityInfos,operate+"",provinceCode);
                break;
            case R.id.countyItem:
                if(TextUtils.isEmpty(provinceCode)){
                    ToastUtil.showToast("请选择省份");
                    return;
                }
                if(TextUtils.isEmpty(cityCode)){
                    ToastUtil.showToast("请选择城市");
                    return;
                }
                operate = 3;
                presenter.queryPresenter(cityInfos,operate+"",cityCode);
                break;
            case R.id.save_bt:
                saveInfo();
                break;
        }
    }

    /**
     * 展示空间填充选择
     * @param selector
     */
    public void showCitySelectView(String area, List<CityInfo> selector,  String[] arry){
        // area picks the title and the row whose current text preselects the wheel. indexOf
        // returns -1 when no entry equals the CityInfo built from that text. An area outside 1 to
        // 3 leaves the title null and the index 0.
        String title = null;
        int selectIndex = 0;
        try {
            if("1".equals(area)){
                title = "省份选择";
                selectIndex =  selector.indexOf(new CityInfo(provinceItem.getRightText()));
            }else if("2".equals(area)){
                title = "城市选择";
                selectIndex =  selector.indexOf(new CityInfo(cityItem.getRightText()));
            }else if("3".equals(area)){
                title = "县城选择";
                selectIndex =  selector.indexOf(new CityInfo(countyItem.getRightText()));
            }

            List<WheelViewDialog.WheelItem> items = new ArrayList<>();
            for(CityInfo info : selector){
                // Each wheel item carries its CityInfo as the extra, so the commit callback can
                // read the code and name back.
                items.add(new WheelViewDialog.WheelItem(info.getCode(),info.getName(), info));
            }
            WheelViewDialog.showSlectedDialog(this, cn.rongcloud.im.R.mipmap.icon_me_pl,title,items, new WheelViewDialog.OnCommitListener() {
                @Override
                public void onCommit(WheelViewDialog.WheelItem item) {
                    CityInfo cityInfo = (CityInfo) item.getExtra();
                    String code = cityInfo.getCode();
                    // Branches on operate, set when the row was clicked, not on area. Picking a
                    // province clears cityCode and blanks the city and county rows. Picking a city
                    // clears countyCode and blanks the county row, and a county sets only its own
                    // code.
                    if(1 == operate){
                        provinceCode = code;
                        cityCode = null;
                        provinceItem.setRightText(cityInfo.getName());
                        cityItem.setRightText("");
                        countyItem.setRightText("");
                    }else if(2 == operate){
                        cityCode = code;
                        countyCode = null;
                        cityItem.setRightText(cityInfo.getName());
                        countyItem.setRightText("");
                    }else if(3 == operate){
                        countyCode = code;
                        countyItem.setRightText(cityInfo.getName());
                    }
                }
            }).setSelectIndex(selectIndex);
        }catch (Exception e){
            KJLoger.exception(e);
        }
    }

    public void submitSuccess(){
        // Marks the three location statuses as updated, then returns the shown names under the
        // same keys initData reads.
        AppUtils.updateUserStatus(true, InfoStatusEnum.SHENG.getValue(),InfoStatusEnum.SHI.getValue(),InfoStatusEnum.XIAN.getValue());
        ToastUtil.showToast("修改成功");
        Intent intent = new Intent();
        intent.putExtra("sheng",provinceItem.getRightText());
        intent.putExtra("shi",cityItem.getRightText());
        intent.putExtra("xian",countyItem.getRightText());
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
