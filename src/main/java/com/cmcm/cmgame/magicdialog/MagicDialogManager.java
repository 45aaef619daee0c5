package com.cmcm.cmgame.magicdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DialogInterceptor;
import unnamed.GameLauncher;
import unnamed.GameUriHandler;
import unnamed.KeyUtils;
import unnamed.MagicDialogIntercept;
import unnamed.PopupContext;
import unnamed.UriHandler;

/**
 * The game list's popups: the server sends them with the list; the first one no interceptor
 * keeps back is shown, its show count kept, and a tap opens its link through the link handlers.
 */
public final class MagicDialogManager {
    /** The popups of the last game-list answer. */
    public static volatile List<PopItemBean> popups = new ArrayList<>();
    /**
     * Fixed-size lists: interceptors and handlers can't be added at run time.
     */
    private static final List<DialogInterceptor> interceptors = Arrays.<DialogInterceptor>asList(new MagicDialogIntercept());
    private static final List<UriHandler> uriHandlers = Arrays.<UriHandler>asList(new GameUriHandler());

    private MagicDialogManager() {
    }

    public static void showNext(final Context context) {
        // The server's order decides which popup comes first.
        for (final PopItemBean item : popups) {
            if (isIntercepted(new PopupContext(item))) {
                continue;
            }
            // Counted when shown, before the user answers. The key is per popup id.
            String countKey = KeyUtils.formatKey(item.getPopups_id()) + "_dialog_show_count";
            GameLauncher.putInt(countKey, GameLauncher.getInt(countKey, 0) + 1);
            // Ok opens the popup's link; Close only dismisses.
            new AlertDialog.Builder(context)
                    .setMessage(item.getTitle())
                    .setPositiveButton(R.string.cmgame_sdk_ok, (dialog, which) -> open(context, item.getTarget()))
                    .setNegativeButton(R.string.cmgame_sdk_close, null)
                    .show();
            // At most one popup per call.
            return;
        }
    }

    private static boolean isIntercepted(PopupContext popupContext) {
        for (DialogInterceptor interceptor : interceptors) {
            if (interceptor.shouldIntercept(popupContext)) {
                return true;
            }
        }
        return false;
    }

    private static void open(Context context, String target) {
        // A popup without a link just closes on Ok.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Uri uri = Uri.parse(target);
        // The first handler that accepts the link handles it. A link no handler takes is dropped
        // without a word.
        for (UriHandler handler : uriHandlers) {
            if (handler.canHandleUri(uri)) {
                handler.handleUri(context, uri);
                return;
            }
        }
    }
}
