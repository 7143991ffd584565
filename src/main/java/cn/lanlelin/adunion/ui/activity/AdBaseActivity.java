/*
 * Base activity that stores itself as context and activity, builds a Handler on the main looper,
 * and logs its toString value as pageTag during creation. Before the superclass's onDestroy runs,
 * the Handler drops all pending work so nothing posted outlives the activity. The other lifecycle
 * overrides only call the superclass, and onClick does nothing until a subclass overrides it.
 */
package cn.lanlelin.adunion.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.lanlelin.adlibrary.util.rapid.AdLogger;

public abstract class AdBaseActivity extends AppCompatActivity implements View.OnClickListener
{
    public String pageTag;
    public Context context;
    public Activity activity;
    public Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.activity = this;
        // The main looper is passed explicitly, so posted work always runs on the UI thread
        // whichever thread posts it.
        this.handler = new Handler(Looper.getMainLooper());
        pageTag = this.toString();
        AdLogger.logPage(pageTag);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // A null token removes every pending callback and message on this handler, not just those
        // with a matching token.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
