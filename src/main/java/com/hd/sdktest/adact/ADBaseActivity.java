/*
 * Subclasses supply the layout and title and react to the two check boxes. onCreate inflates the
 * layout, binds the widgets by fixed ids, lets the subclass set the boxes' first state, then
 * attaches the listeners. The layout must contain tv_ad_title, btn_load, btn_play, cb_auto_load,
 * cb_auto_show and tv_show_log.
 */
package com.hd.sdktest.adact;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hd.hdsdktest.R;

/**
 * Base of the ad test screens: the title, the Load and Play buttons, the auto-load and auto-show
 * check boxes and the log view, bound in onCreate.
 */
public abstract class ADBaseActivity extends Activity {

    protected Button mBtnLoad;
    protected Button mBtnPlay;
    protected CheckBox mCbAutoLoad;
    protected CheckBox mCbAutoShow;
    protected TextView mTVShowLog;

    public abstract int getContentLayout();

    public abstract String getAdTitle();

    public abstract void initCheckBox();

    public abstract void onCheckedChangedLoad(CompoundButton buttonView, boolean isChecked);

    public abstract void onCheckedChangedShow(CompoundButton buttonView, boolean isChecked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        setTitle(getAdTitle());
        ((TextView) findViewById(R.id.tv_ad_title)).setText(getAdTitle());
        mBtnLoad = findViewById(R.id.btn_load);
        mBtnPlay = findViewById(R.id.btn_play);
        mCbAutoLoad = findViewById(R.id.cb_auto_load);
        mCbAutoShow = findViewById(R.id.cb_auto_show);
        mTVShowLog = findViewById(R.id.tv_show_log);
        // initCheckBox runs before the listeners are set, so the checked state set there does not
        // reach onCheckedChangedLoad or onCheckedChangedShow.
        initCheckBox();
        mCbAutoLoad.setOnCheckedChangeListener(this::onCheckedChangedLoad);
        mCbAutoShow.setOnCheckedChangeListener(this::onCheckedChangedShow);
    }
}
