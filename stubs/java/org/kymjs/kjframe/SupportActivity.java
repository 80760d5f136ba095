// Working replacement for KJFrame's SupportActivity (org.kymjs.kjframe is not served): life cycle
// setRootView -> @BindView binding -> initData -> initWidget -> registerBroadcast; clicks go to widgetClick.
package org.kymjs.kjframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJActivityStack;

import java.lang.reflect.Field;

public abstract class SupportActivity extends FragmentActivity implements View.OnClickListener {

    public Activity aty;

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }

    public void registerBroadcast() {
    }

    public void unRegisterBroadcast() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        aty = this;
        KJActivityStack.create().addActivity(this);
        super.onCreate(savedInstanceState);
        setRootView();
        bindViews();
        initData();
        initWidget();
        registerBroadcast();
    }

    private void bindViews() {
        for (Class<?> c = getClass(); c != null && c != SupportActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) {
                    continue;
                }
                View view = findViewById(bind.id());
                try {
                    field.setAccessible(true);
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot bind " + field, e);
                }
                if (bind.click() && view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    protected void onDestroy() {
        unRegisterBroadcast();
        KJActivityStack.create().finishActivity(this);
        super.onDestroy();
    }

    public void showActivity(Activity aty, Class<?> cls) {
        aty.startActivity(new Intent(aty, cls));
    }

    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        aty.finish();
    }
}
