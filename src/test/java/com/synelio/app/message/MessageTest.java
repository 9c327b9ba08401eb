/*
 * Checks, under Robolectric, how the app turns opened push notifications and message lists into
 * the screens they name, for a member logged in afresh before each test. Each test broadcasts a
 * push with Member.openPush or navigates through ARouter, then waits until the expected screen,
 * text or toast appears. Screens that are only started, not driven further, are checked through
 * started, which polls the application's queue of started activities and compares class names.
 * opened pairs a push with that check. The message test reopens the types screen to see the read
 * state the backend kept after a message was opened.
 */
package com.synelio.app.message;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.R;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.message.MessageListActivity;
import com.synelio.app.ui.activity.message.PersonalMessageActivity;
import com.synelio.app.ui.activity.news.AfficheActivity;
import com.synelio.app.ui.activity.news.AfficheInfoActivity;
import com.synelio.app.ui.activity.news.NewsActivity;
import com.synelio.app.ui.activity.shop.ShopDetailActivity2;
import com.synelio.module_base.BaseAppConst;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity;
import com.synelio.tencentx5.ui.activity.X5WebViewActivity;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.synelio.app.FromStart.next;
import static com.synelio.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Member member;

    @Before
    public void setUp() throws Exception {
        // The constructor logs in and opens the main screen, so each test starts from the app's
        // main activity with a logged-in member.
        member = new Member();
    }

    @Test
    public void aPushOpensThePageItsLinkNames() {
        Member.openPush("noticeInfo?id=2");
        AfficheInfoActivity notice = next(AfficheInfoActivity.class);
        // The title fills in only once the notice has loaded, so waiting for it keeps the asserts
        // below from reading blank views.
        Backend.waitFor(() -> text(notice, R.id.tv_news_title).length() > 0);
        assertEquals("公告详情", text(notice, R.id.tv_title));
        assertEquals("新增杭州萧山仓发货", text(notice, R.id.tv_news_title));
        assertEquals("2026-12-02 10:30:00", text(notice, R.id.tv_news_time));
        // The notice body goes into the WebView as HTML data, and the shadow keeps the last
        // loadDataWithBaseURL call, so its data is searched for the expected sentence.
        assertTrue(Shadows.shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("浙江、安徽地区订单可选择杭州萧山仓就近发货。"));
    }

    @Test
    public void theMessageTypesListTheirMessagesWhichOpenTheirPagesAndStayRead() {
        ARouter.getInstance().build("/activity/message/PersonalMessageActivity").navigation();
        PersonalMessageActivity types = next(PersonalMessageActivity.class);
        // Member.row waits until the adapter holds more than one item, so position 1 exists before
        // its view is read.
        View shops = Member.row(types.findViewById(R.id.rv_goods), 1);
        assertEquals("商家通知", text(shops, R.id.tv_message_title));
        assertEquals("华东纸业商行上新白牛皮纸", text(shops, R.id.tv_message_content));
        // A visible marker means unread. After a message of this type is opened, the same marker
        // is GONE (see below).
        assertEquals(View.VISIBLE, shops.findViewById(R.id.iv_message_read).getVisibility());

        shops.findViewById(R.id.cl_item).performClick();
        MessageListActivity list = next(MessageListActivity.class);
        assertEquals("商家通知", text(list, R.id.tv_title));
        View message = Member.row(list.findViewById(R.id.rv_goods), 0);
        assertEquals("华东纸业商行上新白牛皮纸", text(message, R.id.tv_message_content));
        message.findViewById(R.id.cl_item).performClick();
        // The goods screen is not driven. started only reads the intent it was given, so this
        // checks the goods item id that the message carried.
        assertEquals("203", started(GoodsDetailActivity.class).getStringExtra("Goods.GoodsItemId"));

        // opened again, the types show what the stand-in kept: the shops' messages read, the others not
        ARouter.getInstance().build("/activity/message/PersonalMessageActivity").navigation();
        RecyclerView again = next(PersonalMessageActivity.class).findViewById(R.id.rv_goods);
        assertEquals(View.GONE, Member.row(again, 1).findViewById(R.id.iv_message_read).getVisibility());
        // Position 0 keeps its marker, so only the opened type became read.
        assertEquals(View.VISIBLE, Member.row(again, 0).findViewById(R.id.iv_message_read).getVisibility());
    }

    @Test
    public void eachLinkActionOpensItsScreenWithTheParametersThatScreenReads() {
        assertEquals("301", opened("commodityDetails?goodsitemid=301", GoodsDetailActivity.class).getStringExtra("Goods.GoodsItemId"));
        assertEquals("2", opened("shopHomePage?shopid=2", ShopDetailActivity2.class).getStringExtra("ShopId"));
        assertEquals("6", opened("pushMessage?type=6", MessageListActivity.class).getStringExtra("messageType"));
        opened("informationList", NewsActivity.class);
        opened("noticeList", AfficheActivity.class);
        // isSalesMan chooses between two pages under mHtmlBaseUrl. A link that already starts with
        // mHtmlBaseUrl is passed on unchanged as mUrl.
        assertEquals(BaseAppConst.mHtmlBaseUrl + "bonusEmplee", opened("inviteFriends?isSalesMan=true", X5WebViewActivity.class).getStringExtra("mUrl"));
        assertEquals(BaseAppConst.mHtmlBaseUrl + "bonusNotEmplee", opened("inviteFriends?isSalesMan=false", X5WebViewActivity.class).getStringExtra("mUrl"));
        assertEquals(BaseAppConst.mHtmlBaseUrl + "bonusRecord?a=1", opened(BaseAppConst.mHtmlBaseUrl + "bonusRecord?a=1", X5WebViewActivity.class).getStringExtra("mUrl"));

        Member.openPush("classification");
        // classification starts no screen. It switches main's ViewPager to page 1, so the test
        // waits on the current page instead.
        Backend.waitFor(() -> ((ViewPager) member.main.findViewById(R.id.viewpager)).getCurrentItem() == 1);
        Member.openPush("lottery?id=1");
        // An unknown action only shows a toast naming the link. String.valueOf turns a missing
        // toast into the text "null", which keeps the poll from failing.
        Backend.waitFor(() -> "未定义跳转类型:lottery?id=1".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theMySecondHandPushOpensTheTabOfItsState() {
        Member.openPush("goodsSurplusList?state=2");
        ViewPager tabs = next(MySecondHandActivity.class).findViewById(R.id.mall_vp);
        assertEquals("仓库中", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
    }

    /** The screen a push with that link starts, checked to be of that class. */
    static Intent opened(String pushUrl, Class<?> screen) {
        Member.openPush(pushUrl);
        return started(screen);
    }

    /** The next screen the app starts, checked to be of that class (not opened). */
    static Intent started(Class<?> screen) {
        Intent[] started = new Intent[1];
        // The lambda can't assign a local, so the one-element array holds the intent it polls.
        // getNextStartedActivity takes the intent off the queue, and the loop keeps polling while
        // the queue is empty.
        Backend.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Only the component's class name is compared, because the intent names the screen rather
        // than holding a running activity.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
