/*
 * Drives the main menu under Robolectric: each test launches the app through AppTest, presses a
 * button or calls a menu method, and checks the toast, the started Intent, the saved files or
 * SharedPreferences. Within a test, launches add up, because each one counts toward the rating
 * prompt and uses up one ad-free launch. The ads classes used here log one "Ads" line per ad load,
 * and the tests count those lines to see whether an ad was requested.
 */
package org.JR.pull_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends AppTest {

	/** The README's start command runs this one and reads what it prints. */
	@Test
	public void start() throws Exception {
		// Prints every text and content description on the first screen in tree order, so the
		// output reads top to bottom.
		pull_up_main main = launch();
		StringBuilder screen = new StringBuilder();
		texts(main.findViewById(android.R.id.content), screen);
		System.out.print(screen);

		// Only the start of the dump is fixed. One launch leaves the rater counter at 1 and logs
		// one ad load.
		assertTrue(screen.toString().startsWith("PULL-UP TRAINER\nNEW CYCLE\nCONTINUE\nINSTRUCTIONS\nPROGRESS\nHALL OF FAME\n[Facebook]\n"));
		assertEquals(1, context.getSharedPreferences("apprater", 0).getInt("launch_count", 0));
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}

	/**
	 * Walks the view tree depth first. A TextView adds its text, any other view with a content
	 * description adds it in brackets, and a group then recurses into its children in order.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view.getContentDescription() != null) {
			out.append('[').append(view.getContentDescription()).append("]\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void continueOpensTheWorkoutOfTheSavedDay() throws Exception {
		pull_up_main main = launch();
		// The save is written after launch, so the menu reads paikka_vaikeus.dat at click time;
		// "10/2/" comes back as position 10 and level 2 in the extras.
		save("paikka_vaikeus.dat", "10/2/");
		main.findViewById(R.id.continue_cycle_button1).performClick();

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(continue_cycle.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("vaikeus", 0));
		assertEquals(10, intent.getIntExtra("paikka", 0));
	}

	@Test
	public void continueIsRefusedWithoutCycleOrAfterTheLevel() throws Exception {
		pull_up_main main = launch();
		main.findViewById(R.id.continue_cycle_button1).performClick();
		assertEquals("You need to start cycle first", ShadowToast.getTextOfLatestToast());

		// Position 45 on level 3 counts as a finished level, so the menu shows a toast and starts
		// nothing.
		save("paikka_vaikeus.dat", "45/3/");
		main.findViewById(R.id.continue_cycle_button1).performClick();
		assertEquals("Last time you you exercised you finished level 3. Choose new cycle and try harder level.",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void instructionsOpenAbout() throws Exception {
		String text = text(fromMenu(R.id.instructions_button1, About.class), R.id.about_text);
		assertTrue(text, text.contains("nine levels") && text.contains("80 seconds") && text.contains("SKIP"));
	}

	@Test
	public void ratingPromptOpensTheStoreAfterFiveLaunches() throws Exception {
		// Four launches stay below the threshold of five, and the fifth shows the dialog.
		for (int i = 0; i < 4; i++) {
			launch();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pull_up_main main = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals("market://details?id=org.JR.pull_up", store.getDataString());
	}

	@Test
	public void ratingPromptAsksAgainAfterLaterAndNeverAfterNoThanks() throws Exception {
		for (int i = 0; i < 5; i++) {
			launch();
		}
		// Later leaves the prompt enabled, so the sixth launch asks again. No, thanks turns it
		// off, so after the seventh launch the latest dialog is still the dismissed one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		launch();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again.isShowing());
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		launch();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void rewardGivesThreeLaunchesWithoutAnAd() throws Exception {
		// Calling the reward callback directly sets adfree to 3; the single Ads line comes from
		// this launch's own load.
		launch().onRewarded(null);
		assertEquals(3, adfree());
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

		// Each of the next three launches uses up one ad-free launch without loading an ad, taking
		// the counter from 3 to 0; the fourth launch loads one again.
		for (int i = 0; i < 3; i++) {
			launch();
		}
		assertEquals(0, adfree());
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		launch();
		assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void linksOutSendTheirIntents() throws Exception {
		pull_up_main main = launch();
		main.findViewById(R.id.facebook_icon).performClick();
		assertEquals("http://www.facebook.com/pages/Example-Developer", shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.unlock_extra_main_button).performClick();
		assertEquals("http://developer.example/halloffame.html", shadowOf(main).getNextStartedActivity().getDataString());
		main.startAppwall();
		assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID",
				shadowOf(main).getNextStartedActivity().getDataString());

		// The dialog's start button opens another app's store page and dismisses the dialog.
		main.launchDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_start).performClick();
		assertEquals("market://details?id=org.JR.lucky_slotmachine", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
