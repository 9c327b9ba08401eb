/*
 * Tests the goods filter dialog. Tags for category, weight and spec are loaded from the backend,
 * and each choice narrows the next. A city and area are picked from a second dialog, and the sure
 * button hands one GoodsSearchCategoryParams to the listener given to the builder. The thickness
 * test switches the spec spinner to millimetres and checks both the ordering rule and the unit
 * conversion. Helpers read tag labels from the flow layouts and force a RecyclerView to lay out so
 * its rows can be clicked.
 */
package com.synelio.filtrate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synelio.filtrate.model.Classify.GoodsSearchCategoryParams;
import com.synelio.filtrate.ui.dialog.GoodsFiltrateDialog;
import com.synelio.module_base.BaseApplication;
import com.synelio.testing.Backend;
import com.synelio.testing.Screens;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GoodsFiltrateDialogTest {

    @Test
    public void chosenCategoryWeightAndServiceAreaComeBackAsSearchParameters() {
        List<GoodsSearchCategoryParams> chosen = new ArrayList<>();
        GoodsFiltrateDialog dialog = show(chosen);
        TagFlowLayout categories = dialog.findViewById(R.id.fl_category);
        TagFlowLayout weights = dialog.findViewById(R.id.fl_g);
        TagFlowLayout specs = dialog.findViewById(R.id.fl_spec);
        // Category tags arrive from the backend, so the test waits for one before reading weights.
        // Before any choice, every weight is offered.
        Backend.waitFor(() -> labels(categories).contains("牛皮纸"));
        assertEquals(Arrays.asList("70", "80", "100", "120", "128", "157", "200"), labels(weights));

        // the options narrow to the goods of the chosen category, then of the chosen weight
        tag(categories, "牛皮纸").performClick();
        // Choosing 牛皮纸 leaves only its two weights and its two child categories.
        Backend.waitFor(() -> labels(weights).size() == 2);
        assertEquals(Arrays.asList("100", "120"), labels(weights));
        assertEquals(Arrays.asList("本色牛皮纸", "白牛皮纸"), labels(dialog.findViewById(R.id.fl_child_category)));
        tag(weights, "120").performClick();
        // Choosing the 120 weight then narrows the specs to two.
        Backend.waitFor(() -> labels(specs).size() == 2);
        assertEquals(Arrays.asList("1000", "1200"), labels(specs));

        // service city, then its area, from the stand-in's warehouses
        dialog.findViewById(R.id.tv_select_city).performClick();
        // The city button opens a second dialog, and its list is taken from the latest dialog.
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.rv_address);
        pick(areas, "杭州市");
        pick(areas, "滨江区");
        Backend.waitFor(() -> "杭州市".contentEquals(((TextView) dialog.findViewById(R.id.tv_select_city)).getText()));

        dialog.findViewById(R.id.tv_sure).performClick();
        // One tap on sure gives exactly one parameter set to the listener, carrying category id 2
        // and the service code of the chosen area, and closes the dialog.
        assertEquals(1, chosen.size());
        GoodsSearchCategoryParams params = chosen.get(0);
        assertEquals("2", params.getCategoryId());
        assertEquals("120", params.getWeight());
        assertEquals("杭州市", params.getCity());
        assertEquals("滨江区", params.getArea());
        assertEquals("W330108", params.getServeCode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aThicknessRangeInMillimetresIsSentInMicronsAndMustRise() {
        List<GoodsSearchCategoryParams> chosen = new ArrayList<>();
        GoodsFiltrateDialog dialog = show(chosen);
        ((Spinner) dialog.findViewById(R.id.sp_spec)).setSelection(1); // 厚度(mm)
        // Laying out after the spinner change lets the thickness fields become shown.
        Screens.layout(dialog.getWindow().getDecorView());
        Backend.waitFor(() -> dialog.findViewById(R.id.et_min_thick).isShown());

        ((EditText) dialog.findViewById(R.id.et_min_thick)).setText("0.15");
        ((EditText) dialog.findViewById(R.id.et_max_thick)).setText("0.12");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("输入的最低厚度不能大于等于最高厚度", ShadowToast.getTextOfLatestToast());
        // A minimum above the maximum (0.15 over 0.12) is refused with a toast, and nothing
        // reaches the listener.
        assertEquals(0, chosen.size());

        ((EditText) dialog.findViewById(R.id.et_min_thick)).setText("0.12");
        ((EditText) dialog.findViewById(R.id.et_max_thick)).setText("0.15");
        dialog.findViewById(R.id.tv_sure).performClick();
        // Millimetres are sent in microns, so 0.12 mm × 1000 = 120 and 0.15 mm × 1000 = 150.
        // compareTo ignores scale, so "120" and "120.00" both pass.
        assertEquals(0, new BigDecimal("120").compareTo(new BigDecimal(chosen.get(0).getMinThickness())));
        assertEquals(0, new BigDecimal("150").compareTo(new BigDecimal(chosen.get(0).getMaxThickness())));
    }

    /** The filter dialog shown over a screen, with no choice made yet; what it gives back goes to chosen. */
    private static GoodsFiltrateDialog show(List<GoodsSearchCategoryParams> chosen) {
        // Each call starts the backend itself, because the class has no @Before.
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // chosen::add receives whatever the sure button gives back, so the tests read the outcome
        // from that list.
        GoodsFiltrateDialog.Builder builder = new GoodsFiltrateDialog.Builder(activity).setListener(chosen::add);
        GoodsFiltrateDialog dialog = builder.create();
        builder.setGoodsSearchCategoryParams(new GoodsSearchCategoryParams());
        builder.show();
        return dialog;
    }

    private static List<String> labels(TagFlowLayout layout) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each tag is a ViewGroup whose first child is the TextView holding the label.
            labels.add(((TextView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return labels;
    }

    private static View tag(TagFlowLayout layout, String label) {
        // A label that is not shown gives index -1, for which getChildAt answers null.
        return layout.getChildAt(labels(layout).indexOf(label));
    }

    private static void pick(RecyclerView list, String name) {
        // Measuring and laying out at a fixed 1080×1920 gives the RecyclerView child rows to
        // search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_tab);
            if (name.contentEquals(item.getText())) {
                item.performClick();
                return;
            }
        }
        // Only rows laid out within that size are searched.
        throw new AssertionError(name + " not listed");
    }
}
