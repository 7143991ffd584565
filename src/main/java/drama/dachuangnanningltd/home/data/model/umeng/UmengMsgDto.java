package drama.dachuangnanningltd.home.data.model.umeng;

/**
 * The raw Umeng push message; body.custom carries the app's own message.
 */
public class UmengMsgDto {

    public Body body;

    public static class Body {

        public String custom;
    }
}
