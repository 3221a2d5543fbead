/*
 * Turns clipboard text into an EventBean that holds an extracted title and the full text, but only
 * when the text passes the link check; null text or text without a valid link yields null.
 */
package com.elnoza.floatingclock.partEvent.helper;

import androidx.annotation.Nullable;

import com.elnoza.floatingclock.partGeneral.HomeLaunchDialogHelper;
import com.elnoza.floatingclock.partGeneral.bean.EventBean;

/**
 * 从剪贴板文本创建事件的辅助类。
 */
public final class ClipboardEventParser {

    public static final ClipboardEventParser INSTANCE = new ClipboardEventParser();

    /**
     * 从剪贴板文本解析事件。
     *
     * @param clipboardText 从剪贴板获取的文本
     * @return 如果文本包含链接则返回事件，否则返回 null
     */
    @Nullable
    public final EventBean parseEvent(@Nullable String clipboardText) {
        if (clipboardText == null) {
            return null;
        }

        HomeLaunchDialogHelper helper = HomeLaunchDialogHelper.INSTANCE;
        if (!helper.hasValidLink(clipboardText)) {
            return null;
        }

        String title = TitleExtractor.INSTANCE.extractTitle(clipboardText);
        // The whole clipboard text, not only the link, goes into the event alongside the title.
        return new EventBean(title, clipboardText);
    }

}
