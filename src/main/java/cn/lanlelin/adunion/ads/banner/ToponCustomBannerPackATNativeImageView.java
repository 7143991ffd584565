/*
 * A FrameLayout that holds a hidden, full-size ATNativeImageView with id native_ad_logo, added
 * only when AdPolicyChecker.isRestricted() returns false at construction time.
 */
package cn.lanlelin.adunion.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.adunion.R;
import cn.lanlelin.adunion.util.AdPolicyChecker;

import com.anythink.nativead.api.ATNativeImageView;

public class ToponCustomBannerPackATNativeImageView extends FrameLayout {
    public ToponCustomBannerPackATNativeImageView(@NonNull Context context) {
        this(context, null);
    }

    public ToponCustomBannerPackATNativeImageView(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToponCustomBannerPackATNativeImageView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor chain ends here, so the policy check runs once per view, when it is
        // built.
        addLogoView(context);
    }

    public final void addLogoView(Context context) {
        if (!AdPolicyChecker.isRestricted()) {
            ATNativeImageView logoView = new ATNativeImageView(context);

            logoView.setId(R.id.native_ad_logo);

            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            logoView.setLayoutParams(layoutParams);

            // The logo starts as GONE, so it shows only if something changes its visibility. When
            // the check was restricted, a lookup by native_ad_logo finds nothing.
            logoView.setVisibility(View.GONE);

            addView(logoView);
        }
    }
}
