/*
 * Robolectric test for changing a group's picture from the gallery. It grants storage permissions,
 * opens the group detail for G001 and chooses local photos. It answers the gallery request with a
 * small JPEG, then answers the crop request after writing a JPEG where the crop output is
 * expected. It finally waits until the backend's im_group row names a .jpg file and the
 * RongContext group cache points at that same name.
 */
package com.syrirel.serverlib.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import io.rong.imkit.RongContext;

@RunWith(RobolectricTestRunner.class)
public class GroupPortraitTest {

    @Test
    public void aPortraitFromTheGalleryBecomesTheGroupsPicture() throws Exception {
        SignIn.doctor();
        // Both storage permissions are granted on the application before the screen is built,
        // because the flow reads and writes image files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MSGroupDetailActivity detail = Robolectric.buildActivity(MSGroupDetailActivity.class,
                new Intent().putExtra("TargetId", "G001")).setup().get();
        // Waiting for the group name shows that G001's details have loaded before the icon is
        // clicked.
        Screens.await(() -> "哮喘患者交流群".equals(((com.syrirel.serverlib.widget.MSMenuItem) detail.findViewById(R.id.group_name)).getRightText()));
        detail.findViewById(R.id.group_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.localPhotosBtn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(detail).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        jpeg(picked);
        shadowOf(detail).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        // The crop request names its output in EXTRA_OUTPUT. A JPEG is written under the app's
        // photo folder in external storage with that last path segment, since no cropper activity
        // actually runs.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(Environment.getExternalStorageDirectory(), detail.getPackageName() + "/photo/" + output.getLastPathSegment()));
        // The crop result is delivered with null data, leaving the file written just above as the
        // image the screen picks up.
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Screens.await(() -> SignIn.row("im_group", "group_id", "G001").getString("group_picture").endsWith(".jpg"));
        String name = SignIn.row("im_group", "group_id", "G001").getString("group_picture");
        // The portrait URI in the cache must end with the same file name the backend stored.
        Screens.await(() -> RongContext.getInstance().getGroupInfoFromCache("G001") != null
                && String.valueOf(RongContext.getInstance().getGroupInfoFromCache("G001").getPortraitUri()).endsWith(name));
    }

    /**
     * Writes a blank 8 by 8 ARGB bitmap as a JPEG at quality 90, which is enough for a readable
     * image file; try-with-resources closes the stream.
     */
    private static void jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
