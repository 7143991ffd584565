/*
 * Builds a vertical list of text rows, one per filter word of the given dislike info, and makes it
 * the dialog's content. A tap on a row passes that word to the listener, if any, then dismisses
 * the dialog. The listener is read at tap time, so it may be set after construction.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Custom dislike dialog: one row per filter word of the ad. Picking a row tells the listener and
 * closes the dialog.
 */
public class DislikeDialog extends Dialog {

    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
            TextView item = new TextView(context);
            item.setText(filterWord.getName());
            // Padding values are raw pixels, not dp.
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(v -> {
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(filterWord);
                }
                // Dismisses even when no listener is set.
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
