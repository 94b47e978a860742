/*
 * Runs a workout day opened from the main menu and steps through it with the proceed button,
 * advancing the main looper to pass rest time. A day is five sets from the level's table. Between
 * sets a rest counts down from 80 seconds while the button reads SKIP and can end the rest early.
 * After the last set the button reads FINISHED and opens the end-of-day screen with the next
 * position.
 */
package org.JR.pull_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class WorkoutTest extends AppTest {

	private continue_cycle open(String saved) throws Exception {
		save("paikka_vaikeus.dat", saved);
		return fromMenu(R.id.continue_cycle_button1, continue_cycle.class);
	}

	/** Level 2, day 2 (entries 5 to 9 of its table). */
	@Test
	public void dayRunsFiveSetsWithRestsThenFinishes() throws Exception {
		continue_cycle workout = open("5/2/");
		View button = workout.findViewById(R.id.proceed_button);
		// Before the first press, the label lists all five sets; each press moves the first
		// remaining set into the current-set view.
		assertEquals("3 4 3 4 3 ", text(workout, R.id.exercise_name));

		button.performClick();
		assertEquals("3", text(workout, R.id.current_push_up));
		assertEquals("4 3 4 3 ", text(workout, R.id.exercise_name));
		for (String set : new String[] {"4", "3", "4", "3"}) {
			button.performClick();
			assertEquals("SKIP", text(workout, R.id.proceed_button));
			assertEquals("Rest atleast:", text(workout, R.id.please_perform));
			ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
			assertEquals("70", text(workout, R.id.current_push_up));
			button.performClick();
			assertEquals(set, text(workout, R.id.current_push_up));
		}
		assertEquals("FINISHED", text(workout, R.id.proceed_button));

		button.performClick();
		training_finished finished = next(workout, training_finished.class);
		// The next position is the saved 5 plus the day's five entries.
		assertEquals(10, finished.getIntent().getIntExtra("paikka", 0));
		assertEquals(2, finished.getIntent().getIntExtra("vaikeus", 0));
	}

	@Test
	public void restEndsByItselfAfterEightySecondsWithABeep() throws Exception {
		continue_cycle workout = open("0/1/");
		View button = workout.findViewById(R.id.proceed_button);
		button.performClick();
		button.performClick();
		// At 79 seconds the rest is still running; the 80th second ends it, shows the next set and
		// plays the beep, which is read from the private soundPool by reflection.
		ShadowLooper.idleMainLooper(79, TimeUnit.SECONDS);
		assertEquals("SKIP", text(workout, R.id.proceed_button));

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("NEXT", text(workout, R.id.proceed_button));
		assertEquals("1", text(workout, R.id.current_push_up));
		assertEquals("1 1 1 ", text(workout, R.id.exercise_name));
		SoundPool sounds = ReflectionHelpers.getField(workout, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.beep));
	}
}
