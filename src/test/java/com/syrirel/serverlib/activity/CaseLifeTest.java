/*
 * Runs one case from creation to deletion through the screens. A checked doctor opens the editor
 * from their case list, fills in text, and attaches two images. Each image is attached by
 * answering the gallery pick and the crop request that follows it, writing real JPEG files where
 * each activity result expects them. The saved case is then found by keyword search, liked on its
 * detail page, and deleted from the detail page's popup menu. Every step is confirmed in the
 * backend's case_share table or on screen.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CaseLifeTest {

    @Test
    public void writeACaseWithTwoPicturesFindItLikeItDeleteIt() throws Exception {
        BackendServer backend = SignIn.doctor();
        // is_check "3" on the doctor row lets the add button open the editor instead of showing
        // the not-reviewed toast (compare CasesTest).
        backend.table("doctor").get(0).put("is_check", "3");
        // Storage permissions are granted up front because the picture flow reads the picked file
        // and writes the cropped one on storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ConsiliaListActivity list = Robolectric.buildActivity(ConsiliaListActivity.class,
                new Intent().putExtra("isFromMyCenter", true)).setup().get();
        list.findViewById(R.id.menu_item).performClick();
        // The add button starts the editor only after an asynchronous check, so the started intent
        // is awaited and then replayed to build the editor.
        Screens.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        MedicalRecordEditActivity edit = Robolectric.buildActivity(MedicalRecordEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.case_lable)).setText("小儿肺炎");
        ((EditText) edit.findViewById(R.id.zs)).setText("发热咳嗽三天");
        ((EditText) edit.findViewById(R.id.price)).setText("20");
        // Each pass fills slot i; image_0 + i and delete_0 + i rely on the consecutive ids checked
        // in SmokeTest.
        for (int i = 0; i < 2; i++) {
            final int slot = i;
            edit.findViewById(R.id.tabView3).findViewById(R.id.image_0 + i).performClick();
            // Choosing local photos starts a gallery request for a result; the test answers it
            // with the URI of a file it has just written (case0.jpg on the first pass).
            ShadowDialog.getLatestDialog().findViewById(R.id.localPhotosBtn).performClick();
            ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "case" + i + ".jpg");
            jpeg(picked);
            shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // The gallery result starts a crop request whose EXTRA_OUTPUT names the destination; a
            // JPEG is written under external storage at <package>/photo/<last segment of that URI>
            // so the crop result finds a real file.
            ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
            Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            jpeg(new File(Environment.getExternalStorageDirectory(), edit.getPackageName() + "/photo/" + output.getLastPathSegment()));
            // The crop result carries no data, so the screen has to use the output path it chose
            // itself.
            shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
            // A slot's delete button shows once its image is attached, which confirms slot i is
            // filled before the next pass clicks the next slot.
            Screens.await(() -> edit.findViewById(R.id.tabView3).findViewById(R.id.delete_0 + slot).isShown());
        }
        edit.findViewById(R.id.menu_item).performClick();
        Screens.await(edit::isFinishing);
        JSONObject saved = SignIn.row("case_share", "case_lable", "小儿肺炎");
        // Both pictures were uploaded: tg_picture holds two entries.
        assertEquals(2, saved.getJSONArray("tg_picture").size());

        ConsiliaSearchActivity search = Robolectric.buildActivity(ConsiliaSearchActivity.class).setup().get();
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        // The search screen's initial list must have loaded before the keyword is applied.
        Screens.await(() -> SignIn.rows(rv) > 0);
        ((EditText) search.findViewById(R.id.doctorNameEt)).setText("肺炎");
        search.findViewById(R.id.searchTv).performClick();
        // The same keyword matched no case before this one existed (CasesTest), so exactly one row
        // appears, and its chief-complaint text confirms it is the new case.
        Screens.await(() -> SignIn.rows(rv) == 1 && "发热咳嗽三天".equals(SignIn.text(SignIn.item(rv, 0), R.id.zs)));
        SignIn.item(rv, 0).performClick();
        MedicalRecordDetailActivity detail = Robolectric.buildActivity(MedicalRecordDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        TextView marks = detail.findViewById(R.id.mark_cnt);
        Screens.await(() -> "0".equals(marks.getText().toString()));
        detail.findViewById(R.id.dianzanIv).performClick();
        Screens.await(() -> "1".equals(marks.getText().toString()));

        detail.findViewById(R.id.menu_item).performClick();
        // The detail menu is a PopupWindow whose RecyclerView is never laid out here; it is
        // measured and laid out by hand because findViewHolderForAdapterPosition returns null for
        // items that have not been laid out. Position 1 deletes the case.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.menu_list);
        items.measure(0, 0);
        items.layout(0, 0, 400, 400);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.await(detail::isFinishing);
        // After deletion, the backend has no case_share row with this label.
        assertNull(SignIn.row("case_share", "case_lable", "小儿肺炎"));
    }

    /**
     * Writes a tiny 8x8 JPEG so every file handed to the screens is a decodable image.
     */
    private static void jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
