/*
 * Robolectric test of AddressSelectDialog drilling down through three levels. After each pick it
 * waits for the next level's rows, checks them, and checks that the last pick hands the whole
 * picked path to the listener and closes the dialog. List rows are read after a forced layout,
 * since the test has no real screen.
 */
package com.synelio.address;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synelio.address.model.Address;
import com.synelio.address.ui.dialog.AddressSelectDialog;
import com.synelio.module_base.BaseApplication;
import com.synelio.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddressSelectDialogTest {

    @Test
    public void picksProvinceCityAndDistrictLevelByLevelAndHandsThemOn() {
        // Started before the dialog exists, so its first region request already has an answer.
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Address.Region> picked = new ArrayList<>();
        AddressSelectDialog.Builder builder = new AddressSelectDialog.Builder(activity)
                .setOnAddressListener(picked::addAll);
        AddressSelectDialog dialog = builder.create();
        builder.show();
        RecyclerView values = dialog.findViewById(R.id.rv_address);

        pick(values, "广东省");
        // each level lists only the children of the pick above it
        Backend.waitFor(() -> names(values).contains("深圳市"));
        assertEquals(Arrays.asList("广州市", "深圳市"), names(values));
        pick(values, "深圳市");
        Backend.waitFor(() -> names(values).contains("南山区"));
        assertEquals(Arrays.asList("福田区", "南山区"), names(values));
        pick(values, "南山区");
        // the district has no children: the picked path is handed on and the picker closes
        Backend.waitFor(() -> !picked.isEmpty());

        List<String> codes = new ArrayList<>();
        for (Address.Region region : picked) codes.add(region.getCode() + " " + region.getName());
        // Three entries in pick order, each a code and a name, prove that the whole path is passed
        // and not only the last pick.
        assertEquals(Arrays.asList("440000 广东省", "440300 深圳市", "440305 南山区"), codes);
        assertFalse(dialog.isShowing());
    }

    /**
     * Waits until the row appears, then clicks every laid-out row whose text matches.
     */
    private static void pick(RecyclerView list, String name) {
        Backend.waitFor(() -> names(list).contains(name));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_tab);
            if (name.contentEquals(item.getText())) item.performClick();
        }
    }

    /** The names the list shows, after laying it out. */
    private static List<String> names(RecyclerView list) {
        // A fixed 1080 by 1920 layout makes the RecyclerView create its rows; only the rows that
        // fit are seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_tab)).getText().toString());
        }
        return names;
    }
}
