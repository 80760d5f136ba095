/*
 * Confirms the test environment boots ServerApplication and that generated resource ids have the
 * layout the app's code relies on. A fixed id resolves to the entry star_0, and numbered views
 * such as image_0 to image_2 have consecutive ids, so code can reach the nth view by adding n to
 * the first id.
 */
package com.syrirel.serverlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void app() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ServerApplication);
        assertEquals("star_0", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131558651));
        assertEquals(R.id.yh_symptom + 9, R.id.yh_symptom9);
        assertEquals(R.id.image_0 + 2, R.id.image_2);
        assertEquals(R.id.delete_0 + 2, R.id.delete_2);
    }
}
