/*
 * Robolectric tests of the app's start. They check that the main activity launched through
 * StartApp shows seeded notice and shop data, and that each bottom tab brings up its own pager
 * page and fragment. They also check that the welcome guide moves on to the main activity only
 * once it is paged past its last image. Each test starts its own BackendServer in setUp. Expected
 * texts are read from that server's seeded store, so the checks follow whatever data it seeds
 * rather than fixed strings.
 */
package com.synelio.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.fragment.FindPaperFragment;
import com.synelio.app.ui.fragment.HomeFragment;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.app.ui.fragment.ShoppingCarFragment;
import com.synelio.expert_cut.ui.fragment.ExpertCutFragment;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import standin.backend.BackendServer;
import standin.host.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // A new server for each test keeps one test's store contents and tokens out of the next.
        server = Backend.start();
    }

    @Test
    public void startReachesTheMainTabsWithTheHomePageFilled() {
        Activity main = StartApp.launch("MainActivity2");
        assertEquals(MainActivity2.class, main.getClass());
        // The title of the first seeded notice and the name of the first seeded shop are the texts
        // the home page must come to show once its requests are answered.
        String headline = server.store.seedList("notices").getJSONObject(0).getString("title");
        String shop = server.store.seedList("shops").getJSONObject(0).getString("name");
        // Both texts arrive after the activity is up, so the test polls the whole window's texts
        // until both are present.
        Backend.waitFor(() -> texts(main).contains(headline) && texts(main).contains(shop));
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity2 main = (MainActivity2) StartApp.launch("MainActivity2");
        ViewPager pager = main.findViewById(R.id.viewpager);
        ViewGroup tabs = main.findViewById(R.id.ct_main);
        Class<?>[] pages = {HomeFragment.class, FindPaperFragment.class, ExpertCutFragment.class,
                ShoppingCarFragment.class, MeFragment.class};
        // Walks the tabs from the last (index 4) down to the first, so the home page at index 0 is
        // checked after the pager has been moved away from it.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Called with a condition that is always true, as a pause between the click and the
            // checks.
            Backend.waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            // Asks the adapter for the page at index i, so its class can be compared with pages[i]
            // and its view checked as shown.
            Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(pages[i], shown.getClass());
            assertTrue(shown.getView().isShown());
        }
    }

    @Test
    public void theLastGuideImageStaysUntilTheGuideIsPagedPastIt() {
        Activity welcome = StartApp.launch("WelcomeActivity");
        ViewPager guide = welcome.findViewById(R.id.viewPager);
        guide.setCurrentItem(3, false); // the last image; the pager builds the page after it too
        Backend.waitFor(() -> true);
        // At index 3 the welcome screen must neither be finishing nor have started any other
        // activity.
        assertFalse(welcome.isFinishing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Index 4 is the page past the last image; reaching it is what must finish the welcome
        // screen and start MainActivity2.
        guide.setCurrentItem(4, false);
        Backend.waitFor(() -> welcome.isFinishing());
        assertEquals(MainActivity2.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> texts(Activity activity) {
        // Collects texts from the whole decor view, so a match may come from any view in the
        // window.
        return StartApp.texts(activity.getWindow().getDecorView());
    }
}
