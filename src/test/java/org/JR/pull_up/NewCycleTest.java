/*
 * Checks the level picker opened from the main menu. radat.dat holds one slash-separated 0/1 flag
 * per level, and a 1 shows that level's completed image. Tapping a level writes position 0 and
 * that level to paikka_vaikeus.dat and closes the picker.
 */
package org.JR.pull_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;

public class NewCycleTest extends AppTest {

	/**
	 * Returns the drawable resource id the image view's picture was created from.
	 */
	private int image(new_cycle picker, int id) {
		return shadowOf(((ImageView) picker.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pickerMarksDoneLevelsAndSavesTheChosenOne() throws Exception {
		save("radat.dat", "0/0/0/1/0/0/0/0/1/");
		new_cycle picker = fromMenu(R.id.new_cycle_button1, new_cycle.class);
		assertEquals(R.drawable.lvl4_complete, image(picker, R.id.lvl4_nappi));
		assertEquals(R.drawable.lvl9_complete, image(picker, R.id.lvl9_nappi));
		assertEquals(R.drawable.lvl3, image(picker, R.id.lvl3_nappi));

		picker.findViewById(R.id.hall_of_fame).performClick();
		assertEquals("http://fame-board.example/halloffame.html", shadowOf(picker).getNextStartedActivity().getDataString());

		picker.findViewById(R.id.lvl4_nappi).performClick();
		assertEquals("0/4/", read("paikka_vaikeus.dat"));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void shortRadatShowsEveryLevelOpen() throws Exception {
		// With fewer than nine flags, every level shows its plain image, even the levels flagged
		// 1.
		save("radat.dat", "1/1/1/");
		new_cycle picker = fromMenu(R.id.new_cycle_button1, new_cycle.class);
		assertEquals(R.drawable.lvl1, image(picker, R.id.lvl1_nappi));
		assertEquals(R.drawable.lvl8, image(picker, R.id.lvl8_nappi));
	}
}
