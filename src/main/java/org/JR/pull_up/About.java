/*
 * Shows the instructions screen: inflates the about layout, then gives its text view a typeface
 * loaded from a font file in the app's assets.
 */
package org.JR.pull_up;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

/**
 * INSTRUCTIONS: tells how the training works.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		TextView teksti = (TextView) findViewById(R.id.about_text);
		teksti.setTypeface(Typeface.createFromAsset(getAssets(), "komi.ttf"));
	}
}
