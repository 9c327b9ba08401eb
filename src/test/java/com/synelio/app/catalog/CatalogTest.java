package com.synelio.app.catalog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synelio.app.FromStart;
import com.synelio.app.R;
import com.synelio.app.ui.fragment.HomeFragment;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

import static com.synelio.app.FromStart.row;
import static com.synelio.app.FromStart.tab;
import static com.synelio.app.FromStart.texts;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = FromStart.backend();
    }

    @Test
    public void explore() {
        Activity main = FromStart.main();
        View home = tab(main, HomeFragment.class);
        RecyclerView rec = home.findViewById(R.id.rv_recommend), shops = home.findViewById(R.id.rv_shop), news = home.findViewById(R.id.rv_new_goods);
        Backend.waitFor(() -> rec.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rec.getAdapter().getItemCount(); i++) System.out.println("REC " + row(rec, i));
        for (int i = 0; i < shops.getAdapter().getItemCount(); i++) System.out.println("SHOP " + row(shops, i));
        System.out.println("NEW " + news.getAdapter().getItemCount());
        System.out.println("HOME " + texts(home));
    }
}
