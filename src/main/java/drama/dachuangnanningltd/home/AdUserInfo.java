package drama.dachuangnanningltd.home;

import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.adunion.export.FSAdUserInfo;
import cn.lanlelin.adunion.util.AccountUtil;

/**
 * The app's user as the ad module looks it up (HdtoarUtil.init requires one to be registered): the
 * account that AccountUtil keeps.
 */
public class AdUserInfo implements FSAdUserInfo {
    @Override
    public String getAccountCode() {
        return AccountUtil.getAccountCode(LibKit.getContext());
    }

    @Override
    public String getAccountId() {
        return AccountUtil.getAccountId(LibKit.getContext());
    }
}
