/*
 * Shows the about screen, sizes its buttons from the screen width, and routes every button through
 * one click listener that logs an analytics event and then closes the screen, opens the store
 * page, or shows a not-yet-available toast. It also keeps a Facebook Session alive across
 * recreation. The session is restored in onCreate, its callback is attached in onStart and
 * detached in onStop, it is saved in onSaveInstanceState, and activity results are forwarded to
 * it. A successful REQUEST_LOGIN result stores the token and user id in Account, builds an Api,
 * and posts shareText to the wall on a background thread.
 */
package com.lanbeRix.apteka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.flurry.android.FlurryAgent;
import com.nineoldandroids.animation.ObjectAnimator;
import com.perm.kate.api.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Fields are filled in onCreate and then read by the click listener, the login result handler and
 * the wall-post thread.
 */
public class AboutActivity extends Activity {
	TextView tvGoogle;
	TextView tvKate;
	TextView tvTellFriend;
	Button but1;
	Button but2;
	Button but3;
	Button but4;
	Button butBack;
	Button butTnxUs;
	Button butFB;
	Button butINST;
	Button butVK;
	Button butTW;
	Button butShare;
	Api api;
	LinearLayout ll;
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Permissions publishStory needs before it may post to the feed.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private boolean pendingPublishReauthorization = false;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	
	private static final String URL_PREFIX_FRIENDS = "https://graph.facebook.com/me/friends?access_token=";
	
	String shareText;
	/**
	 * Request code that tags the LoginActivity launch, so onActivityResult can tell that result
	 * apart from the ones the Facebook session consumes.
	 */
	private final int REQUEST_LOGIN = 1;
	/**
	 * Receives the token and user id from the login result and is saved before the Api is built.
	 */
	Account account = new Account();
	
	/**
	 * Outer activity reference used by the anonymous click listener to call finish.
	 */
	Activity activity = this; 
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        
        Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
        
        // The active session is reused if one exists; otherwise it is restored from the saved
        // bundle or created new, so onStart and onStop can always call getActiveSession without a
        // null check.
        Session session = Session.getActiveSession();
        if (session == null) {
        	if (savedInstanceState != null) {
        		session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
        	}
        	if (session == null) {
        		session = new Session(this);
        	}
        	Session.setActiveSession(session);
        	// Opens for read only when a cached token was loaded, so this step never shows a login
        	// prompt.
        	if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
        		session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
        	}
        }
        
        tvGoogle = (TextView) findViewById(R.id.textViewThxGoogle);
        tvTellFriend = (TextView) findViewById(R.id.textViewTellFriendAbout);
        tvKate = (TextView) findViewById(R.id.textViewTnxKate);
        butTnxUs = (Button) findViewById(R.id.buttonTnxUS);
        butBack = (Button) findViewById(R.id.buttonBackAbout);
        
        ll = (LinearLayout) findViewById(R.id.linearLayoutShareButtonsAbout);
        butFB = (Button) findViewById(R.id.buttonFBShareAbout);
        butINST = (Button) findViewById(R.id.buttonInstShareAbout);
        butVK = (Button) findViewById(R.id.buttonVKShareAbout);
        butTW = (Button) findViewById(R.id.buttonTWShareAbout);
        butShare = (Button) findViewById(R.id.buttonShareAbout);
        but1 = (Button) findViewById(R.id.button1About);
        but2 = (Button) findViewById(R.id.button2About);
        but3 = (Button) findViewById(R.id.button3About);
        but4 = (Button) findViewById(R.id.button4About);
        
        shareText = "#Нужен #ночник ? Точно найдешь #тут http://short.example/app ";
        
        // Fallback width, kept when getRealSize throws NoSuchMethodError.
        int x = 240;
        
        // getRealSize needs API 17; older devices read the display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	Point size = new Point();
        	try {
            	getWindowManager().getDefaultDisplay().getRealSize(size);
            	x = size.x;
            }
            catch (NoSuchMethodError err) {
            	Log.i("error", "it can't work");
            }
        }
        else
        {
        	DisplayMetrics metrics = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(metrics);
        	x = metrics.widthPixels;
        }
        // The division is integer, so a 1080 px width gives butSize 135, lSize 180 and invisSize
        // 30, while the 240 fallback gives 30, 40 and 6.
        int butSize = Math.round(x / 8);
        int lSize = Math.round(x / 6);
        int invisSize = Math.round(x / 36);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(butSize, butSize);
        RelativeLayout.LayoutParams paramsT = new RelativeLayout.LayoutParams(x - 10, lSize);
        butBack.setLayoutParams(params);
        
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(lSize, lSize);
        LinearLayout.LayoutParams paramsIn = new LinearLayout.LayoutParams(invisSize, invisSize);
        
        // The four numbered buttons get the small invisSize square.
        but1.setLayoutParams(paramsIn);
        but2.setLayoutParams(paramsIn);
        but3.setLayoutParams(paramsIn);
        but4.setLayoutParams(paramsIn);
        
        butFB.setLayoutParams(paramsL);
        butINST.setLayoutParams(paramsL);
        butVK.setLayoutParams(paramsL);
        butTW.setLayoutParams(paramsL);
        butShare.setLayoutParams(paramsL);
        
        // The thanks button spans nearly the full width, sits below the tvKate text, and has a 10
        // px side margin and a 30 px top margin.
        paramsT.addRule(RelativeLayout.BELOW, tvKate.getId());
        paramsT.setMargins(10, 30, 10, 0);
        butTnxUs.setLayoutParams(paramsT);
        
        Typeface fontBlack = Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf");
        Typeface fontNormal = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        
        tvGoogle.setTypeface(fontNormal);
        tvTellFriend.setTypeface(fontBlack);
        tvKate.setTypeface(fontNormal);
        
        butTnxUs.setTypeface(fontBlack);
        
        // All buttons share the id-based switch in ClickMe; a button whose id has no case does
        // nothing.
        ClickMe(butBack);
        ClickMe(butFB);
        ClickMe(butINST);
        ClickMe(butVK);
        ClickMe(butTW);
        ClickMe(butShare);
        ClickMe(butTnxUs);
        
        // Each share button gets a down animation and a back-up animation, and both are started in
        // the same call sequence.
        ObjectAnimator.ofFloat(butFB, "translationY", 0, 300).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butFB, "translationY", 300, 0).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butINST, "translationY", 0, 300).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butINST, "translationY", 300, 0).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butVK, "translationY", 0, 300).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butVK, "translationY", 300, 0).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butTW, "translationY", 0, 300).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butTW, "translationY", 300, 0).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butShare, "translationY", 0, 300).setDuration(1000).start();
    	ObjectAnimator.ofFloat(butShare, "translationY", 300, 0).setDuration(1000).start();

    }
	
    public void ClickMe(Button but) {
    	but.setOnClickListener(new View.OnClickListener() {
			
			// Each case first logs its event and then acts; the Twitter case logs nothing and only
			// shows the toast.
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.buttonBackAbout:
					activity.finish();
					break;
				case R.id.buttonTnxUS:
					FlurryAgent.logEvent("Tnx_Button_from_About");
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// A market scheme URI with this app's package asks the store app to open its
					// listing.
					intent.setData(Uri.parse("market://details?id=com.lanbeRix.apteka"));
					startActivity(intent);
					break;
				case R.id.buttonFBShareAbout:
					FlurryAgent.logEvent("Share_FaceBook_from_About");
					Toast.makeText(AboutActivity.this, "Пока еще эта функция не доступна", Toast.LENGTH_SHORT).show();
					break;
				case R.id.buttonInstShareAbout:
					FlurryAgent.logEvent("Share_Instagram_from_About");
					Toast.makeText(AboutActivity.this, "Пока еще эта функция не доступна", Toast.LENGTH_SHORT).show();
					break;
				case R.id.buttonVKShareAbout:
					FlurryAgent.logEvent("Share_VK_from_About");
					Toast.makeText(AboutActivity.this, "Пока еще эта функция не доступна", Toast.LENGTH_SHORT).show();
					break;
				case R.id.buttonTWShareAbout:
					Toast.makeText(AboutActivity.this, "Пока еще эта функция не доступна", Toast.LENGTH_SHORT).show();
					break;
				case R.id.buttonShareAbout:
					FlurryAgent.logEvent("Share_Another_from_About");
					Toast.makeText(AboutActivity.this, "Пока еще эта функция не доступна", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}); 
    	
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Depends on onCreate having set an active session; the matching removal in onStop keeps
        // callbacks from piling up across restarts.
        Session.getActiveSession().addCallback(statusCallback);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        Session.getActiveSession().removeCallback(statusCallback);
        FlurryAgent.onEndSession(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Every result goes to the Facebook session first; only a REQUEST_LOGIN result that came
    	// back RESULT_OK continues below.
    	Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    	if (requestCode == REQUEST_LOGIN) {
			if(resultCode == RESULT_OK) {
				account.access_token = data.getStringExtra( "token" );
				// A missing user_id extra falls back to 0.
				account.user_id = data.getLongExtra("user_id", 0);
				account.save(this);
				// The Api must exist before postToWall runs, because the thread reads the api
				// field.
				api = new Api(account.access_token, Constants.API_ID);
				postToWall();
			}
		}    	
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	Session session = Session.getActiveSession();
    	// Stored here so that onCreate can call restoreSession when the activity is recreated.
    	Session.saveSession(session, outState);
    }
    
    /**
     * The login screen must return "token" and "user_id" extras, which onActivityResult reads.
     */
    private void startVKLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivityForResult(intent, REQUEST_LOGIN);
	}
    
    /**
     * Posted with runOnUiThread because the wall post finishes on a worker thread and a Toast must
     * be shown from the main thread.
     */
    Runnable successRunnable = new Runnable() {
		public void run() { 
			Toast.makeText(getApplicationContext(), 
					getString(R.string.AddedSecsesfull),
					Toast.LENGTH_LONG).show();
		}
	};
    
    private void postToWall() {
		// The network call runs off the main thread; any exception is only printed, so the user
		// sees no message on failure.
		new Thread() {

			@Override
			public void run() {
				try {
					ArrayList<String> photo = new ArrayList<String>();
					photo.add("photo5152393_308021738");
					
					api.createWallPost(account.user_id, shareText,
							photo, null, false, false, false,
							null, null, null,
							null);
					AboutActivity.this.runOnUiThread(successRunnable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		}.start();
	}
    
    private class SessionStatusCallback implements Session.StatusCallback {
		/**
		 * Every session state change is routed to updateView.
		 */
		public void call(Session session, SessionState state, Exception exception) {
			updateView();
		}
    }
    
    private void updateView() {
    	Session session = Session.getActiveSession();
    	session.isOpened();
    }
    
    private void publishStory(String text) {
    	Session session = Session.getActiveSession();
    	
    	// With no active session nothing is posted and nothing is requested.
    	if (session != null) {
    		List<String> permissions = session.getPermissions();
    		// If a needed permission is missing, publish permission is requested instead and no
    		// post is sent in this call; the flag records that a request is outstanding.
    		if (!isSubsetOf(PERMISSIONS, permissions)) {
    			pendingPublishReauthorization = true;
    			Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, PERMISSIONS);
    			session.requestNewPublishPermissions(newPermissionsRequest);
    		}
    		else {	
	    		Bundle postParams = new Bundle();
	    		postParams.putString("name", "Android приложение Ночничек.");
	    		postParams.putString("caption", "Нужен ночник?");
	    		postParams.putString("description", "Все ночные магазины твоего города тут:");
	    		postParams.putString("link", "http://short.example/app");
	    		postParams.putString("picture", "http://images.example/share.jpg");
	    		
	    		
	    		Request.Callback callback = new Request.Callback() {
					public void onCompleted(Response response) {
						FacebookRequestError error = response.getError();
						if (error != null) {
							Toast.makeText(AboutActivity.this,
									error.getErrorMessage(), Toast.LENGTH_SHORT).show();
						}
						else {
							Toast.makeText(AboutActivity.this, getString(R.string.AddedSecsesfull), Toast.LENGTH_LONG).show();
						}
					}
				};
				
				// Sends the bundle as a POST to the me/feed edge asynchronously; the callback
				// toasts either the error message or the success string.
				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback);
	    		RequestAsyncTask task = new RequestAsyncTask(request);
	    		task.execute();
    		}
    	}
    }
	
    /**
     * Stops at the first missing element. An empty subset returns true, and subset
     * ["publish_actions"] against ["basic_info"] returns false.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
    	boolean b = true;
    	for (String string : subset) {
    		if (!superset.contains(string)) {
    			b = false;
    			break;
    		}
    		else {
    			b = true;
    		}
		}
    	return b;
    }

    
}
