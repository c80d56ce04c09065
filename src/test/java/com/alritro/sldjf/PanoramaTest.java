/*
 * Robolectric test that PanoramaActivity, started through its startIntent helper, shows its
 * panorama view for a point near street imagery and makes it INVISIBLE for a point without any.
 * open() starts the activity from a plain host, waits for threads named PanoramaView and then
 * drains the main looper so the outcome is applied before the assertions.
 */
package com.alritro.sldjf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alritro.sldjf.ui.map.PanoramaActivity;
import com.baidu.mapapi.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    // The panorama shows for a point beside 天安门广场; a point with none near hides the view.
    @Test
    public void showsPanoramaOrHidesOnError() throws InterruptedException {
        PanoramaActivity shown = open(new LatLng(39.907903, 116.404843));
        assertEquals("街景", shown.getTitle().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.panorama).getVisibility());

        // A point with no panorama near it; the view is expected INVISIBLE, not GONE.
        PanoramaActivity none = open(new LatLng(35.0, 100.0));
        assertEquals(View.INVISIBLE, none.findViewById(R.id.panorama).getVisibility());
    }

    private static PanoramaActivity open(LatLng point) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startIntent is given the host, and the intent it starts is taken from the host's shadow
        // to build the real activity.
        PanoramaActivity.startIntent(host, point);
        PanoramaActivity activity = Robolectric.buildActivity(PanoramaActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Joins each live thread named PanoramaView for up to 10 seconds, so its lookup finishes
        // before the looper is drained; a join that times out returns without error.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("PanoramaView".equals(thread.getName())) {
                thread.join(10_000);
            }
        }
        // Runs the results that thread posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
