/*
 * Walks the profile-completion screens for logged-in doctor D001. Choosing a hospital or a
 * department writes ys_yy and ys_ks to the doctor row and then starts LicenseEditActivity with the
 * ZYZS key. The licence screen uploads a photo picked from the gallery. The upload test plays both
 * the gallery and the crop step by feeding results back through ShadowActivity and writing real
 * JPEG files where they are expected. Every check reads the backend's doctor table through
 * SignIn.row.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.utils.AppUtils;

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

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    @Test
    public void signedHospitalGoesOnToTheLicence() {
        // Reseeds and logs in; the lists below load from this fresh data.
        SignIn.doctor();
        HospitalEditActivity activity = Robolectric.buildActivity(HospitalEditActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recylerview);
        // Rows come from an asynchronous request, and SignIn.item stays null until the adapter has
        // data, so the click cannot land on the empty view.
        Screens.await(() -> SignIn.item(rv, 1) != null);
        SignIn.item(rv, 1).performClick();
        Screens.await(activity::isFinishing);
        // Row 1 of the seeded hospital list is H002, and choosing it also leaves department K01 on
        // the doctor row.
        assertEquals("H002", SignIn.row("doctor", "doctor_id", "D001").getString("ys_yy"));
        assertEquals("K01", SignIn.row("doctor", "doctor_id", "D001").getString("ys_ks"));
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseEditActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals(LicenseEditActivity.ZYZS, licence.getStringExtra("key"));
    }

    @Test
    public void departmentGoesOnToTheLicence() {
        SignIn.doctor();
        DepartmentEditActivity activity = Robolectric.buildActivity(DepartmentEditActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recylerview);
        Screens.await(() -> SignIn.item(rv, 4) != null);
        // Position 4 of the seeded department list is K13.
        SignIn.item(rv, 4).performClick();
        Screens.await(activity::isFinishing);
        assertEquals("K13", SignIn.row("doctor", "doctor_id", "D001").getString("ys_ks"));
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenseEditActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals(LicenseEditActivity.ZYZS, licence.getStringExtra("key"));
    }

    @Test
    public void uploadTheLicenceFromTheGallery() throws Exception {
        BackendServer server = SignIn.doctor();
        // Saved before the screen is built so the licence screen reads this value during setup.
        AppUtils.saveData("user_info_check", "1");
        // Granting storage and camera up front keeps the upload menu from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LicenseEditActivity activity = Robolectric.buildActivity(LicenseEditActivity.class,
                new Intent().putExtra("key", LicenseEditActivity.ZYZS)).setup().get();
        activity.findViewById(R.id.uploadBt).performClick();
        // The upload button opens a menu dialog; its local-photos button starts the gallery for a
        // result.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.localPhotosBtn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        // The gallery result must point at a real image because the screen passes it on to
        // cropping next.
        jpeg(picked);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric runs no cropper, so a JPEG is written under the package's photo folder with
        // the crop output's file name, giving the screen a cropped image when the result arrives.
        jpeg(new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/photo/" + output.getLastPathSegment()));
        // A null data intent is enough because the output location was already fixed in the crop
        // request.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload runs asynchronously; a result intent appears only once it has finished.
        Screens.await(() -> shadowOf(activity).getResultIntent() != null);
        String name = SignIn.row("doctor", "doctor_id", "D001").getString("zyzs");
        assertEquals(true, name.endsWith(".jpg"));
        // The returned imageUrl is built as the server base URL, then the doctor_case picture
        // folder, then the stored file name.
        assertEquals(server.baseUrl() + "YWZ_PICTURE/ywz2_picture/doctor_case/" + name, shadowOf(activity).getResultIntent().getStringExtra("imageUrl"));
    }

    /**
     * Writes an 8x8 ARGB bitmap as a JPEG at quality 90, a small image that still decodes; the
     * try-with-resources closes the stream even if compress throws.
     */
    private static void jpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
