package org.JR.pull_up;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app's context, its saved files and the way Android starts a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	final Context context = RuntimeEnvironment.getApplication();

	/** Starts the launcher activity that the manifest names, from the launcher Intent. */
	pull_up_main launch() throws Exception {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (pull_up_main) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that {@code from} asked for, with the Intent it sent. */
	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the app and presses the main menu button that opens {@code type}. */
	<T extends Activity> T fromMenu(int button, Class<T> type) throws Exception {
		pull_up_main main = launch();
		main.findViewById(button).performClick();
		return next(main, type);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	void save(String file, String text) throws Exception {
		try (FileOutputStream out = context.openFileOutput(file, 0)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	String read(String file) throws Exception {
		try (FileInputStream in = context.openFileInput(file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	int adfree() {
		return context.getSharedPreferences("SavedData", 0).getInt("adfree", 0);
	}
}
