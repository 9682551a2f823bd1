/*
 * Exercises the main screen under Robolectric. Each test opens ActivityBrickRigs through
 * Phone.openMain and switches bottom tabs with tab(), then checks destinations, toolbar titles,
 * list contents and started intents. The expected names and counts come from the config loaded in
 * that run.
 */
package com.elvidex.rigsbob;

import static com.elvidex.rigsbob.Phone.click;
import static com.elvidex.rigsbob.Phone.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvidex.rigsbob.activities.ActivityBrickRigs;
import com.elvidex.rigsbob.utils.Constant;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityBrickRigs main;

    @Before
    public void setUp() throws Exception {
        main = Phone.openMain(true);
    }

    private void tab(int id) {
        // Clicking the bottom bar's item view switches tabs the way a user tap does.
        main.findViewById(R.id.bottom_navigation_view).findViewById(id).performClick();
        Phone.idle();
    }

    private String title() {
        // The toolbar's own title view: the mod screen sets it to the mod's title, and going back
        // restores the app name.
        return ((TextView) main.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    @Test
    public void modsTabShowsEachCategoryWithAdRowsHidden() {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // There is one tab per category in config order, and the first page belongs to the first
        // category, whose three rows are a mod, an ad entry and "Race Car".
        assertEquals(2, tabs.getTabCount());
        assertEquals("Maps", tabs.getTabAt(1).getText());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Race Car", ((TextView) list.getChildAt(2).findViewById(R.id.element_text)).getText().toString());
        // "native" is an ad row, hidden while the ad service stand-in has no ad.
        assertEquals(Constant.ADAPTER_ITEM_AD, list.getAdapter().getItemViewType(1));
        // An ad row without an ad is collapsed to GONE, not removed, so the item count above still
        // includes it.
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());
    }

    @Test
    public void tappingAModOpensItsScreenAndUpReturns() {
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Phone.idle();
        // The first row opens the item destination, titled with the mod and paging its two images.
        // Going up returns to the mods destination.
        assertEquals(R.id.nav_fragment_item, destination(main));
        assertEquals("Big Truck", title());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.image_view_pager)).getAdapter().getCount());
        assertTrue(main.onSupportNavigateUp());
        Phone.idle();
        assertEquals(R.id.nav_fragment_mods, destination(main));
        assertEquals(main.getString(R.string.app_name), title());
    }

    @Test
    public void moreAppsGridPutsAdRowsAcrossAndOpensTheApp() {
        tab(R.id.nav_fragment_more_apps);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // Three apps and two ad rows: a, b, ad, c, ad.
        assertEquals(5, grid.getAdapter().getItemCount());
        // Position 3 is an app and takes one of the two columns; position 4 is an ad row and takes
        // both.
        assertEquals(1, spans.getSpanSize(3));
        assertEquals(2, spans.getSpanSize(4));
        grid.getChildAt(0).performClick();
        // The first app's click is checked through the data of the next started intent.
        assertEquals("market://details?id=com.example.blocks", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsOpensTheLinksAndTheInstructions() {
        tab(R.id.nav_fragment_settings);
        click(main, R.id.btn_privacy_policy);
        // The privacy button opens Constant.privacyPolicy. The instructions button opens the term
        // destination with two pages, the first showing the first instruction's text.
        assertEquals(Constant.privacyPolicy, shadowOf(main).getNextStartedActivity().getDataString());
        click(main, R.id.btn_instructions);
        assertEquals(R.id.nav_fragment_term, destination(main));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(Constant.instructionModels.get(0).getText(),
                ((TextView) main.findViewById(R.id.tv_tutorial_description)).getText().toString());
    }

    /**
     * Presses back, clicks the given button on the exit dialog that back raised, and then idles so
     * the answer takes effect.
     */
    private void answerExit(int button) {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        Phone.idle();
    }

    @Test
    public void backGoesToTheFirstTabThenAsksToExit() {
        tab(R.id.nav_fragment_more_apps);
        // Back from another tab returns to the mods tab without a dialog; only back on the mods
        // tab asks. The negative answer closes the dialog and keeps the activity, and the positive
        // one finishes it.
        main.onBackPressed();
        assertEquals(R.id.nav_fragment_mods, destination(main));
        assertEquals(null, ShadowDialog.getLatestDialog());
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
