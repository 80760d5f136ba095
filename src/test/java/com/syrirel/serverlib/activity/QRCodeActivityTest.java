/*
 * QRCodeActivity builds the doctor's QR code from the recommend code and doctor id in its intent.
 * Its menu offers two share actions, each checked through the send intent it starts.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @Test
    public void showsTheDoctorsQrCodeAndSharesIt() {
        SignIn.doctor();
        Intent fromMe = new Intent().putExtra("recommendCode", "WM0001").putExtra("doctor_id", "D001");
        final QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, fromMe).setup().get();
        final ImageView qrImage = qr.findViewById(R.id.qrImage);
        // Menu actions wait until the code image has been drawn.
        Screens.await(() -> qrImage.getDrawable() != null);

        qr.findViewById(R.id.menu_item).performClick();
        // The menu is a popup whose content holds menu_list, and the same list reference is used
        // again after the menu is reopened.
        RecyclerView menu = shadowOf(qr.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_list);
        SignIn.row(menu, 0).performClick(); // 分享APP二维码
        Screens.await(() -> shadowOf(qr).peekNextStartedActivity() != null);
        // The started activity carries the ACTION_SEND intent under EXTRA_INTENT, as a chooser
        // does; getNextStartedActivity also consumes it, so the second share is seen fresh.
        Intent share = shadowOf(qr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("WM0001", ((TextView) qr.findViewById(R.id.recommendCodeTv)).getText().toString());

        qr.findViewById(R.id.menu_item).performClick();
        SignIn.row(menu, 1).performClick(); // 分享公众号二维码: the official-account code the backend names
        Screens.await(() -> shadowOf(qr).peekNextStartedActivity() != null);
        share = shadowOf(qr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture's file name starts with wx_.
        assertEquals(true, picture.getLastPathSegment().startsWith("wx_"));
    }
}
