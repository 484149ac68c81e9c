/*
 * Runs the game as a full-screen activity around an OpenGL surface and connects it to Android
 * services: preference storage for settings, local high scores and saved progress, a remotely
 * tuned ANR watchdog, ad consent, Play Games leaderboards and achievements, and an online score
 * fetch. Much of the state sits in static fields that MenuScreen, MenuRenderer and GameProgress
 * also read and write. Game code reaches the UI through messageHandler, whose "decide" string
 * picks a toast, a name dialog or a prompt. The preference fields stay null until uiHandler's
 * message 1 runs initViews, so the static helpers that read preferences depend on that message
 * having been handled first.
 */
package com.ralrozo.swipedcandy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdsManager;
import anr.AnrLifecycleObserver;
import anr.AnrWatchdog;
import app.gl.SpriteRenderer;
import compat.WindowAttributesHelper;
import game.ui.GameConstants;
import game.ui.GameContextHolder;
import game.ui.MoreGamesView;
import game.ui.R;
import game.ui.ShareHelper;
import games.GameServicesHelper;
import startup.ActivityStartup;

public class GameActivity extends Activity implements View.OnTouchListener, GameServicesHelper.Listener{
	 /**
	  * Parent view from game_layout. Its measured size becomes screenWidth and screenHeight, and
	  * initViews adds nameField to it.
	  */
	 public RelativeLayout rootLayout;
	 public GLSurface glSurface;	 
	 /**
	  * True while one of this class's prompt dialogs is open. The "alert" message path skips
	  * showPromptDialog while it is set, so a second prompt cannot stack on top of the first.
	  */
	 static boolean dialogShowing;
	 protected static boolean resumed;
	 /**
	  * False from onCreate until uiHandler has handled message 1 and run initViews.
	  */
	 boolean gameReady; 
	 /**
	  * Each of these preference objects and editors is assigned in initViews and is null before
	  * then.
	  */
	 static SharedPreferences gameStatePrefs;	 
	 public static SharedPreferences.Editor gameStateEditor;
	 private static SharedPreferences scorePrefs;
	 public static SharedPreferences menuPrefs;
	 static boolean initialized;
	 public static SharedPreferences.Editor menuEditor;
	 /**
	  * Is -1 before any fetch. fetchScores sets it to 0 on entry, 1 when an exception is caught,
	  * and 2 when parsing finishes or when it is called with nonet.
	  */
	 public static int fetchStatus = -1;
	 public static String responseText;
	 // Where fetchTopScores/fetchRecentScores POST; a run names its own with -Dscores.url.
	 static String scoresUrl = System.getProperty("scores.url", "https://scores.example/scores/");
	 public static boolean soundOn, musicOn, hintsOn;	
	/**
	 * gameMode takes the values 0 to 6 and selects both the local score table in loadScores and
	 * the query parameters in the fetch methods. topLevel and topScore come from slot 0 of the
	 * local table.
	 */
	public static int topLevel,gameMode;
	public static long topScore = 0;
	public static int screenHeight, screenWidth;
	public static EditText nameField;	 
	 public static MenuScreen currentGame;
	 public static GameServicesHelper gameServicesHelper;
	 static boolean saveDirty;
	 private  static FirebaseAnalytics analytics;	
	 String playerName;
	 private boolean quitPending = false;
	 static int resumeLevel;	 
	 /**
	  * Seconds since the epoch, read from menuPrefs in setupExceptionHandler and compared against
	  * the current time in needsRefresh.
	  */
	 long lastPromptTime = 0;
	 /**
	  * Measured in seconds, since needsRefresh is given currentTimeMillis divided by 1000. It is
	  * final, so the constructor must assign it.
	  */
	 final long timeoutPeriod;
	 /**
	  * Created in onCreate on the main looper. Message 1 initialises the views and settings, 10
	  * and 11 show store toasts, and 2 finishes the activity.
	  */
	 static Handler uiHandler;
	Handler messageHandler;
	ConsentInformation consentInfo;
	public ShareHelper shareHelper;
	public MoreGamesView moreGamesView;
	private FirebaseRemoteConfig remoteConfig;
	
	public static GameServicesHelper getGameServicesHelper() {		
		 return gameServicesHelper;	 
	 }
	 
	 /**
	  * Does nothing unless MenuRenderer.showScores is set. gameMode 0 to 6 picks the key stem cl,
	  * sp, gm, ta1, ta5, ta10 or ta30, and any other mode leaves the arrays untouched. Each of the
	  * ten slots reads three keys, so gameMode 3, slot 2 reads "Swipedv1.0.0_ta1score2". Missing
	  * keys fall back to "Player", 0 and level 1. scorePrefs must already be set by initViews.
	  */
	 public static void loadScores() {
			if(MenuRenderer.showScores) {
				switch(gameMode) {
				case 0:
				for (int i = 0; i < 10; ++i) {
					MenuRenderer.highScoreNames[i] = GameActivity.scorePrefs.getString("Swipedv1.0.0_clname" + i, "Player");
					MenuRenderer.highScoreScores[i] = GameActivity.scorePrefs.getLong("Swipedv1.0.0_clscore" + i, 0);
					MenuRenderer.highScoreLevels[i] = GameActivity.scorePrefs.getInt("Swipedv1.0.0_cllevel" + i, 1);
					if(i == 0) {
						topLevel = GameActivity.scorePrefs.getInt("Swipedv1.0.0_cllevel" + i, 1);
						topScore = GameActivity.scorePrefs.getLong("Swipedv1.0.0_clscore" + i, 0);
						
					}
				}
				break;
				case 1:
					for (int i = 0; i < 10; ++i) {
						MenuRenderer.highScoreNames[i] = GameActivity.scorePrefs.getString("Swipedv1.0.0_spname" + i, "Player");
						MenuRenderer.highScoreScores[i] = GameActivity.scorePrefs.getLong("Swipedv1.0.0_spscore" + i, 0);
						MenuRenderer.highScoreLevels[i] = GameActivity.scorePrefs.getInt("Swipedv1.0.0_splevel" + i, 1);
						if(i == 0) {
							topLevel = GameActivity.scorePrefs.getInt("Swipedv1.0.0_splevel" + i, 1);
							topScore = GameActivity.scorePrefs.getLong("Swipedv1.0.0_spscore" + i, 0);
							
						}
					}
					break;
				case 2:
					for (int i = 0; i < 10; ++i) {
						MenuRenderer.highScoreNames[i] = GameActivity.scorePrefs.getString("Swipedv1.0.0_gmname" + i, "Player");
						MenuRenderer.highScoreScores[i] = GameActivity.scorePrefs.getLong("Swipedv1.0.0_gmscore" + i, 0);
						MenuRenderer.highScoreLevels[i] = GameActivity.scorePrefs.getInt("Swipedv1.0.0_gmlevel" + i, 1);
						if(i == 0) {
							topLevel = GameActivity.scorePrefs.getInt("Swipedv1.0.0_gmlevel" + i, 1);
							topScore = GameActivity.scorePrefs.getLong("Swipedv1.0.0_gmscore" + i, 0);
							
						}
					}
					
					break;
				case 3:
					for (int i = 0; i < 10; ++i) {
						MenuRenderer.highScoreNames[i] = GameActivity.scorePrefs.getString("Swipedv1.0.0_ta1name" + i, "Player");
						MenuRenderer.highScoreScores[i] = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta1score" + i, 0);
						MenuRenderer.highScoreLevels[i] = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta1level" + i, 1);
						if(i == 0) {
							topLevel = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta1level" + i, 1);
							topScore = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta1score" + i, 0);
							
						}
					}
					break;
				case 4:
					for (int i = 0; i < 10; ++i) {
						MenuRenderer.highScoreNames[i] = GameActivity.scorePrefs.getString("Swipedv1.0.0_ta5name" + i, "Player");
						MenuRenderer.highScoreScores[i] = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta5score" + i, 0);
						MenuRenderer.highScoreLevels[i] = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta5level" + i, 1);
						if(i == 0) {
							topLevel = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta5level" + i, 1);
							topScore = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta5score" + i, 0);
							
						}
					}
					break;
				case 5:
					for (int i = 0; i < 10; ++i) {
						MenuRenderer.highScoreNames[i] = GameActivity.scorePrefs.getString("Swipedv1.0.0_ta10name" + i, "Player");
						MenuRenderer.highScoreScores[i] = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta10score" + i, 0);
						MenuRenderer.highScoreLevels[i] = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta10level" + i, 1);
						if(i == 0) {
							topLevel = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta10level" + i, 1);
							topScore = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta10score" + i, 0);
							
						}
					}
					break;
				case 6:
					for (int i = 0; i < 10; ++i) {
						MenuRenderer.highScoreNames[i] = GameActivity.scorePrefs.getString("Swipedv1.0.0_ta30name" + i, "Player");
						MenuRenderer.highScoreScores[i] = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta30score" + i, 0);
						MenuRenderer.highScoreLevels[i] = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta30level" + i, 1);
						if(i == 0) {
							topLevel = GameActivity.scorePrefs.getInt("Swipedv1.0.0_ta30level" + i, 1);
							topScore = GameActivity.scorePrefs.getLong("Swipedv1.0.0_ta30score" + i, 0);
							
						}
					}
					break;
				}
			}
		}
			
	 /**
	  * Suffixes 1, 2 and 3 hold sound, music and hints, with defaults true, true and false. These
	  * are the same keys saveSettings writes when it is given the "Swipedv1.0.0_settings" prefix.
	  */
	 public static void loadSettings() {
			soundOn = GameActivity.menuPrefs.getBoolean("Swipedv1.0.0_settings" + String.valueOf(1), true);
	        musicOn = GameActivity.menuPrefs.getBoolean("Swipedv1.0.0_settings" + String.valueOf(2), true);
	        hintsOn = GameActivity.menuPrefs.getBoolean("Swipedv1.0.0_settings" + String.valueOf(3), false);
	       
		}	
	 /**
	  * Tests only whether the package manager can find the store's package name.
	  * NameNotFoundException means it is absent; any other exception propagates to the caller.
	  */
	 public static boolean isPlayStoreInstalled(Context context) {
		    try
		    {
		        context.getPackageManager().getPackageInfo("com.android.vending", 0);
		         return true;
		    }
		    catch(PackageManager.NameNotFoundException e) { }

		    return false;
		}
	 @Override	 
	 public void onWindowFocusChanged(boolean hasFocus) {
	 	 super.onWindowFocusChanged(hasFocus);
	     if (hasFocus) {
	         getWindow(). getDecorView().setSystemUiVisibility(
	                   View.SYSTEM_UI_FLAG_LOW_PROFILE
	                   | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                   | View.SYSTEM_UI_FLAG_FULLSCREEN
	                   | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                   | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                   | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                   | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	     }
	 }
	 
@Override
protected void onStart() {
		
		super.onStart();
		}

	public static boolean isSoundOn() {
		return soundOn;
	}
	public static boolean isMusicOn() {
		return musicOn;
	}
	public static boolean isHintsOn() {
		return hintsOn;
	}
	public static int getTimeAttackMinutes() {
		return timeAttackMinutes;
	}
	static int timeAttackMinutes;
	/**
	 * Reads menuPrefs, so it must run after initViews; uiHandler's message 1 calls them in that
	 * order. It also decides MenuScreen.showMoreGamesPrompt before installing the handler.
	 */
	private void setupExceptionHandler() {
		
		// Converted to seconds to match the units of timeoutPeriod and of the stored timestamp.
		long now = System.currentTimeMillis() / 1000;
        lastPromptTime = GameActivity.menuPrefs.getLong("Swipedv1.0.0_cn_newtimeout", 0);
        MenuScreen.showMoreGamesPrompt = this.needsRefresh(now);
        // The existing default handler is captured before it is replaced, so every exception
        // except those on ad worker threads is still passed along the chain.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
			public void uncaughtException(Thread thread, Throwable throwable) {
                // Exceptions on ad worker threads are only logged
                if (thread.getName().startsWith("AdWorker"))
                {
                    Log.w("ADMOB", "AdWorker thread thrown an exception.", throwable);
                    return;
                }

                // When no earlier handler exists, the throwable is rethrown wrapped in a
                // RuntimeException, which leaves it uncaught.
                if (previous != null)
                {
                    previous.uncaughtException(thread, throwable);
                }
                else throw new RuntimeException("No default uncaught exception handler.", throwable);
            }
        });
	}
	// Adler-32 checksum over the string's characters
	static int adler32(String s)
	{
		// As a worked example, "a" gives a = 1 + 97 = 98 and b = 98, so the result is (98 << 16) |
		// 98 = 6422626.
		int a = 1;
		int b = 0;
		int m = 65521;
		for(int i = 0, len = s.length(); i < len; i++)
		{
			a = (a + s.charAt(i)) % m;
			b = (b + a) % m;
		}

		// Both sums stay below 65521, so each fits in 16 bits; b takes the high half and a the low
		// half.
		return (b << 16) | a;
	}
	/**
	 * Joins the two arguments with an underscore, so ("Start", 3) logs "Start_3" under the
	 * parameter "Lev_" of the "Level" event. analytics is null until initAds has run.
	 */
	public static void logLevelEvent(String str, int n)
    {  		
        Bundle b = new Bundle();
        String s = str + "_" + n;
        b.putString("Lev_", s);        
        analytics.logEvent("Level", b);
    }
    /**
     * Logs the screen name as parameter "Scr_" of the "Menu" event. It depends on initAds in the
     * same way as logLevelEvent.
     */
    public static void logScreenEvent(String str)
    {  		
        Bundle b = new Bundle();        
        b.putString("Scr_", str);        
        analytics.logEvent("Menu", b);
    }
    /**
     * Besides starting the ad manager, this is the only place analytics is assigned, so both log
     * methods rely on it.
     */
    private void initAds() {						
		AdsManager.initialize(this, "YOUR_ADMOB_AD_UNIT_ID");	
		analytics = FirebaseAnalytics.getInstance(GameContextHolder.getContext());		
	}
    
	 /**
	  * Skips the three puts when given the version key, then commits in either case. The commit is
	  * synchronous and also writes anything else already queued on the shared menuEditor.
	  */
	 public static void saveSettings(final String editionpref)
		{


			if(editionpref != "Swipedv1.0.0_version"){
			menuEditor.putBoolean(editionpref + String.valueOf(1), isSoundOn());
			menuEditor.putBoolean(editionpref + String.valueOf(2), isMusicOn());
			menuEditor.putBoolean(editionpref + String.valueOf(3), isHintsOn());
			}

			menuEditor.commit();
		

		}   
    public static void applyWatchdogParams() {
    	// anrWatchdogParams needs at least four "~"-separated integers. Fewer fields or a non-number
    	// throws here; fetchRemoteConfig then falls back to the default.
    	String[] params = GeometryUtils.anrWatchdogParams.split("~");
    	boolean reportToFirebase = (Integer.parseInt(params[3]) == 1);

		// Field 0 passes through unchanged, field 1 gains 10 and field 2 passes through unchanged.
		// The default "3~1~3600~1" therefore gives configure(1, 3, 11, 3600, true).
		AnrWatchdog.getInstance().configure(1, Integer.parseInt(params[0]), 
				Integer.parseInt(params[1]) + 10, 
				Integer.parseInt(params[2]), reportToFirebase);
		AnrWatchdog.getInstance().setRestartInProcess(true);
		// A second field of zero or less stops the watchdog instead of starting it, even though it
		// was just configured.
		if(Integer.parseInt(params[1]) > 0)
    	AnrWatchdog.getInstance().start();
		else AnrWatchdog.getInstance().stop();
    	
    }
    /**
     * Must run before fetchRemoteConfig, which dereferences remoteConfig. startSetup queues the
     * two calls in that order.
     */
    private void initRemoteConfig() {
		remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
		remoteConfig.setConfigSettingsAsync(configSettings);
		
	}
    /**
     * The completion listener is bound to this activity, so the Tasks library removes it when the
     * activity stops.
     */
    private void fetchRemoteConfig() {
		remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
			// A failed task reaches this listener with isSuccessful false and does nothing here.
			// The failure listener below handles that case.
			if (task.isSuccessful()) {
				try {
					GeometryUtils.anrWatchdogParams = remoteConfig.getString("anrwatchdog_param");
					System.out.println("====firebase 33 reward = "+GeometryUtils.anrWatchdogParams);
					applyWatchdogParams();
				} catch (Exception e){
					  // A throw from getString, or a value applyWatchdogParams can't parse (unset,
					  // too few fields, not a number), falls back to the default.
					  GeometryUtils.anrWatchdogParams = "3~1~3600~1";
					  System.out.println("====firebase 33 reward catch = "+GeometryUtils.anrWatchdogParams);
				  e.printStackTrace();
					applyWatchdogParams();
		      }
			
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// On failure the watchdog is reconfigured from whatever anrWatchdogParams already holds,
				// since the fetch did not change it.
				applyWatchdogParams();
				
			}
		});
		
	}
    /**
     * Creates the ads first and then the game services helper. The helper is registered with this
     * activity as its Listener, which is how showLeaderboard and showAchievements are reached.
     */
    void initServices() {
	initAds();	
	gameServicesHelper = new GameServicesHelper(this);
	gameServicesHelper.setup(this, GameContextHolder.getContext().getString(R.string.game_services_id));
	gameServicesHelper.setEnabled(true);
	gameServicesHelper.setListener(this);
		}
    
    public boolean needsRefresh(long timestamp) {
		// Due once at least timeoutPeriod seconds have passed since lastPromptTime.
		long diff = timestamp - lastPromptTime;
		return (diff >= timeoutPeriod);
	}

    public Handler getMessageHandler() {
		return messageHandler;
	}

    /**
     * Blocks on the network, so callers go through fetchScoresAsync. All ten slots are reset to
     * placeholders before anything else, so an offline or failed fetch shows "Player", 0 and level
     * 1 rows. With nonet set, it reports status 2 without connecting.
     */
    public static void fetchScores(final String url, final boolean nonet)
	{
		fetchStatus = 0;
		int count = 0;
		for (int i = 0; i < 10; ++i) {
			MenuRenderer.highScoreNames[i] = "Player";
			MenuRenderer.highScoreScores[i]= 0;
			MenuRenderer.highScoreLevels[i] = 1;
						
		}
		if(nonet){
			fetchStatus = 2;
			return;
		}
		HttpURLConnection connection = null;

		try
		{
			URL webService = new URL(url);
			connection = (HttpURLConnection) webService.openConnection();
			connection.setRequestMethod("POST");
			// A 10000 ms connect timeout. A host that cannot be reached in time throws, which
			// leads to status 1.
			connection.setConnectTimeout(10000);

			connection.setDoInput(true);
			connection.setDoOutput(true);                  
			// getInputStream sends the request and reads the reply. Non-success HTTP codes throw
			// here and end in status 1.
			BufferedReader in = new BufferedReader(
					new InputStreamReader(connection.getInputStream()));
			StringBuilder sb    = new StringBuilder();
			String line=null;
			while ((line = in.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}                   
			responseText = sb.toString();
			if(responseText.length()>0)
				fetchStatus = 0;
			// Each entry is three lines: name, score, level
			StringTokenizer st = new StringTokenizer(responseText, "\n");
			while (st.hasMoreTokens()){
			MenuRenderer.highScoreNames[count] = st.nextToken();
			MenuRenderer.highScoreScores[count] = Long.valueOf(st.nextToken());
			MenuRenderer.highScoreLevels[count++] = Integer.valueOf(st.nextToken());
			}
			// Also reached for an empty reply, which leaves every slot at its placeholder.
			fetchStatus = 2;
		}

		catch (Exception e)                    {
			e.printStackTrace();
			fetchStatus = 1;
		}
		finally            {
			// Runs on both success and failure, so the connection is released even when parsing
			// throws.
			if (connection != null)            {                        
				connection.disconnect();
			}                
				}
		
	
	}

	/**
	 * Starts a new thread on each call. Callers learn the outcome only through fetchStatus and the
	 * MenuRenderer arrays.
	 */
	public static void fetchScoresAsync(final String url,final boolean nonet) {
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						fetchScores(url,nonet);
					
							
					}
					
				}).start();
				}
	/**
	 * Maps gameMode to the game_mode and sub_mode parameters: 0 gives (0,0), 1 gives (2,0), 2
	 * gives (3,0), 4 gives (1,0), 5 gives (1,1), and any mode outside 0 to 6 gives (0,0).
	 */
	public static void fetchTopScores() {
		int lgametype = 3, lgamemode = 2;
		switch (gameMode) {
		case 0:
			lgametype = 0;
			lgamemode = 0;
			break;
		case 1:
			lgametype = 2;
			lgamemode = 0;
			break;
		case 2:
			lgametype = 3;
			lgamemode = 0;
			break;
		// Mode 3 sets sub_mode to 3 and then falls into case 6, which sets game_mode to 1, giving
		// (1,3). Mode 6 alone keeps the initial sub_mode of 2, giving (1,2).
		case 3:
			lgamemode = 3;
			// falls through
		case 6:
			lgametype = 1;
			break;
		case 4:
			lgametype = 1;
			lgamemode = 0;
			break;
		case 5:
			lgametype = 1;
			lgamemode = 1;
			break;
		
		default:
			lgametype = 0;
			lgamemode = 0;
			
		}
		fetchScoresAsync(
				scoresUrl + "gamescore_swp_fr_an_v1.php?update=0&game_id=200007&" +
						"game_type=2&game_mode="+lgametype+"&sub_mode="+lgamemode+
						"&count=10&type=1",false);
		
		
		}
/**
 * Uses the same gameMode mapping as fetchTopScores. The only difference is type=2 in place of
 * type=1 in the query.
 */
public static void fetchRecentScores() {
	int lgametype = 3, lgamemode = 2;
	switch (gameMode) {
	case 0:
		lgametype = 0;
		lgamemode = 0;
		break;
	case 1:
		lgametype = 2;
		lgamemode = 0;
		break;
	case 2:
		lgametype = 3;
		lgamemode = 0;
		break;
	case 3:
		lgamemode = 3;
		// falls through
	case 6:
		lgametype = 1;
		break;
	case 4:
		lgametype = 1;
		lgamemode = 0;
		break;
	case 5:
		lgametype = 1;
		lgamemode = 1;
		break;
	
	default:
		lgametype = 0;
		lgamemode = 0;
		
	}
	fetchScoresAsync(
			scoresUrl + "gamescore_swp_fr_an_v1.php?update=0&game_id=200007&" +
					"game_type=2&game_mode="+lgametype+"&sub_mode="+lgamemode+
					"&count=10&type=2",false);
	}
    
	/**
	 * messageHandler is bound to the main looper, so dialogs and toasts it opens run on the UI
	 * thread whichever thread posts the message.
	 */
	@SuppressLint("HandlerLeak")
	public GameActivity() {
		super();
        timeoutPeriod = 604800;            
        messageHandler = new Handler(Looper.getMainLooper()){

	@Override
	public void handleMessage(Message msg) {
		// Every message must carry a "decide" string. Without one, the equalsIgnoreCase call below
		// throws.
		String type = msg.getData().getString("decide");						
		// The first three kinds are matched ignoring case; "alert", "challenge" and "game" must
		// match exactly.
		if(type.equalsIgnoreCase("toast")){
			showToast(msg.getData().getString("Text"));
		}
		if(type.equalsIgnoreCase("getName")){
			showNameDialog();
		
		}
		if(type.equalsIgnoreCase("Achieve")){
			showTargetDialog();
		
		}
		if(type.equals("alert")) {
	 		// The int stored under "alert" selects the dialog: 1 offers a reset of continuous
	 		// mode, 0 is a pause, and any other value is a saved level to continue.
	 		int level = msg.getData().getInt("alert");
	        if(!dialogShowing)
		showPromptDialog(level); 		
	 	}
		if(type.equals("challenge")){
	 		// Reads the same "alert" key, but starts the level fresh without asking.
	 		int level = msg.getData().getInt("alert");	 		
				startChallenge(level);  
			
	 	} 
		// Outside MenuScreen state 1 this hides nameField. In state 1 the checks lead to no change
		// in the view.
		if(type.equals("game")){
		 	 if(MenuScreen.getState() == 1) {
		            if (GameProgress.getProgressStage() == 5){
		           if(GameProgress.completed){
		           }
		            }
		            }
		         else {GameActivity.nameField.setVisibility(View.INVISIBLE);}
		 	}
		}				

		
			} ;
  
	    }
	
	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {		
	ActivityStartup.prepare(this);
	
	super.onCreate(savedInstanceState);
	// The later GameContextHolder.getContext() calls in this class all run after this call.
	GameContextHolder.getInstance(this);
	 gameReady = false;
	 
		setContentView(R.layout.game_layout);
		AnrWatchdog.getInstance().init(this, "com.ralrozo.swipedcandy.GameActivity");
		// These defaults stay in force until remote config completes and applyWatchdogParams
		// replaces them.
		AnrWatchdog.getInstance().configure(1, 3, 1, 3600, true);
		AnrWatchdog.getInstance().setRestartInProcess(true);
		AnrWatchdog.getInstance().start();
		rootLayout = this.findViewById(R.id.game_layout);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(new AnrLifecycleObserver());
		  Window window = this.getWindow();
		  // On API 28 and above, the window is kept out of display cutout areas.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              WindowManager.LayoutParams lp = window.getAttributes();
              WindowAttributesHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
              window.setAttributes(lp);
          }
		  // API 30 and above hides the bars through the insets controller and lets a swipe show
		  // them for a moment. Older versions use the deprecated flags that onWindowFocusChanged
		  // also sets.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
                controller.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
		        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
		    } else {
		        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
		                                                         | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		                                                         |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		                                                         |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
		                                                         |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		                                                         |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		                                                         |View.SYSTEM_UI_FLAG_LOW_PROFILE);
		    }
	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		

	 
	
    	  dialogShowing = false;

    	  // Hardware volume keys adjust the music stream while this activity is in front.
    	  setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	     glSurface =  this.findViewById(R.id.gl_surface);
		glSurface.initRenderer(this,getApplicationContext());
		// Asks the surface to keep its GL context across onPause, so textures need not be rebuilt
		// on resume.
		glSurface.setPreserveEGLContextOnPause(true);
		glSurface.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so the size is read once after
				// the first layout. Until then screenWidth and screenHeight are 0.
				glSurface.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				screenHeight = rootLayout.getMeasuredHeight();
				screenWidth = rootLayout.getMeasuredWidth();
				SpriteRenderer.setViewportSize(screenWidth, screenHeight, 0.0F);
				System.out.println("====Screen = "+screenWidth+" h = "+screenHeight);
			}
		});
	    
	
	      uiHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					
					// initViews must come first because loadSettings and setupExceptionHandler
					// both read menuPrefs, which it creates.
					if (msg.what == 1) {								
					
						initViews(GameActivity.this);
						gameReady = true;
						setupExceptionHandler();  
						loadSettings();
					}	
					
					if (msg.what == 10) {
						
						Toast.makeText(GameActivity.this, "Can't open Playstore",
								Toast.LENGTH_SHORT).show();
	
					}
					if (msg.what == 11) {
						Toast.makeText(GameActivity.this, "Playstore not Installed",
								Toast.LENGTH_SHORT).show();
	
					}
					if (msg.what == 2) {
						// Finishing leads to onDestroy, which ends the process.
						finish();
					}
			
				}
	
			};   
}
	 
	 /**
	  * A single-thread executor runs the config setup off the main thread. shutdown lets the
	  * queued task finish before the thread ends, and the fetch listeners are delivered back on
	  * the main thread.
	  */
	 public void startSetup() {
		 ExecutorService setup = Executors.newSingleThreadExecutor();
		 setup.execute(()->{
			 initRemoteConfig();
				fetchRemoteConfig();
		 });
		 setup.shutdown();
		
	        	 
		
		 }
	@Override
	protected void onPause() {
		super.onPause();
		// Calls advanceTimer only when MenuScreen is in state 1 and GameProgress is at stage 2.
		if(MenuScreen.getState() == 1)
		 {			
			 if(GameProgress.getProgressStage() == 2) { currentGame.advanceTimer();}
		 }
	}

	@Override
	protected void onResume() {
		super.onResume();	
		resumed = true;
	}		
	@Override
	protected void onDestroy()
	{
		// System.exit ends the whole process after the activity is torn down, so none of the
		// static fields carry over to a later launch.
		super.onDestroy();
		System.exit(0);
	}

	/**
	 * The checks run in a fixed order: a busy game or MenuScreen state 2 ignores the key, then an
	 * open more-games view or share sheet is closed. Only after those does the key pause the game
	 * and navigate.
	 */
	@Override
	public void onBackPressed() {
		if(currentGame != null) {
		if(currentGame.busy) return;
		}
		if(MenuScreen.getState() == 2)
		{
			return;
		}
		else if(MoreGamesView.isVisible() && moreGamesView != null) {
			moreGamesView.hide();
		}
		else if(ShareHelper.showing && shareHelper != null) {
				shareHelper.dismiss();
		}
		else{
			// With nowMs 5000 and startMs 2000, elapsedMs becomes 3000, startMs stays 2000, and
			// lastTickMs becomes 2000.
			GameProgress.elapsedMs = (GameProgress.nowMs - GameProgress.startMs);
   		GameProgress.startMs = GameProgress.nowMs - GameProgress.elapsedMs;
           GameProgress.lastTickMs = GameProgress.nowMs - GameProgress.elapsedMs;
			// Both flags are set before any of the branches below, so the menu-only paths return
			// with the game still marked paused and pending resume.
			GameProgress.resumePending = true;
			GameProgress.paused = true;
			// Renderer states 22 and 23 step back to state 20.
			if(MenuRenderer.getState() == 22 || MenuRenderer.getState() == 23) {
				MenuRenderer.setState(20);
				return;
			}
			 
			if(MenuScreen.playPanelIn || MenuScreen.timePanelIn) {
	 			boolean restart = false;
	 			if(MenuScreen.playPanelIn && MenuRenderer.getState() == 19){
		 			MenuRenderer.centerAnimator.reset();
		 			MenuScreen.playPanelIn = false;
		 			MenuScreen.playPanelOut = true;
		 			restart = true;
	 			}
	 			if(MenuScreen.timePanelIn && MenuRenderer.getState() == 21){
	 				MenuRenderer.lowerAnimator.reset();
	 				
	 				MenuScreen.timePanelIn = false;
	 				MenuScreen.timePanelOut = true;
	 				restart = true;
	 			}
	 			// When a panel was closed, all four flags are cleared together
	 			// unless screenState is 0.
	 			if(restart){	 				
	 				if(MenuScreen.screenState == 0) return;
	 				MenuRenderer.centerAnimator.reset();
	 				MenuRenderer.lowerAnimator.reset();
		 			MenuScreen.playPanelIn = false;
		 			MenuScreen.playPanelOut = false;
		 			MenuScreen.timePanelIn = false;
		 			MenuScreen.timePanelOut = false;
	 			}
	 			
	 		}
			
			
			if(MenuScreen.getState() != 2)
			{
				if(MenuScreen.getState() == 0)
				{
					// From renderer state 0, back moves to state 27. From any other menu state, it
					// shows an ad and returns to state 0.
					if(MenuRenderer.getState() == 0){
						
						MenuRenderer.setState(27);
					}
					else
					{
						AdsManager.showAd(GameContextHolder.getContext());
						MenuRenderer.setState(0);
						MenuRenderer.bottomAnimator.reset();
					}
				}
				else
				{
					// An in-game back press asks before quitting. Yes, No and cancel each clear
					// dialogShowing.
					dialogShowing = true;
					final String message ="Do you want to quit current game?";
					
					

					new AlertDialog.Builder(this)
					        .setMessage(message)
					        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogShowing = false;
						dialog.dismiss();
						// Progress is saved on quit unless stage is 10 or gameType is 4 or 5.
						if(GameProgress.stage!=10 && GameProgress.gameType != 5 && GameProgress.gameType != 4)
						GameProgress.saveProgress();
						AdsManager.showAd(GameContextHolder.getContext());     			
						MenuScreen.setState(0);
		    			MenuRenderer.setState(0);
		    			GameProgress.changeState(2);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogShowing = false;
						dialog.dismiss();
						GameProgress.paused = false;
						GameProgress.resumePending = false;
						// No clears the pause flags and restarts play through startGame, except
						// for game types 4 and 5.
						if((GameProgress.gameType != 4) && (GameProgress.gameType != 5))
						MenuScreen.startGame();						
						
						
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling by back key or an outside touch clears the pause flags but
						// does not call startGame, unlike No.
						dialogShowing = false;
						GameProgress.paused = false;
						GameProgress.resumePending = false;
					}
				})
				.setTitle("Swiped Candy")
				.setIcon(GameConstants.appIcon)
				.show();
			}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	public void initViews(Context context) {
		// The editors and prefs stay null until this runs, and the static
		// helpers depend on them.
		GameProgress.prefs = gameStatePrefs = getSharedPreferences("gameStatePref", Context.MODE_PRIVATE);
        gameStateEditor = gameStatePrefs.edit();

        scorePrefs = getSharedPreferences("scorePref", Context.MODE_PRIVATE);
        menuPrefs = getSharedPreferences("menuPref", Context.MODE_PRIVATE);
        menuEditor = menuPrefs.edit();
        playerName = GameActivity.scorePrefs.getString("Swipedv1.0.0_playername", "Player");
        // Holds the player's name while kept hidden and disabled. showNameDialog seeds its input
        // from this field and writes the result back here.
        nameField = new EditText(this);
		nameField.setId(0);
		nameField.setVisibility(View.INVISIBLE);
		
        nameField.setMaxLines(1);
        nameField.setSingleLine();
        nameField.setGravity(Gravity.CENTER);
        nameField.setText(playerName);
        nameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameField.setOnTouchListener(this);
  		InputFilter[] filterArray = new InputFilter[1];
  		
  		// Limits the name to 8 characters, the same cap the name dialog applies.
  		filterArray[0] = new InputFilter.LengthFilter(8);
  	
  		nameField.setFilters(filterArray);
		nameField.setVisibility(View.INVISIBLE);
		nameField.setCursorVisible(false);
		nameField.setVisibility(View.INVISIBLE);
		nameField.setEnabled(false);
		nameField.setInputType(nameField.getInputType() |InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		rootLayout.addView(nameField);
    
    }	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(nameField.getText().toString().equals("Enter here"))
		{	
			nameField.setText("");
		}
		else { nameField.selectAll();}
		
		return false;
	}
	
	/**
	 * level 1 offers a reset of continuous mode and level 0 is a pause notice. Every other value
	 * asks whether to continue that saved level.
	 */
	public void showPromptDialog(final int level) {
		
		if(level == 1){
			 
			dialogShowing = true;
			new AlertDialog.Builder(this)
					.setMessage("Do you want to reset continous mode to Level 1?")
			        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Resets continuous mode by storing game0 as 1 and game1 and game2 as
							// 0, then commits synchronously before returning the menu to state 0.
							gameStateEditor.putInt("Swipedv1.0.0_cn_game0", 1);
							gameStateEditor.putInt("Swipedv1.0.0_cn_game1", 0);
							gameStateEditor.putInt("Swipedv1.0.0_cn_game2", 0);
							gameStateEditor.commit();
							MenuRenderer.setState(0);
							dialogShowing = false;
		}
	})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialogShowing = false;
}
	}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							dialogShowing = false;
						}
					})
			.setTitle("Swiped Candy")
			.setIcon(GameConstants.appIcon)
					.show();
}
		else if(level == 0){
			 
			dialogShowing = true;
			new AlertDialog.Builder(this)
					.setMessage("Game Paused")
			        .setPositiveButton("Resume", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Resume and cancel have the same effect: both clear the pause flags
							// so play continues.
							dialog.dismiss();							
		   					GameProgress.paused = false;
		   					GameProgress.resumePending = false;
		   					dialogShowing = false;
}
	})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();							
		   					GameProgress.paused = false;
		   					GameProgress.resumePending = false;
		   					dialogShowing = false;
						}
					})
			.setTitle("Swiped Candy")
			.setIcon(GameConstants.appIcon)
					.show();
}
		else{
			
			 
			dialogShowing = true;
			new AlertDialog.Builder(this)
					.setMessage("Do you want to Continue saved Game?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Yes reloads the saved level with fresh set to false.
							GameActivity.this.startLevel(level, false);
							dialogShowing = false;

						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialogShowing = false;

							// With quitPending false, No starts the same level fresh and clears
							// resumeLevel.
							if(!quitPending) {
								quitPending = false;
								GameActivity.this.startLevel(level, true);
							resumeLevel = 0;}
							else{
								MenuScreen.setState(0);
								MenuRenderer.setState(0);
								quitPending = false;								
								}
						        
							
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialogShowing = false;
							GameProgress.paused = false;
							GameProgress.resumePending = false;
						}
					})
					.setTitle("Swiped Candy")
					.setIcon(GameConstants.appIcon)
					.show();
		}
		
}
	
	/**
	 * A challenge always starts the level fresh, with no prompt.
	 */
	public void startChallenge(int level) {
		startLevel(level,true);
		
	} 
   /**
    * Does nothing until initServices has created gameServicesHelper. The intent's result goes to
    * onActivityResult, which only calls super.
    */
   @Override
	public void showLeaderboard() {
		// Only after initServices has created gameServicesHelper.
		if(gameServicesHelper != null){
	        		PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent()
						.addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
							public void onSuccess(Intent intent) {
                                GameActivity.this.startActivityForResult(intent, 9003);
                            }
                        });
	          	}
	        	
	    }
	    /**
	     * Edits a separate EditText seeded from nameField. Ok copies the text back and calls
	     * GameProgress.saveName; cancel leaves nameField as it was.
	     */
	    protected void showNameDialog() {
	    	EditText input = new EditText(this);
	    	InputFilter[] filterArray = new InputFilter[1];
	  		
	  		filterArray[0] = new InputFilter.LengthFilter(8);
	  		
	  		input.setSingleLine();
	  		input.setMaxLines(1);
	  		input.setGravity(Gravity.CENTER);
	  		input.setFilters(filterArray);
	  		input.setText(nameField.getText());
	  		input.setPadding(20, 20, 20, 20);
	         dialogShowing = true;
	    new AlertDialog.Builder(this)
	            .setMessage("Enter Your Name...")
	            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						nameField.setText(input.getText());
						GameProgress.saveName();
						dialogShowing = false;
						
						
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						dialogShowing = false;
					}
				})
	            .setView(input)
	            .show();
	    
	
	     
	    }
		/**
		 * Same guard and flow as showLeaderboard, using the achievements intent and request code
		 * 9004.
		 */
		@Override
		public  void showAchievements() {
			if(gameServicesHelper != null){
	            			PlayGames.getAchievementsClient(this).getAchievementsIntent()
	                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
									@Override
									public void onSuccess(Intent intent) {
	                                    GameActivity.this.startActivityForResult(intent, 9004);
									}
	                            });
			}
			}

	
	
	/**
	 * Shows a short toast centred on screen, offset by 5 pixels on each axis.
	 */
	public void showToast(final String message){
		
			Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
	    	toast.setGravity(Gravity.CENTER, 5, 5);
	    	toast.show();
		}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}	

 
/**
 * The consent update completes asynchronously. Ads are enabled from canRequestAds once the form is
 * dismissed, whether or not the form reported an error.
 */
public void requestConsent() {
    ConsentRequestParameters request = new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();
    consentInfo = UserMessagingPlatform.getConsentInformation(this);
    consentInfo.requestConsentInfoUpdate(this, request, 
  () -> {
	  	  
      // Load and show the consent form if needed
	  UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, 
                            new ConsentForm.OnConsentFormDismissedListener() {
		  	@Override
		    public void onConsentFormDismissed(FormError loadAndShowError) {
		  		if (loadAndShowError != null) {
					  System.out.println("loadAndShowError = "+loadAndShowError.getMessage()+" Code = "+loadAndShowError.getErrorCode());
					  
		  		}
		  			  	AdsManager.setAdsEnabled(consentInfo.canRequestAds());
		  			  System.out.println("Consent Given");
		  	  
		    }
		
	  });
      	  
	  
	   // An UNKNOWN status leaves privacyOptionsRequired unchanged.
	   if(consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
		   MenuScreen.privacyOptionsRequired = true;
		   System.out.println("Consent Button True");
	   }
	   if(consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
		   MenuScreen.privacyOptionsRequired = false;
		   System.out.println("Consent Button False");
	   }
	   System.out.println("Consent Status = "+consentInfo.getPrivacyOptionsRequirementStatus());
	   
	   
  }, 
   	error-> {
          // Consent information could not be updated
		  
		  System.out.println("Consent Error = "+error.getMessage()+" Code = "+error.getErrorCode());
		  
      });

// Runs right after the update is requested, before its callbacks, so it uses the consent state
// already stored on the device.
if (consentInfo!=null) AdsManager.setAdsEnabled(consentInfo.canRequestAds());

}

/**
 * Unlike the other dialogs, this one does not set dialogShowing, so it does not block "alert"
 * prompts.
 */
public void showTargetDialog() {
	TextView message = new TextView(this);
	message.setText(" Reach the Target score to complete the Level... ");
	message.setGravity(Gravity.CENTER);
	message.setTextSize(18.0F);     
	     new AlertDialog.Builder(this)
	             .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                 @Override
	                 public void onClick(DialogInterface dialog, int which) {
	                     dialog.dismiss();
	                 }
		         })
		         .setView(message)		         
		         .show();
	
	  
}

/**
 * inTouch is held true while the level loads and the states switch, then cleared. The load runs on
 * the calling thread.
 */
public void startLevel(int level, boolean fresh)
{ 
	MenuScreen.inTouch = true;	
	{
		GameProgress.loadLevel(level,fresh);
	MenuScreen.setState(1);
	GameProgress.changeState(0);
	MenuScreen.inTouch = false;
	}
}

}
