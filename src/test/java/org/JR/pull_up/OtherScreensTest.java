/*
 * Covers the quit dialog, the unlock screen and the app wall screen, mostly building each one
 * directly with Robolectric. Before each test both wifi and mobile are set to disconnected; a test
 * that needs a connection overrides one, and calling offline() again restores the default. The
 * quit dialog picks its banner by connectivity: online its web banner opens a page on touch, while
 * offline it shows a rating image that opens the app's store page.
 */
package org.JR.pull_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class OtherScreensTest extends AppTest {
	/**
	 * Robolectric's shadow of this manager holds the network states the tests set.
	 */
	private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

	/** Robolectric's own networks have no type names, which the quit dialog reads: the tests name theirs. */
	private void network(int type, String name, NetworkInfo.State state) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
		// The type name lives in a private field, so it is set through reflection.
		ReflectionHelpers.setField(info, "mTypeName", name);
		shadowOf(connectivity).setNetworkInfo(type, info);
	}

	@Before
	public void offline() {
		network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.DISCONNECTED);
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED);
	}

	private Quit_dialog quit() {
		return Robolectric.buildActivity(Quit_dialog.class, new Intent(context, Quit_dialog.class)).setup().get();
	}

	private String touchBanner(Quit_dialog dialog) {
		long now = SystemClock.uptimeMillis();
		// One ACTION_DOWN at the origin is enough for the banner's touch handler to start an
		// activity, and the helper returns that Intent's data string.
		dialog.findViewById(R.id.webView1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		return shadowOf(dialog).getNextStartedActivity().getDataString();
	}

	@Test
	public void quitYesClosesTheMainMenuAndNoClosesTheDialog() throws Exception {
		pull_up_main main = launch();
		Intent ask = new Intent(main, Quit_dialog.class);
		// The dialog is started for a result with the main menu's request code, so its answer can
		// be fed back to the menu below.
		main.startActivityForResult(ask, pull_up_main.REQ_CODE);
		Quit_dialog dialog = next(main, Quit_dialog.class);
		dialog.findViewById(R.id.yes_nappi).performClick();
		assertEquals(66, shadowOf(dialog).getResultCode());
		assertTrue(dialog.isFinishing());
		// Delivering the dialog's code 66 to the main menu makes the menu finish.
		shadowOf(main).receiveResult(ask, 66, shadowOf(dialog).getResultIntent());
		assertTrue(main.isFinishing());

		Quit_dialog again = quit();
		again.findViewById(R.id.no_nappi).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void quitBannersLeadToTheStoreOrTheWeb() {
		network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
		Quit_dialog online = quit();
		assertEquals("http://banners.example/banneri/banneri.html", touchBanner(online));
		online.findViewById(R.id.thrasheri_banneri).performClick();
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(online).getNextStartedActivity().getDataString());

		// Wifi goes back to disconnected before a fresh dialog is built, so the new dialog sees no
		// connection.
		offline();
		Quit_dialog offline = quit();
		assertEquals(R.drawable.rating_banner,
				shadowOf(offline.findViewById(R.id.webView1).getBackground()).getCreatedFromResId());
		assertEquals("market://details?id=org.JR.pull_up", touchBanner(offline));
	}

	@Test
	public void unlockScreenShowsThePointsAndUnlockSavesTheFlag() throws Exception {
		// Points are read from the unlocker preferences, so the 7 saved here appears in the screen
		// text.
		context.getSharedPreferences("unlocker", 0).edit().putInt("total_points", 7).commit();
		ActivityController<unlock_extra> controller = Robolectric.buildActivity(unlock_extra.class, new Intent(context, unlock_extra.class)).setup();
		unlock_extra screen = controller.get();
		assertEquals("You have currently 7 points", text(screen, R.id.your_points_text));
		screen.unlock();
		assertEquals("1/", read("unlock.dat"));

		// After destroy, no thread may still run the screen's nested-class code. The loop polls up
		// to 20 times at 100 ms, about two seconds, before asserting.
		controller.destroy();
		for (int wait = 0; wait < 20 && runningIn(unlock_extra.class); wait++) {
			Thread.sleep(100);
		}
		assertFalse(runningIn(unlock_extra.class));
	}

	/** Whether some thread is running code of {@code type}. */
	private static boolean runningIn(Class<?> type) {
		// Matches only frames whose class name is the outer name plus a dollar sign, that is
		// nested and anonymous classes; frames of the outer class itself don't count.
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().startsWith(type.getName() + "$"));
	}

	@Test
	public void appWallShowsCloseOnceLoadedAndClosesOnIt() {
		AdViewLBWall wall = Robolectric.buildActivity(AdViewLBWall.class, new Intent(context, AdViewLBWall.class)).setup().get();
		WebView page = wall.findViewById(R.id.adWebView);
		View close = wall.findViewById(R.id.app_wall_close);
		assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, close.getVisibility());

		// The test calls the client's page-finished callback itself, and that call is what reveals
		// the close button.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertTrue(wall.isFinishing());
	}
}
