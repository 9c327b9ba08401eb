/*
 * Tests the cutting calculator. On ExpertCutActivity the test chooses a category, a weight, a
 * grain direction, a piece size and a count. The intent the screen starts for
 * ExpertCutResultsActivity carries the request and the plans as JSON. The tests read the plans
 * from that intent, then build the results screen from the same intent and look for the texts it
 * shows. Each choice opens a dialog whose list is loaded from the backend, so the helpers poll
 * until the wanted row exists before clicking it.
 */
package com.synelio.expert_cut;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelio.expert_cut.ui.activity.ExpertCutActivity;
import com.synelio.expert_cut.ui.activity.ExpertCutResultsActivity;
import com.synelio.module_base.BaseApplication;
import com.synelio.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.synelio.testing.Screens.findText;
import static com.synelio.testing.Screens.layout;
import static com.synelio.testing.Screens.root;
import static com.synelio.testing.Screens.type;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ExpertCutTest {

    @Before
    public void setUp() {
        // Each test gets a started backend and an initialised app component before its screen is
        // built.
        Backend.start();
        ECAppConst.initAppComponent();
    }

    @Test
    public void chosenPaperAndSizeGiveCutPlans() {
        ExpertCutActivity screen = Robolectric.buildActivity(ExpertCutActivity.class).setup().get();
        chooseCategory(screen);
        choose(screen, R.id.ec_tv_weight, "157");
        choose(screen, R.id.ec_tv_direction_value, "长");
        type(screen, R.id.ec_et_length, "210");
        type(screen, R.id.ec_et_width, "297");
        type(screen, R.id.ec_et_num, "1000");
        screen.findViewById(R.id.ec_tv_sure).performClick();

        Intent results = waitForStarted();
        // The request names the chosen second-level category as item 11, and the long grain as
        // silkRoad length.
        JSONObject param = JSON.parseObject(results.getStringExtra("Category.CutLarghezzaParam"));
        assertEquals("11", param.getString("categoryItemId"));
        assertEquals("length", param.getString("silkRoad"));
        JSONArray plans = JSON.parseArray(results.getStringExtra("Category.CutLarghezza"));
        // the 157g coated paper comes as 787 and 889 rolls and 787*1092 sheets; the grain along the
        // piece's 210 length puts its 297 width across: two pieces per roll width, one sheet each
        // 210 long; a sheet holds 2 × 5 pieces
        JSONObject roll787 = plan(plans, "787");
        assertEquals("2", roll787.getString("openNumber"));
        assertEquals("500", roll787.getString("number"));
        assertEquals("210", roll787.getString("length"));
        // Worked: two 297 widths fit in 787 (594) but three do not (891), so 1000 pieces need 500
        // lengths. The 193 mm left over is 193/787 = 0.2452 of the roll, shown as 24.52%.
        assertEquals("24.52%", roll787.getString("cutValue"));
        JSONObject sheet = plan(plans, "787*1092");
        // 787/297 gives 2 across and 1092/210 gives 5 along, so a sheet holds 10 pieces and 1000
        // pieces take 100 sheets.
        assertEquals("10", sheet.getString("openNumber"));
        assertEquals("100", sheet.getString("number"));
        // The 787 roll comes first in the plan list.
        assertEquals("787", plans.getJSONObject(0).getString("spec"));

        // The results screen is built from the very intent the calculator started, so it shows
        // those plans.
        ExpertCutResultsActivity shown = Robolectric.buildActivity(ExpertCutResultsActivity.class, results).setup().get();
        View root = root(shown);
        assertNotNull(findText(root, "210×297mm"));
        assertNotNull(findText(root, "500张"));
        assertNotNull(findText(root, "10开"));
        assertNotNull(findText(root, "卷筒"));
        assertNotNull(findText(root, "平张"));
    }

    @Test
    public void missingStepsAreAskedForAndAPieceLargerThanEveryPaperGetsNoPlan() {
        ExpertCutActivity screen = Robolectric.buildActivity(ExpertCutActivity.class).setup().get();
        screen.findViewById(R.id.ec_tv_sure).performClick();
        // Each missing step is reported with a toast and stops the check, first the category, then
        // the weight, then the count.
        assertEquals("请选择一级类目", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.ec_tv_weight).performClick();
        // The weight picker refuses to open before a category is chosen.
        assertEquals("请完成第一步操作", ShadowToast.getTextOfLatestToast());

        chooseCategory(screen);
        screen.findViewById(R.id.ec_tv_sure).performClick();
        assertEquals("请选择克重", ShadowToast.getTextOfLatestToast());
        choose(screen, R.id.ec_tv_weight, "157");
        type(screen, R.id.ec_et_length, "1000");
        type(screen, R.id.ec_et_width, "1000");
        screen.findViewById(R.id.ec_tv_sure).performClick();
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());
        // No screen was started while a step was missing.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // 1000 × 1000 fits neither the 787 / 889 rolls nor the 787*1092 sheets of that paper
        type(screen, R.id.ec_et_num, "5");
        screen.findViewById(R.id.ec_tv_sure).performClick();
        // No direction is chosen in this test and the results screen is still started. Its plan
        // list is empty because no paper fits.
        Intent results = waitForStarted();
        assertEquals(0, JSON.parseArray(results.getStringExtra("Category.CutLarghezza")).size());
        ExpertCutResultsActivity shown = Robolectric.buildActivity(ExpertCutResultsActivity.class, results).setup().get();
        RecyclerView list = shown.findViewById(R.id.ec_rv_results);
        // The results screen shows no rows for an empty plan list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** 铜版纸 → 双面铜版纸, each level loaded from the server. */
    private static void chooseCategory(Activity screen) {
        screen.findViewById(R.id.ec_tv_category).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickWhenShown(dialog, "铜版纸");
        clickWhenShown(dialog, "双面铜版纸");
        TextView category = screen.findViewById(R.id.ec_tv_category);
        // The field joins both levels, each followed by a space.
        Backend.waitFor(() -> "铜版纸 双面铜版纸 ".equals(category.getText().toString()));
    }

    private static void choose(Activity screen, int id, String value) {
        screen.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickWhenShown(dialog, value);
        TextView field = screen.findViewById(id);
        // The wait ends once the field shows the chosen value, which means the dialog's click has
        // been handled.
        Backend.waitFor(() -> value.equals(field.getText().toString()));
    }

    /** Clicks the entry of the dialog's list that reads exactly that text, once it is loaded. */
    private static void clickWhenShown(Dialog dialog, String text) {
        RecyclerView list = dialog.findViewById(R.id.ec_rv_address);
        View[] found = {null};
        Backend.waitFor(() -> {
            // Laying out the dialog on each poll turns rows that arrived from the backend into
            // children of the list.
            layout(dialog.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Rows are matched by exact text, and when several match, the last one is clicked.
                if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) found[0] = row;
            }
            return found[0] != null;
        });
        found[0].performClick();
    }

    private static Intent waitForStarted() {
        Intent[] started = {null};
        // getNextStartedActivity removes the intent it answers, so the results intent is taken
        // only once.
        Backend.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ExpertCutResultsActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static JSONObject plan(JSONArray plans, String spec) {
        for (int i = 0; i < plans.size(); i++) {
            if (spec.equals(plans.getJSONObject(i).getString("spec"))) return plans.getJSONObject(i);
        }
        // The message lists all plans, which shows which specs came back.
        throw new AssertionError("no plan for " + spec + " in " + plans);
    }
}
