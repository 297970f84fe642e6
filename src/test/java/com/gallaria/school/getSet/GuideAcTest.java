/*
 * Checks that the app's launch intent opens GuideAc, that its three-page ViewPager shows the start
 * button only on the last page, and that tapping the button leads to LoginAc.
 */
package com.gallaria.school.getSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallaria.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher's three-page intro leads to login. */
@RunWith(RobolectricTestRunner.class)
public class GuideAcTest {

    @Test
    public void swipingToTheLastPageShowsStartWhichOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must resolve to GuideAc, so the intro is the first screen shown.
        assertEquals(GuideAc.class.getName(), launch.getComponent().getClassName());

        GuideAc guide = Robolectric.buildActivity(GuideAc.class, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        TextView start = guide.findViewById(R.id.tv_btn);
        assertEquals(3, pager.getAdapter().getCount());
        // INVISIBLE rather than GONE means the hidden button still keeps its place in the layout.
        assertEquals(View.INVISIBLE, start.getVisibility());

        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Going back hides the button again, so its visibility follows the current page and not
        // whether the last page was ever reached.
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(2);

        start.performClick();
        // Advancing the main looper by one second lets any delayed start run before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginAc.class.getName(), next.getComponent().getClassName());
    }
}
