/*
 * Activity opened when a push notification that came through a phone maker's channel is tapped.
 * onCreate and onNewIntent pass the intent to UmengNotifyClick, which calls back onMessage with
 * the message. The raw JSON is parsed into UmengMsgDto and only its custom field is passed on. The
 * message is then either stored for the welcome screen or handled directly, and the activity
 * finishes in both cases.
 */
package drama.dachuangnanningltd.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lanlelin.adlibrary.util.rapid.JsonUtil;
import cn.lanlelin.quicklibrary.util.rapid.LogUtil;

import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import drama.dachuangnanningltd.home.R;
import drama.dachuangnanningltd.home.data.model.umeng.UmengMsgDto;
import drama.dachuangnanningltd.home.util.AppState;
import drama.dachuangnanningltd.home.util.PushMessageHolder;

/**
 * Description : 处理友盟-厂商通道的通知点击事件
 */
public class MfrMessageActivity extends Activity {

    public final UmengNotifyClick notifyClick = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage uMessage) {
            String body = uMessage.getRaw().toString();
            LogUtil.print("body: " + body);
            // Only body.custom is forwarded; the rest of the parsed message is used for nothing
            // else here.
            UmengMsgDto dto = (UmengMsgDto) JsonUtil.fromJson(body, UmengMsgDto.class);
            dispatchMessage(MfrMessageActivity.this,dto.body.custom);
        }
    };

    public final void handleMessage(String msg) {
        if (!AppState.isLaunched) {
            // 应用未启动时先保存消息，经启动页处理
            PushMessageHolder.pendingMessage = msg;
            WelcomeActivity.start(this);
        } else {
            PushMessageHolder.handleMessage(this,msg);
        }
        // Runs in both branches, so this activity closes as soon as it has passed the message on.
        finish();
    }

    /**
     * 处理收到的消息
     */
    public static void dispatchMessage(MfrMessageActivity context,String msg) {
        context.handleMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
        // Handing over the launching intent is what makes the helper fire onMessage for this tap.
        notifyClick.onCreate(this, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tap that reaches an existing instance arrives here rather than in onCreate.
        notifyClick.onNewIntent(intent);
    }

}
