/*
 * Tests SmsObserver against a fake SMS provider registered under the authority sms, whose query
 * always returns one message body. onChange is fired by hand and the main looper is drained, so
 * that the Handler has received its message before the extracted code is compared.
 */
package com.syrirel.serverlib.observer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsObserverTest {

    /** The SMS store with one message in the inbox. */
    public static class Inbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            // Besides 482913 the body holds an 11-digit number, so the test fails if the observer
            // hands on any other digits.
            cursor.addRow(new Object[]{"【云诊室】尾号13800138000的用户，您的验证码是482913，5分钟内有效。"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void handsOnTheCodeOfANewMessage() {
        Robolectric.setupContentProvider(Inbox.class, "sms");
        // A one-element array lets the anonymous Handler store the result, since an inner class
        // can only capture effectively final locals.
        final String[] code = new String[1];
        SmsObserver observer = new SmsObserver(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                code[0] = (String) msg.obj;
            }
        }, 6);
        observer.onChange(false);
        // Draining the main looper delivers any message the observer posted, so handleMessage has
        // run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", code[0]);
    }
}
