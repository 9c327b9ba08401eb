/*
 * Robolectric tests that start from the main screen a fresh Member holds, tap the home tab's news
 * icon or notice headline, and follow each screen the app starts through next(). They check the
 * seeded titles and times against the rows. The news path ends in the X5 web page, whose body is
 * fetched from the URL it was told to load. The notice path ends in AfficheInfoActivity, whose
 * HTML is read from the data the WebView shadow last received.
 */
package com.synelio.app.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.synelio.app.R;
import com.synelio.app.ui.activity.news.AfficheActivity;
import com.synelio.app.ui.activity.news.AfficheInfoActivity;
import com.synelio.app.ui.activity.news.NewsActivity;
import com.synelio.app.ui.fragment.HomeFragment;
import com.synelio.tencentx5.ui.activity.X5WebViewActivity;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.synelio.app.FromStart.next;
import static com.synelio.app.FromStart.tab;
import static com.synelio.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private Member member;

    @Before
    public void setUp() throws Exception {
        // Built before each test, so every test starts from the main screen of its own Member.
        member = new Member();
    }

    @Test
    public void aNewsItemOpensItsPageWithTheStandInsText() throws Exception {
        tab(member.main, HomeFragment.class).findViewById(R.id.iv_news).performClick();
        NewsActivity news = next(NewsActivity.class);
        // Rows are zero-based, so index 1 is the second news row.
        View second = Member.row(news.findViewById(R.id.rv_goods), 1);
        assertEquals("如何选择合适的铜版纸克重", text(second, R.id.tv_title));
        assertEquals("2026-12-03 16:00:00", text(second, R.id.tv_time));

        second.performClick();
        X5WebViewActivity page = next(X5WebViewActivity.class);
        assertEquals("如何选择合适的铜版纸克重", text(page, R.id.tx5_tv_title));
        // Robolectric's WebView shadow renders nothing, so the test reads the URL the page asked
        // for and fetches that text itself.
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.tx5_web_view)).getLastLoadedUrl();
        assertTrue(Member.fetch(url).contains("画册内页常用128g-157g，封面建议200g以上。"));
    }

    @Test
    public void aHeadlineOpensTheNoticesWhoseItemOpensItsDetail() {
        ViewFlipper headlines = tab(member.main, HomeFragment.class).findViewById(R.id.tvs_emz_notice);
        // The flipper fills only after the headline answer arrives; the test goes on once it holds
        // exactly three children.
        Backend.waitFor(() -> headlines.getChildCount() == 3);
        assertEquals("平台年末仓储盘点安排", text(headlines.getChildAt(0), R.id.tv_title));
        headlines.getChildAt(0).performClick();

        AfficheActivity notices = next(AfficheActivity.class);
        View third = Member.row(notices.findViewById(R.id.rv_goods), 2);
        assertEquals("发票开具规则说明", text(third, R.id.tv_title));
        third.performClick();
        AfficheInfoActivity notice = next(AfficheInfoActivity.class);
        // The detail title is empty until the detail answer arrives, so the test waits for it
        // before comparing.
        Backend.waitFor(() -> text(notice, R.id.tv_news_title).length() > 0);
        assertEquals("发票开具规则说明", text(notice, R.id.tv_news_title));
        // The notice body is passed as data, not as a URL, so the shadow's last
        // loadDataWithBaseURL data is searched.
        assertTrue(Shadows.shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("订单确认收货后可在发票管理中申请开票，三个工作日内开出。"));
    }
}
