/*
 * Pairs two constants with display strings and uses them to pick a matching icon for an ImageView.
 */
package com.syrirel.serverlib.bean;

import android.text.TextUtils;
import android.widget.ImageView;

import com.syrirel.serverlib.R;

public enum SexType {
    BOY("男"),
    GIRL("女");

    private String name;

    SexType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets an icon only when sex exactly equals one constant's name. An empty, null or other value
     * leaves the ImageView as it was. Any exception, such as from a null imageView, is printed
     * rather than thrown.
     */
    public static void loadSexIcon(String sex,ImageView imageView){
        try {
            if (!TextUtils.isEmpty(sex)&&SexType.BOY.getName().equals(sex)){
                imageView.setImageResource(R.mipmap.icon_sex_boy);
            }else if (!TextUtils.isEmpty(sex)&&SexType.GIRL.getName().equals(sex)){
                imageView.setImageResource(R.mipmap.icon_sex_girl);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
