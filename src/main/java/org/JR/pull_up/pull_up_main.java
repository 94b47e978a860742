/*
 * Main menu that styles five buttons and routes taps to the new-cycle, continue, progress,
 * instructions and web-page screens. Saved progress lives in the private file paikka_vaikeus.dat
 * as "paikka/vaikeus/". LataaVaikeus_paikka parses that file through ReadSettings, and the
 * continue and progress taps reread it each time, so values written by other screens since
 * onCreate are seen. An "adfree" counter in the SavedData preferences is set to 3 by a reward.
 * Each menu creation spends one of those before rewarded ads load again, and a loaded rewarded ad
 * is shown at once.
 */
package org.JR.pull_up;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

public class pull_up_main extends Activity implements View.OnClickListener, RewardedVideoAdListener {
	
	private final int interval = 1000 * 12;
	private Handler handler = new Handler();
	/**
	 * Empty runnable that onKeyDown and onDestroy clear from handler's queue.
	 */
	private Runnable runnable = new Runnable(){
		public void run() {
			
		}
	};
	private RewardedVideoAd mRewardedVideoAd;
	
	/**
	 * Both stay 0 until a saved file is read. In onClick, vaikeus 0 means no cycle has been
	 * started and paikka 45 means the last level was finished.
	 */
	private int paikka;
	private int vaikeus;
	
	// try to restore the saved progress, otherwise start with no progress
	{
		// Runs at construction, before onCreate. Any exception while reading or parsing leaves
		// both values at zero.
		try{
			LataaVaikeus_paikka();
		}catch(Exception e){
			vaikeus = 0;
			paikka = 0;
		}
	}
	
	TextView teksti;
	private Typeface font;
	protected static final int SUB_ACTIVITY_REQUEST_CODE = 0;
	
	/**
	 * Only a result for this request code that carries result code 66 makes onActivityResult close
	 * the menu.
	 */
	static final int REQ_CODE = 1;
	
		@Override
		protected void onStart() {
		    super.onStart();
		    
		}
	
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	             
	        
			setContentView(R.layout.main);
	         font = Typeface.createFromAsset(getAssets(), "komi.ttf");
	         teksti = (TextView)findViewById (R.id.main_title);
	         teksti.setTypeface(font);
	        
	         
	         setVolumeControlStream(AudioManager.STREAM_MUSIC);
			 Button new_cycle_button = (Button) findViewById(R.id.new_cycle_button1);
	         new_cycle_button.setOnClickListener(this); 
	         new_cycle_button.setTypeface(font);
	         // Alpha 130 of 255 makes the background partly see-through, and the yellow MULTIPLY
	         // filter tints it. Every menu button gets the same styling.
	         new_cycle_button.getBackground().setAlpha(130);
	         new_cycle_button.getBackground().setColorFilter(Color.YELLOW,PorterDuff.Mode.MULTIPLY);
	         
	         Button continue_cycle_button = (Button) findViewById(R.id.continue_cycle_button1);
	         continue_cycle_button.setOnClickListener(this); 
	         continue_cycle_button.setTypeface(font);
	         continue_cycle_button.getBackground().setAlpha(130);
	         continue_cycle_button.getBackground().setColorFilter(Color.YELLOW,PorterDuff.Mode.MULTIPLY);
	         
	         Button instructions_button = (Button) findViewById(R.id.instructions_button1);
	         instructions_button.setOnClickListener(this); 
	         instructions_button.setTypeface(font);
	         instructions_button.getBackground().setAlpha(130);
	         instructions_button.getBackground().setColorFilter(Color.YELLOW,PorterDuff.Mode.MULTIPLY);
	         
	         Button progress_button = (Button) findViewById(R.id.progress_button1);
	         progress_button.setOnClickListener(this); 
	         progress_button.setTypeface(font);
	         progress_button.getBackground().setAlpha(130);
	         progress_button.getBackground().setColorFilter(Color.YELLOW,PorterDuff.Mode.MULTIPLY);
	         
	         
	         
	         Button unlock_extra_button = (Button) findViewById(R.id.unlock_extra_main_button);
	         unlock_extra_button.setOnClickListener(this); 
	         unlock_extra_button.setTypeface(font);
	         unlock_extra_button.getBackground().setAlpha(130);
	         unlock_extra_button.getBackground().setColorFilter(Color.YELLOW,PorterDuff.Mode.MULTIPLY);
	         
			 // Wires the icon and calls AppRater before any ad setup runs.
			 loadExtra();
			 
			 MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
	        	
			 mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
			 // Registering this activity as listener routes ad events to the callbacks at the end
			 // of the class, where a finished load triggers show.
			 mRewardedVideoAd.setRewardedVideoAdListener(this);
			 
			SharedPreferences preferences = getSharedPreferences("SavedData", 0);
			int adfree = preferences.getInt("adfree", 0);
			// Example: after a reward sets 3, the next three menu creations lower it to 2, 1 and 0
			// without loading an ad, and the fourth loads one. commit writes synchronously, so the
			// decrement is stored before the screen goes on.
			if(adfree > 0){
				SharedPreferences.Editor savedata=preferences.edit();
				adfree = adfree - 1;
				savedata.putInt("adfree", adfree);
				savedata.commit();
			}else{
				mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
			}
		}
		
	
	    /**
	     * Makes the facebook_icon view open a browser page through ACTION_VIEW with the browsable
	     * category, then passes this activity to AppRater.app_launched.
	     */
	    public void loadExtra(){
	    	ImageView facebook = (ImageView) findViewById(R.id.facebook_icon);
			facebook.setOnClickListener(new View.OnClickListener() {
				@Override
	            public void onClick(View v) { 
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.addCategory(Intent.CATEGORY_BROWSABLE); 
					i.setData(Uri.parse("http://www.facebook.com/pages/Example-Developer")); 
					startActivity(i);
				}
			});
			
			AppRater.app_launched(this);
	 }
	    
	    @Override
		public void onClick(View btn_cycle) {
		switch(btn_cycle.getId()) {
        case R.id.new_cycle_button1: // NEW CYCLE
        	
        	Intent new_cycle_intent = new Intent(this, new_cycle.class); 	
        startActivity(new_cycle_intent);	
         break;
        case R.id.continue_cycle_button1: // CONTINUE
        	// Rereads the file rather than trusting the fields, because training_finished may have
        	// rewritten it since this menu was created. On failure the old field values stay,
        	// except that paikka may already be updated if only the second number fails.
        	try{
				LataaVaikeus_paikka();
			}catch(Exception e){
				
			}			
            // paikka 45 is checked before vaikeus, so a completed level gets the new-cycle advice
            // even though vaikeus is nonzero.
            if(paikka != 45){
	        	if(vaikeus != 0){
	        		
	        			Intent continue_intent = new Intent(this,continue_cycle.class); 
	
	        		// continue_cycle receives both saved numbers under the same keys that
	        		// training_finished reads back.
	        		continue_intent.putExtra("vaikeus", vaikeus); 
	        		continue_intent.putExtra("paikka", paikka);
	        		startActivity(continue_intent);
	        		       
	        	}else{
	        		Toast.makeText(this, "You need to start cycle first", Toast.LENGTH_LONG).show();
	        	}
	        }else{
	        	Toast.makeText(this, "Last time you you exercised you finished level " + vaikeus + ". Choose new cycle and try harder level.", Toast.LENGTH_LONG).show();
	        }
         break;
            
        case R.id.progress_button1: // PROGRESS 
        	try{
				LataaVaikeus_paikka();
			}catch(Exception e){
				
			}			
            // Unlike continue, a finished level (paikka 45) still opens the progress screen, which
            // then shows 9 of 9 days.
            if(vaikeus != 0){
            	Intent progress_intent = new Intent(this, progress.class);
            	 
        			progress_intent.putExtra("vaikeus", vaikeus); 
        			progress_intent.putExtra("paikka", paikka); 
        			
        			startActivity(progress_intent);
        		         
    		}else{
    			 Toast.makeText(this, "You need to start cycle first", Toast.LENGTH_LONG).show();
    		}                
         break;
        case R.id.instructions_button1: // INSTRUCTIONS
        	Intent about_intent = new Intent(this, About.class); 	
       	startActivity(about_intent);	   	
       break;   
       
        
        case R.id.unlock_extra_main_button:{
        	 Intent i = new Intent();
	         i.setAction(Intent.ACTION_VIEW);
	         i.addCategory(Intent.CATEGORY_BROWSABLE);
	         i.setData(Uri.parse("http://developer.example/halloffame.html"));
	         startActivity(i);
	         break;
        }
        
          	
		}
		
	
		}
	
	/**
	 * Parses the first two slash-separated numbers, paikka then vaikeus; "10/3/" gives paikka 10
	 * and vaikeus 3. The NUL characters left from ReadSettings' buffer form a later token that is
	 * never parsed. A null string or one with fewer than two tokens throws, and every caller
	 * catches it.
	 */
	public void LataaVaikeus_paikka() {
		String rivi = ReadSettings(this, "paikka_vaikeus.dat");
		StringTokenizer erotin_lukemiseen = new StringTokenizer (rivi, "/");	
		
		paikka = Integer.parseInt(erotin_lukemiseen.nextToken());			
		vaikeus = Integer.parseInt(erotin_lukemiseen.nextToken());
		}
	 /**
	  * Reads up to 5000 characters from the app-private file in one read call, then builds a
	  * String from the whole buffer, so the unused tail is NUL characters. Exceptions from opening
	  * or reading are printed, not rethrown, before the finally block closes both streams.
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
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Clears the runnable and finishes, then still lets super handle the key.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	 		handler.removeCallbacks(runnable);
	         pull_up_main.this.finish();
	     }

	     return super.onKeyDown(keyCode, event);
	 }
	 
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     if ((requestCode == REQ_CODE) && (resultCode == 66)) {
	    	     finish(); 
	    	  
	     }
	 }
	 
	 /**
	  * Opens the app-wall URL in whatever activity handles ACTION_VIEW.
	  */
	 public void startAppwall() {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID"))); 
	} 
	 
	 
		/**
		 * Replaces the app-private file's contents with data, since private mode does not append.
		 * Errors are printed, and the null checks make finally close only the streams that were
		 * opened.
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
	
	 public void launchDialog() {
		 Dialog dlg = new Dialog(this);
			dlg.setContentView(R.layout.custom_dialog);
			TextView teksti = (TextView)dlg.findViewById (R.id.custom_dialog_text);
			teksti.setTypeface(font);
			dlg.setTitle("");
			Button closebtn = (Button)dlg.findViewById(R.id.dialog_close);
			
			Button startbtn = (Button)dlg.findViewById(R.id.dialog_start);
			startbtn.setTypeface(font);
			closebtn.setTypeface(font);
			
			
			
			closebtn.setOnClickListener(new View.OnClickListener()
			{        
			        public void onClick(View v)
			        {
			        	dlg.dismiss();      
			        }      
			});   
			startbtn.setOnClickListener(new View.OnClickListener()
			{        
			        public void onClick(View v)
			        {
			        	Intent i = new Intent(Intent.ACTION_VIEW); 
			   	     i.setData(Uri.parse("market://details?id=org.JR.lucky_slotmachine"));
			   	 startActivity(i);

			        	dlg.dismiss();      
			        }      
			});   
			
			dlg.show();
	 }
	 
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        handler.removeCallbacks(runnable);
	    }


	    @Override
	    public void onRewardedVideoAdLoaded() {
	        // Shows the rewarded video as soon as it finishes loading, with no user tap needed.
	        if (mRewardedVideoAd.isLoaded()) {
	            mRewardedVideoAd.show();
	        }
	    }

	    @Override
	    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
	        Toast.makeText(getBaseContext(), "Thanks you for supporting the development of this application! Your next 3 training sessions will be ad-free!", Toast.LENGTH_LONG).show();
	        Toast.makeText(getBaseContext(), "Thanks you for supporting the development of this application! Your next 3 training sessions will be ad-free!", Toast.LENGTH_LONG).show();
	        // Sets rather than adds, so a reward before earlier ad-free runs are used up still
	        // leaves exactly three. training_finished reads the same key.
	        SharedPreferences preferences = getSharedPreferences("SavedData", 0);
	        SharedPreferences.Editor savedata=preferences.edit();
	        savedata.putInt("adfree", 3);
	        savedata.commit();
	    }

	    @Override
	    public void onRewardedVideoAdOpened() { }

	    @Override
	    public void onRewardedVideoStarted() { }

	    @Override
	    public void onRewardedVideoAdClosed() { }

	    @Override
	    public void onRewardedVideoAdLeftApplication() { }

	    /**
	     * A failed load shows nothing and is not retried in this class.
	     */
	    @Override
	    public void onRewardedVideoAdFailedToLoad(int i) { }

	    @Override
	    public void onRewardedVideoCompleted() { }
	    
}
