package drama.dachuangnanningltd.home;

import cn.lanlelin.adunion.export.FSAdUserInfo;

/**
 * The app's user as the ad module looks it up (HdtoarUtil.init requires one to be registered).
 */
public class AdUserInfo implements FSAdUserInfo {
}
