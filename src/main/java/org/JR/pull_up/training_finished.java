/*
 * End-of-workout screen that takes the level and paikka from its caller's extras and saves the
 * user's choice before closing. The yellow button keeps paikka as it is and, at 45, also marks the
 * level done in radat.dat. The two red buttons step paikka back by 5 or 10 to repeat today's or
 * the previous workout. Each choice rewrites paikka_vaikeus.dat in the "paikka/vaikeus/" form the
 * main menu parses, then finishes. An interstitial ad loads only when the SavedData adfree counter
 * is zero or below, and shows as soon as it loads.
 */
package org.JR.pull_up;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

public class training_finished extends Activity implements View.OnClickListener  {
  
	 private TextView teksti;
   	 /**
   	  * Nine completion flags, one per level 1 to 9, stored slash-joined in radat.dat. The array is
   	  * created only when a level is finished.
   	  */
   	 private int[] radat;
   	 private String vali;
   	
   	private int vaikeusaste;
	private int paikka;
	
	private InterstitialAd mInterstitialAd;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_finished);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ImageView unlockall = (ImageView)findViewById(R.id.pc_button);
        // Hidden, and its listener is empty, so the view has no effect.
        unlockall.setVisibility(View.GONE);unlockall.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) { }
		});
          
        Bundle extras = getIntent().getExtras(); 
 		vaikeusaste = extras.getInt("vaikeus");
 		paikka = extras.getInt("paikka"); 
        Typeface font = Typeface.createFromAsset(getAssets(), "komi.ttf");
  
    
        teksti = (TextView)findViewById (R.id.training_finished_title);
 		teksti.setTypeface(font);
 		
		Button proceed_to_next_level_button = (Button) findViewById(R.id.proceed_to_next_button);
		proceed_to_next_level_button.setOnClickListener(this); 
		proceed_to_next_level_button.setTypeface(font);
		proceed_to_next_level_button.getBackground().setAlpha(130);
		proceed_to_next_level_button.getBackground().setColorFilter(Color.YELLOW,PorterDuff.Mode.MULTIPLY);
        
        // Only a finished level replaces the title text; otherwise the layout's text stays.
        if(paikka == 45){
        	teksti.setText("Gongratulations you have completed level " + vaikeusaste + "\n You should be strong enough to move to the next level\n If you did not complete all the sets choose one of the red buttons.");
        }
        Button today_again_button = (Button) findViewById(R.id.today_again_button);
        today_again_button.setOnClickListener(this); 
        today_again_button.setTypeface(font);
        today_again_button.getBackground().setAlpha(130);
        today_again_button.getBackground().setColorFilter(Color.RED,PorterDuff.Mode.MULTIPLY);
        
        Button workout_before_button = (Button) findViewById(R.id.workout_before_button);
        workout_before_button.setOnClickListener(this); 
        workout_before_button.setTypeface(font);
        workout_before_button.getBackground().setAlpha(130);
        workout_before_button.getBackground().setColorFilter(Color.RED,PorterDuff.Mode.MULTIPLY);
		
        
        
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		mInterstitialAd.setAdListener(new AdListener() {
		    public void onAdLoaded() {
		        // Code to be executed when an ad finishes loading.
		    	 if (mInterstitialAd.isLoaded()) {
				        mInterstitialAd.show();
				    }
		    	
		    	
		    }

		    public void onAdFailedToLoad(int errorCode) {
		        // Code to be executed with an ad request fails.
		    }

		    public void onAdOpened() {
		        // Code to be executed when an ad opens an overlay that
		        // covers the screen.
		        
		    }

		    public void onAdLeftApplication() {
		        // Code to be executed when the user has left the app.
		    }

		    public void onAdClosed() {
		        // Code to be executed when when the interstitial ad is closed.
		       
		    }
		    
		    
		    
		    public void onAdClicked() {
		    }
		});
		SharedPreferences preferences = getSharedPreferences("SavedData", 0);
		int adfree = preferences.getInt("adfree", 0);
		// This screen only reads the counter and never lowers it, so in this code ad-free runs are
		// spent only by the main menu.
		if(adfree <= 0){
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}
		
    
    }         
    
    @Override
	public void onClick(View btn_cycle) {  
    	
		  switch(btn_cycle.getId()){
		  case R.id.proceed_to_next_button: //NEXT LEVEL
			// Built from the unchanged paikka, so paikka 45 on level 3 gives "45/3/".
			vali = paikka + "/" + vaikeusaste + "/";
        	if(paikka == 45){
        		//save the status of this level!
        		
        		radat = new int[9];
        		
        		// If radat.dat can't be read or parsed, all nine flags are reset to 0, including
        		// any already parsed.
        		try{
    				LataaRadat();
    			}catch (Exception e) {
    				for (int i=0; i < radat.length; i++) {
        				radat[i] = 0;  
        			}
    			}
        		// The level must be 1 to 9 or the index is out of range. Level 3 sets radat[2], so
        		// a fresh file becomes "0/0/1/0/0/0/0/0/0/".
        		radat[vaikeusaste-1] = 1;
        		WriteSettings(this, "radat.dat", (radat[0] + "/" + radat[1] + "/" + radat[2] + "/" + radat[3] + "/" + radat[4] + "/" + radat[5] + "/" + radat[6] + "/" + radat[7] + "/" + radat[8] + "/"));
        	}
        	// Written for unfinished levels too, saving the current paikka so Continue on the menu
        	// resumes from it.
        	WriteSettings(this, "paikka_vaikeus.dat", vali);
        	finish();
        	        	
        	
        	
            break;	  
		  case R.id.today_again_button: //AGAIN
			  // Steps back one step of 5, so 20 becomes 15 and the same workout is offered again.
			  paikka = paikka - 5;
			  vali = paikka + "/" + vaikeusaste + "/";
		  	WriteSettings(this, "paikka_vaikeus.dat", vali);
			finish();
           break;
	
		  case R.id.workout_before_button: //WORKOUT BEFORE
			  
			  // Needs paikka of at least 10 so that subtracting 10 can't go negative. 15 becomes
			  // 5, while 5 shows the toast and keeps this screen open.
			  if(paikka > 9){
				  paikka = paikka-10;
				  vali = paikka + "/" + vaikeusaste + "/"; 
				  WriteSettings(this, "paikka_vaikeus.dat", vali);
				   finish();
			  }else{
				  Toast.makeText(this, "THIS WAS YOUR FIRST WORKOUT WITH THIS DIFFUCULTY! Choose different difficulty or try todays workout again.", Toast.LENGTH_LONG).show();
			  }
  	        break;  
         
		  
		  }  
	}
	 
/**
 * Replaces the app-private file's contents in private mode. Errors are printed, and only the
 * streams that were opened get closed.
 */
public void WriteSettings(Context context, String file, String data) {
    FileOutputStream fOut = null;
    OutputStreamWriter osw = null;

    try{
        fOut = openFileOutput(file, MODE_PRIVATE);
        osw = new OutputStreamWriter(fOut); 
        osw.write(data);
        osw.flush();
        
    
    } catch (Exception e) {
        e.printStackTrace();
        
       
    } finally {
        try {
            if (osw != null) osw.close();
            if (fOut != null) fOut.close();
        } catch (IOException e) {
            e.printStackTrace();           
           
        }
    }
}
	/**
	 * Fills radat from the first nine slash-separated numbers, so radat must already be allocated.
	 * A null read or fewer than nine tokens throws, and onClick catches it.
	 */
	public void LataaRadat() {
		String rivi = ReadSettings(this, "radat.dat");
		  StringTokenizer erotin_lukemiseen = new StringTokenizer(rivi, "/");
		  radat[0]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[1]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[2]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[3]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[4]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[5]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[6]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[7]=Integer.parseInt(erotin_lukemiseen.nextToken());
		  radat[8]=Integer.parseInt(erotin_lukemiseen.nextToken());
		
		}
	 /**
	  * Reads up to 5000 characters in one call and keeps the whole buffer, NUL tail included.
	  * LataaRadat's nine tokens come before that tail.
	  */
	 public String ReadSettings(Context context, String file){
		 	FileInputStream fIn = null;
	        InputStreamReader isr = null;
	
	        char[] inputBuffer = new char[5000];
	        String data = null;
	
	        try{
	            fIn = openFileInput(file);
	            isr = new InputStreamReader(fIn);
	            isr.read(inputBuffer);
	            data = new String(inputBuffer);	          
	            return data;
	        } catch (Exception e) {
	            e.printStackTrace();	           
	           
	        } finally {
	            try {
	                isr.close();
	                fIn.close();
	            } catch (IOException e) {
	                e.printStackTrace();	               
	               
	            }
	        }
	        return data;
	    }
	
	
}
