/*
 * Checks the progress screen opened from the main menu with a saved position/level in
 * paikka_vaikeus.dat. The bar shows the raw position, the text shows days done, and a hint line
 * appears only for some levels. With no save, the menu refuses with a toast.
 */
package org.JR.pull_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProgressTest extends AppTest {

	private progress open(String saved) throws Exception {
		save("paikka_vaikeus.dat", saved);
		return fromMenu(R.id.progress_button1, progress.class);
	}

	@Test
	public void progressShowsTheDaysDone() throws Exception {
		// Position 20 gives a bar value of 20 and 4 of 9 days done, which is 20 divided by five
		// entries per day.
		progress screen = open("20/3/");
		assertEquals(20, ((ProgressBar) screen.findViewById(R.id.progressBar1)).getProgress());
		assertEquals("Your current progress on lvl 3\n You have completed 4 of 9 days.", text(screen, R.id.progress_teksti));
		assertEquals("When you have completed this level you should be strong enough to move to the next one.",
				text(screen, R.id.progress_teksti2));
	}

	@Test
	public void levelSixGetsNoHint() throws Exception {
		assertEquals("", text(open("45/6/"), R.id.progress_teksti2));
	}

	@Test
	public void progressIsRefusedWithoutCycle() throws Exception {
		pull_up_main main = launch();
		main.findViewById(R.id.progress_button1).performClick();
		assertEquals("You need to start cycle first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
