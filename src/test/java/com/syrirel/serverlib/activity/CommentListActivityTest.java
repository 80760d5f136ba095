/*
 * Robolectric tests for a signed-in doctor's rating screens: listing one doctor's ratings by the
 * doctorId extra, opening the doctor's own rating in its detail screen, and replying to and
 * pinning a rating. Each test calls SignIn.doctor() before building an activity. It then waits
 * with Screens.await until the list or field shows loaded data before asserting. The reply and pin
 * test also reads the comment row keyed by t_id back from SignIn.row to confirm the change reached
 * the backend data.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Test
    public void listsADoctorsRatings() {
        SignIn.doctor();
        // The doctorId extra selects whose ratings load; for D001 exactly one row is expected.
        Intent intent = new Intent().putExtra("doctorId", "D001");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView listRv = activity.findViewById(R.id.listRv);
        Screens.await(() -> SignIn.rows(listRv) == 1);
    }

    @Test
    public void myRatingOpensItsDetail() {
        SignIn.doctor();
        CommentListOfMyActivity activity = Robolectric.buildActivity(CommentListOfMyActivity.class).setup().get();
        RecyclerView listRv = activity.findViewById(R.id.listRv);
        Screens.await(() -> SignIn.item(listRv, 0) != null);
        assertEquals("刘大伟", SignIn.text(SignIn.item(listRv, 0), R.id.name));
        SignIn.item(listRv, 0).performClick();
        // getNextStartedActivity reads the intent that the row click launched; it must carry t_id
        // C001, the same key the reply test uses.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvalueDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C001", next.getStringExtra("t_id"));
    }

    @Test
    public void replyAndPinARating() {
        SignIn.doctor();
        Intent intent = new Intent().putExtra("t_id", "C001");
        EvalueDetailActivity activity = Robolectric.buildActivity(EvalueDetailActivity.class, intent).setup().get();
        // Waiting for the name field means the detail for C001 has loaded before the reply is
        // typed and submitted.
        Screens.await(() -> "刘大伟".equals(SignIn.text(activity.getWindow().getDecorView(), R.id.nameTv)));
        ((EditText) activity.findViewById(R.id.hf_content_et)).setText("谢谢您的评价");
        activity.findViewById(R.id.submitBt).performClick();
        Screens.await(() -> activity.findViewById(R.id.hfGroup).getVisibility() == View.VISIBLE);
        assertEquals("谢谢您的评价", SignIn.row("comment", "t_id", "C001").getString("hf_content"));
        // Pinning is checked in two places: the label text changes, and the row's is_zd becomes
        // the string "1".
        activity.findViewById(R.id.topTv).performClick();
        Screens.await(() -> "已置顶".equals(SignIn.text(activity.getWindow().getDecorView(), R.id.topTv)));
        assertTrue("1".equals(SignIn.row("comment", "t_id", "C001").getString("is_zd")));
    }
}
