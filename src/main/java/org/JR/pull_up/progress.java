/*
 * Shows the level and day count passed in the caller's extras. It fills a progress bar and two
 * text views, all in the komi.ttf font.
 */
package org.JR.pull_up;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

public class progress extends Activity {

	private int vaikeusaste;
	private int paikka;
	private TextView teksti, teksti2;
	private ProgressBar myProgressBar;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        Typeface font = Typeface.createFromAsset(getAssets(), "komi.ttf");
        
        Bundle extras = getIntent().getExtras(); 
		// A missing key reads as 0 through Bundle.getInt.
		vaikeusaste = extras.getInt("vaikeus");
		paikka = extras.getInt("paikka"); 
		
		myProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		myProgressBar.setProgress(paikka);
		
		teksti2 = (TextView)findViewById (R.id.progress_teksti2);
		teksti2.setTypeface(font);
		teksti = (TextView)findViewById (R.id.progress_teksti);
		teksti.setTypeface(font);
		
		
		// Days are found by integer division by 5, so paikka 23 shows 4 of 9 days and 45 shows 9.
		teksti.setText("Your current progress on lvl " + vaikeusaste + "\n You have completed "+ paikka/5 +" of 9 days." );
		
		// For level 6 the second text view is not set here and keeps its layout text.
		if(vaikeusaste != 6){
			teksti2.setText("When you have completed this level you should be strong enough to move to the next one.");
			
			
		}
		
    }            
      
	
}
