/*
 * Opens the end-of-day screen with the level and position extras the workout sends, then checks
 * its buttons. Proceed saves the position and, after a level's last day, sets that level's flag in
 * radat.dat. Today again steps back one day, and workout before steps back two, refused with a
 * toast when there is no earlier day. Opening logs an ad load unless adfree is above zero, in
 * which case the counter is left unchanged.
 */
package org.JR.pull_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class TrainingFinishedTest extends AppTest {

	/** Opened as the workout opens it, with the level and the position after the day. */
	private training_finished open(int vaikeus, int paikka) {
		Intent intent = new Intent(context, training_finished.class).putExtra("vaikeus", vaikeus).putExtra("paikka", paikka);
		return Robolectric.buildActivity(training_finished.class, intent).setup().get();
	}

	@Test
	public void nextAfterTheLastDayMarksTheLevelDone() throws Exception {
		// Position 45 ends level 3, so proceeding sets the third flag and keeps the first flag as
		// it was.
		save("radat.dat", "1/0/0/0/0/0/0/0/0/");
		training_finished finished = open(3, 45);
		assertTrue(text(finished, R.id.training_finished_title)
				.startsWith("Gongratulations you have completed level 3"));
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

		finished.findViewById(R.id.proceed_to_next_button).performClick();
		assertEquals("1/0/1/0/0/0/0/0/0/", read("radat.dat"));
		assertEquals("45/3/", read("paikka_vaikeus.dat"));
		assertTrue(finished.isFinishing());
	}

	@Test
	public void shortRadatResetsEveryFlag() throws Exception {
		// A radat.dat with fewer than nine entries is rebuilt as all zeros, with only the finished
		// level set.
		save("radat.dat", "1/1/");
		open(5, 45).findViewById(R.id.proceed_to_next_button).performClick();
		assertEquals("0/0/0/0/1/0/0/0/0/", read("radat.dat"));
	}

	@Test
	public void againAndWorkoutBeforeStepBack() throws Exception {
		// From position 20, today again saves 15 and workout before saves 10, that is one or two
		// days of five entries back.
		open(2, 20).findViewById(R.id.today_again_button).performClick();
		assertEquals("15/2/", read("paikka_vaikeus.dat"));
		open(2, 20).findViewById(R.id.workout_before_button).performClick();
		assertEquals("10/2/", read("paikka_vaikeus.dat"));

		training_finished first = open(2, 5);
		first.findViewById(R.id.workout_before_button).performClick();
		assertEquals("THIS WAS YOUR FIRST WORKOUT WITH THIS DIFFUCULTY! Choose different difficulty or try todays workout again.",
				ShadowToast.getTextOfLatestToast());
		assertFalse(first.isFinishing());
		assertEquals("10/2/", read("paikka_vaikeus.dat"));
	}

	@Test
	public void aSaveThatCannotBeOpenedStillClosesTheScreen() {
		// A directory at the save's path makes the write fail, yet the screen still finishes.
		new File(context.getFilesDir(), "paikka_vaikeus.dat").mkdirs();
		training_finished finished = open(2, 20);
		finished.findViewById(R.id.today_again_button).performClick();
		assertTrue(finished.isFinishing());
	}

	@Test
	public void noInterstitialWhileAdFree() {
		context.getSharedPreferences("SavedData", 0).edit().putInt("adfree", 2).commit();
		open(1, 10);
		assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
		assertEquals(2, adfree());
	}
}
