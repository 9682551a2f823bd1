/*
 * Tests the rating prompt that the main screen opens when the stored rated flag is false, using
 * the rate settings that the sample config puts in Constant.rateModel. Each test starts from
 * openMain(false) and takes the latest dialog, which it expects to be that prompt. rate sets the
 * stars, presses the rate button and then drains the looper, so the dialog has responded before
 * the asserts run. The tests change rateModel fields and expect them to be read when a dialog is
 * built or rated.
 */
package com.elvidex.rigsbob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvidex.rigsbob.activities.ActivityBrickRigs;
import com.elvidex.rigsbob.utils.Constant;
import com.elvidex.rigsbob.utils.RateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private ActivityBrickRigs main;
    private RateDialog dialog;

    @Before
    public void setUp() throws Exception {
        main = Phone.openMain(false);
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
    }

    private void rate(float stars) {
        ((RatingBar) dialog.findViewById(R.id.rating_bar1)).setRating(stars);
        dialog.findViewById(R.id.dialog_rate).performClick();
        Phone.idle();
    }

    @Test
    public void promptShowsUntilRatedBelowTheThreshold() {
        assertTrue(dialog.isShowing());
        assertEquals(Constant.rateModel.getTitle(), ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Zero stars counts as no rating: the test expects a toast and the dialog still open.
        rate(0);
        assertEquals(main.getString(R.string.please_rate_first), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // One star under getMinStars is expected to close the dialog without opening any page;
        // with a minimum of 4, for example, this rates 3.
        rate(Constant.rateModel.getMinStars() - 1);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The test expects no new prompt from a second main screen: the latest dialog stays the
        // one closed above, so a rating under the minimum is also expected to stop later prompts.
        Robolectric.buildActivity(ActivityBrickRigs.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void enoughStarsOpenTheStorePageOrTheInAppReview() {
        Constant.rateModel.setOpen("store");
        rate(Constant.rateModel.getMinStars());
        // getNextStartedActivity also takes the intent off the queue, so the later assertNull sees
        // only what the in-app branch started.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        Constant.rateModel.setOpen("inApp");
        // A new dialog is needed because the first one closed after its rating.
        new RateDialog(main).show();
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
        rate(5);
        // The in-app review is Play's own service, which the phone here lacks; the store page stays shut.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void forcedRatingHidesLaterAndCannotBeCancelled() {
        // The prompt from setUp is closed first, so only the forced prompt is left showing.
        dialog.dismiss();
        // Set before the new dialog is built, since the test expects the later button to be hidden
        // as soon as the dialog exists.
        Constant.rateModel.setForceRate(true);
        new RateDialog(main).show();
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_later).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
