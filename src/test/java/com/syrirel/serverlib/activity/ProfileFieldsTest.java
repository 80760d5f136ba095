/*
 * Each test changes one profile field through its own picker on PersonInfoActivity, then polls
 * doctor row D001 until the stored value changes. The @Before step signs in and waits for the
 * name, so every picker acts on a loaded profile. The avatar test answers the gallery and crop
 * intents itself and writes real JPEG files where each step expects to read one.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrirel.mslibrary.widget.DateWheelPicker;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.After;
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

import backend.BackendServer;
import cn.qqtheme.framework.widget.WheelView;
import io.rong.imkit.RongContext;

/** PersonInfoActivity's own pickers, each change read back from the stand-in's doctor record. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFieldsTest {

    /**
     * Opened anew before every test.
     */
    private PersonInfoActivity profile;

    @Before
    public void openTheProfile() {
        SignIn.doctor();
        profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.userNameTv);
        Screens.await(() -> name.length() > 0);
    }

    /**
     * Reads one column of doctor D001 from the backend on every call, so polling with it sees
     * fresh values.
     */
    private static String doctor(String column) {
        return SignIn.row("doctor", "doctor_id", "D001").getString(column);
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndShownInChats() throws Exception {
        // Storage and camera permissions are granted first so the photo dialog goes on to start
        // the gallery intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        profile.findViewById(R.id.me_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.localPhotosBtn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        jpeg(picked);
        // Returns the picked file as the gallery result, after which the activity starts a crop
        // request.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // The crop's EXTRA_OUTPUT names the file the activity will read; a JPEG is written at that
        // name under the package's photo folder on external storage before the crop result is
        // returned.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(Environment.getExternalStorageDirectory(), profile.getPackageName() + "/photo/" + output.getLastPathSegment()));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload is done once touxiang holds a .jpg name, and the chat cache's portrait URI
        // for D001 must then end with that same name.
        Screens.await(() -> doctor("touxiang").endsWith(".jpg"));
        Screens.await(() -> RongContext.getInstance().getUserInfoFromCache("D001") != null
                && RongContext.getInstance().getUserInfoFromCache("D001").getPortraitUri().toString().endsWith(doctor("touxiang")));
    }

    @Test
    public void sexFromItsButtons() {
        RadioGroup sex = profile.findViewById(R.id.sexGroup);
        ((RadioButton) sex.getChildAt(1)).setChecked(true);
        Screens.await(() -> "女".equals(doctor("sex")));
    }

    @Test
    public void birthdayFromThePicker() {
        profile.findViewById(R.id.ageItem).performClick();
        // The picker opens with day index 11 selected; moving to index 0 selects the first day of
        // the month.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof DateWheelPicker
                && ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.dayWheel)).getSelectedIndex() == 11);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.dayWheel)).setSelectedIndex(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        // Either zero-padded or unpadded date text is accepted.
        Screens.await(() -> doctor("birthday").startsWith("1980-05-01") || doctor("birthday").equals("1980-5-1"));
    }

    @Test
    public void departmentFromTheList() {
        profile.findViewById(R.id.ksItem).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof WheelViewDialog);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview)).setSelectedIndex(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        Screens.await(() -> "儿科".equals(((com.syrirel.serverlib.widget.MSMenuItem) profile.findViewById(R.id.ksItem)).getRightText()));
        assertEquals("K13", doctor("ys_ks"));
    }

    /**
     * Writes an 8×8 bitmap as JPEG at quality 90, creating parent folders first; the assert
     * confirms bytes were written.
     */
    private static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.length() > 0);
    }
}
