/*
 * Shows the player's stored point total and a tinted button in a custom font, and starts a
 * background thread that counts ticks every 200 ms until the activity is destroyed. Points are
 * loaded in onCreate from the "unlocker" preferences, and tallennaArvot writes them back there. A
 * separate "banneri" preferences file holds a banner string. unlock writes a marker into a private
 * file. The volatile running flag is the only state that the UI thread and the worker thread
 * share.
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
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class unlock_extra extends Activity implements View.OnClickListener 
{
	private TextView unlock_teksti;
	private TextView total_points_text;
	private Button unlock_button2;
	
	private int ticks = 0;
	private String userID = "test";
	private int total_points = 0;
	/**
	 * Volatile so the worker thread sees the false written by onDestroy on the UI thread instead
	 * of a cached true.
	 */
	private volatile boolean running = true;
	
	// API-keys + IDs
	private String sponsorpay_token = "YOUR_SPONSORPAY_TOKEN";
	private String sponsorpay_id = "YOUR_SPONSORPAY_APP_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlock_extra);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		unlock_teksti = (TextView) findViewById(R.id.unlock_text);
		Typeface t = Typeface.createFromAsset(getAssets(), "komi.ttf");
		unlock_teksti.setTypeface(t);
		
		// get unique device ID
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Replaces the "test" default with the value the telephony service reports.
		userID = mTelephonyMgr.getDeviceId(); 
		
		total_points_text = (TextView) findViewById(R.id.your_points_text);
		total_points_text.setTypeface(t);
		
		unlock_button2 = (Button) findViewById(R.id.unlock_button2);
		unlock_button2.setOnClickListener(this);
		unlock_button2.setTypeface(t);
		// An alpha of 110 out of 255 leaves the background about 43% opaque, and MULTIPLY with
		// yellow keeps only the red and green channels.
		unlock_button2.getBackground().setAlpha(110);
		unlock_button2.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
		
		// Must run after total_points_text is assigned, because lataaArvot sets its text.
		lataaArvot();
		
		gameThread();

	}

	public void gameThread()
	{
	     Thread t = new Thread(new Runnable() 
	     {
	       public void run() 
	       {
	         // The loop runs until onDestroy clears running.
	         while(running) 
	         {
	           // ticks counts 0..99999 and wraps to 0; at one tick per 200 ms a full cycle takes
	           // 100000 × 0.2 s = 20000 s, about 5.5 hours.
	           ticks++;
	           if (ticks==100000)
	        	   ticks=0;
	            
	           try {
	              // Any exception from the sleep is swallowed, so an interrupt just starts the
	              // next tick early.
	              Thread.sleep(200);
	            } catch(Exception e) {}
	         } 
	       } 
	     });
	     t.start();
	}
	
	@Override
	public void onClick(View v) 
	{
		v.getId();
	}

    public void unlock() {
    	String sp_content = "1/";
    	String FILENAME = "unlock.dat";
    	// MODE_PRIVATE truncates the file, so unlock.dat ends up holding exactly "1/" after each
    	// call.
    	WriteSettings(this, FILENAME, sp_content);
		
	}
    
	// Read banner string from shared preferences
	public static String getBanneri(Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("banneri", Context.MODE_WORLD_READABLE);
	    // Returns an empty string when no banner has been saved yet.
	    String banneri_data = prefs.getString("banneri", "");
	    return banneri_data;
	}
	public void WriteSettings(Context context, String FILENAME,String data){
        FileOutputStream fos = null;
        OutputStreamWriter out = null;
        try{
            // The file is opened through this activity rather than the context argument.
            fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
            out = new OutputStreamWriter(fos);
            out.write(data);
            out.flush();
        }catch(Exception e){
        	e.printStackTrace();
        } finally {
        	try {
    			// Closing the writer first flushes it and closes fos beneath it, so the second
    			// close has no further effect.
    			if (out != null) out.close();
    			if (fos != null) fos.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The worker sees this within one 200 ms sleep and then exits.
		running = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	public void lataaArvot() 
	{
		SharedPreferences settings = getSharedPreferences("unlocker", 0);
		// Mode 0 is private, and a missing key gives 0, so a first run shows "You have currently 0
		// points".
		this.total_points = settings.getInt("total_points", 0);
	
		total_points_text.setText("You have currently " + total_points + " points");
	}
	
	public void tallennaArvot() 
	{
		SharedPreferences settings = getSharedPreferences("unlocker", 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("total_points", total_points);
		// commit writes to disk before returning, so a later read sees the new total.
		editor.commit();
	}	
	
	// Save banner string to shared preferences
	public void tallennaBanneri(String tallenna_banneri) {
	    SharedPreferences prefs = getSharedPreferences("banneri", Context.MODE_WORLD_READABLE);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("banneri", tallenna_banneri);
	    editor.commit();
	}
}
