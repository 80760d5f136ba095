/*
 * Reacts to changes in the SMS store by reading the newest inbox message and scanning its body for
 * a code of the configured length.
 */
package com.syrirel.serverlib.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store; when a new message arrives, the first run of codeLength digits in it is
 * sent to the handler as msg.obj (a String).
 */
public class SmsObserver extends ContentObserver {

    private Context mContext;
    private Handler mHandler;
    private Pattern codePattern;

    public SmsObserver(Context context, Handler handler, int codeLength) {
        // Passing the handler to the superclass makes onChange run on that handler's thread.
        super(handler);
        mContext = context;
        mHandler = handler;
        // The lookarounds reject digits inside longer runs: with length 6, "ref 1234567, code
        // 482913" yields 482913, not 123456.
        codePattern = Pattern.compile("(?<!\\d)\\d{" + codeLength + "}(?!\\d)");
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Reads only the body column, newest first, so the first row is the latest message.
        Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        // A null cursor sends nothing.
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String code = findCode(cursor.getString(0));
                if (code != null) {
                    // what stays at its default of 0; the code travels as obj.
                    Message msg = mHandler.obtainMessage();
                    msg.obj = code;
                    mHandler.sendMessage(msg);
                }
            }
        } finally {
            // Closed on every path, including when there is no row or no code.
            cursor.close();
        }
    }

    /**
     * Returns null for a null body or when no run of exactly codeLength digits exists.
     */
    String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher matcher = codePattern.matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
