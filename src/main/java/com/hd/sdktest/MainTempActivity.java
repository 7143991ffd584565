package com.hd.sdktest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hd.hdsdktest.R;

/**
 * The test app's main screen, which the splash screen goes on to.
 */
public class MainTempActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.hd_test_main_temp);
        setContentView(text);
    }
}
