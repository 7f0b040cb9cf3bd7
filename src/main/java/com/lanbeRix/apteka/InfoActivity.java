/*
 * Shows one item's title and description, passed in through the launching intent, beside a row of
 * share buttons sized from the screen width. onCreate makes sure a Facebook session is active,
 * restoring it from saved state or creating a new one. The lifecycle methods keep the status
 * callback, the Flurry session, the saved session state and activity results tied to that session.
 * Each share button logs a Flurry event and shows a short notice, and the back button closes the
 * screen. Helpers for posting to a VK wall on a background thread and to the Facebook feed through
 * an async request build their text from the name and description views.
 */
package com.lanbeRix.apteka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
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
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.flurry.android.FlurryAgent;
import com.nineoldandroids.animation.ObjectAnimator;
import com.perm.kate.api.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class InfoActivity extends Activity {
	
	/**
	 * Intent extra keys that onCreate reads for the title and description text.
	 */
	private static final String TAG_TITLE = "title";
	private static final String TAG_DESCRIPTION = "description";
	 Button butFB,butVK,butTW,butINST,butShare,butBack,but1,but2,but3,but4;
	LinearLayout ll;
	TextView tvName,tvTellFriend,tvDescription;
	String shareText;
	private Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	Api api; Activity activity;
	/**
	 * Request code passed to startActivityForResult when LoginActivity is launched.
	 */
	private final int REQUEST_LOGIN = 1;
	/**
	 * Set when publishStory has to ask for publish permission, marking that the post has not been
	 * sent yet.
	 */
	private boolean pendingPublishReauthorization = false;
	/**
	 * Facebook permissions that publishStory needs before posting, checked with isSubsetOf against
	 * the permissions the session has been granted.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	Account account = new Account();
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_info);
	        activity = this;
	        
	        Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
			// Only when no session is active: reuse one saved in savedInstanceState, otherwise
			// create a new one, then make it active. If it already holds a cached token
			// (CREATED_TOKEN_LOADED), it is opened for read at once, so the status callback fires
			// without any user action.
			Session session = Session.getActiveSession();
			if (session == null) {
				if (savedInstanceState != null) {
					session = Session.restoreSession(this, null, statusCallback,
							savedInstanceState);
				}
				if (session == null) {
					session = new Session(this);
				}
				Session.setActiveSession(session);
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
					session.openForRead(new Session.OpenRequest(this)
							.setCallback(statusCallback));
				}
			}
	        
	        tvName = (TextView) findViewById(R.id.textViewNameInfo);
	        tvTellFriend = (TextView) findViewById(R.id.textViewTellFriendInfo);
	        tvDescription = (TextView) findViewById(R.id.textViewDescriptionInfo);
	        
	        butBack = (Button) findViewById(R.id.buttonBackInfo); ll = (LinearLayout) findViewById(R.id.linearLayoutShareButtons);
	        butFB = (Button) findViewById(R.id.buttonFBShare); butINST = (Button) findViewById(R.id.buttonInstShare);
	        butVK = (Button) findViewById(R.id.buttonVKShare); butTW = (Button) findViewById(R.id.buttonTWShare);
	        butShare = (Button) findViewById(R.id.buttonShare);
	        
	        but1 = (Button) findViewById(R.id.button1Info); but2 = (Button) findViewById(R.id.button2Info);
	        but3 = (Button) findViewById(R.id.button3Info); but4 = (Button) findViewById(R.id.button4Info);
	        
	        // Fallback width, kept when getRealSize is missing at run time.
	        int realWidth=240;
	        int butSize, lSize, invisSize;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	            Point size = new Point();
	            try {
	                // getRealSize needs API 17; older releases read the display metrics below
	                getWindowManager().getDefaultDisplay().getRealSize(size);
	                realWidth = size.x;
	            } catch (NoSuchMethodError e) {
	                Log.i("error", "it can't work");
	            }
	        }else{
	            DisplayMetrics metrics = new DisplayMetrics();
	            getWindowManager().getDefaultDisplay().getMetrics(metrics);
	            realWidth = metrics.widthPixels;
        }
        // Integer division runs before Math.round, so the sizes are truncated. A 1080 px width
        // gives 135 for the back button, 180 for each share button and 30 for the four small
        // buttons; the 240 fallback gives 30, 40 and 6.
        butSize = Math.round(realWidth/8);
        lSize = Math.round(realWidth/6);
        invisSize = Math.round(realWidth/36);
        
	        
	        // Each group of buttons shares one LayoutParams instance, so every share button gets
	        // the same lSize square and the four small buttons all get the invisSize square.
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(butSize,butSize);
	        butBack.setLayoutParams(params);
	        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(lSize,lSize);
	        LinearLayout.LayoutParams paramsIn = new LinearLayout.LayoutParams(invisSize,invisSize);
	        
	        but1.setLayoutParams(paramsIn);
	        but2.setLayoutParams(paramsIn);
	        but3.setLayoutParams(paramsIn);
	        but4.setLayoutParams(paramsIn);
	        butFB.setLayoutParams(paramsL);
	        butINST.setLayoutParams(paramsL);
	        butVK.setLayoutParams(paramsL);
	        butTW.setLayoutParams(paramsL);
	        butShare.setLayoutParams(paramsL);
	        
	         
	        Typeface fontBlack = Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf");
	        Typeface fontNormal = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
	      
	        tvName.setTypeface(fontBlack);
	        tvTellFriend.setTypeface(fontBlack);
	        tvDescription.setTypeface(fontNormal);
	        
	        // Only these six buttons get a listener; but1 to but4 are sized but stay without click
	        // handling.
	        ClickMe(butBack); ClickMe(butFB); ClickMe(butINST); ClickMe(butVK); ClickMe(butTW); ClickMe(butShare);
	 
	        Intent intent = getIntent(); String title = intent.getStringExtra(TAG_TITLE); String description = intent.getStringExtra(TAG_DESCRIPTION);
	        
	 		tvName.setText(title); tvDescription.setText(description);
	 		// Slide in from Bottom to Top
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
	  
		@Override
		public void onStart() {
			super.onStart();
			// Adding the callback here and removing it in onStop means session changes reach
			// updateView only while the activity is visible. onCreate sets an active session
			// whenever none exists, which is what these getActiveSession calls rely on. The Flurry
			// session is opened and closed in the same pair.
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
			// Forwarding the result lets the active session complete Facebook login or permission
			// requests that it started.
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		}
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			Session session = Session.getActiveSession();
			// Stores the session in the bundle so that onCreate can bring it back with
			// Session.restoreSession after the activity is recreated.
			Session.saveSession(session, outState);
		}
		
	    public void ClickMe(Button button) {
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dispatches on the view id. Back finishes the activity, each share button
					// logs its own Flurry event name and then shows a short toast, and any other
					// id does nothing.
					switch (v.getId()) {
					case R.id.buttonBackInfo:
						activity.finish();
						break;
					case R.id.buttonFBShare:
						FlurryAgent.logEvent("Share_FaceBook_from_Info");
						Toast.makeText(InfoActivity.this, "Пока еще эта функция не доступны", Toast.LENGTH_SHORT).show();
						break;
		 
					case R.id.buttonInstShare:
						FlurryAgent.logEvent("Share_Instagram_from_Info");
						Toast.makeText(InfoActivity.this, "Пока еще эта функция не доступны", Toast.LENGTH_SHORT).show();
						break;
					case R.id.buttonTWShare:
						FlurryAgent.logEvent("Share_Twitter_from_Info");
						Toast.makeText(InfoActivity.this, "Пока еще эта функция не доступны", Toast.LENGTH_SHORT).show();
						break;
					case R.id.buttonVKShare:
						FlurryAgent.logEvent("Share_VK_from_Info");
						Toast.makeText(InfoActivity.this, "Пока еще эта функция не доступны", Toast.LENGTH_SHORT).show();
						break;
					case R.id.buttonShare:
						FlurryAgent.logEvent("Share_Another_from_Info");
						Toast.makeText(InfoActivity.this, "Пока еще эта функция не доступны", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			});
		}

		/**
		 * Launches LoginActivity for a result under REQUEST_LOGIN; the result comes back through
		 * onActivityResult.
		 */
		private void startVKLoginActivity() {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN);
		}
		/**
		 * Passed to runOnUiThread from the posting thread, since the toast has to be shown on the
		 * main thread.
		 */
		Runnable successRunnable = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(),
						getString(R.string.AddedSecsesfull),
						Toast.LENGTH_LONG).show();
			}
		};

	
	    private void postToWall() {
	        // The wall post is a network call, so it runs on a new thread; the two view texts are
	        // read from that thread.
	        new Thread() {
	            @Override
	            public void run() {
	                try {
	                	ArrayList<String> photo = new ArrayList<String>();
						   photo.add("photo5152393_308021738");
			            // The text is the name, the tag, a newline, the description and a short
			            // link, and one fixed photo attachment is sent with it.
			            String stext = tvName.getText().toString() + " #работает " + "\n" + tvDescription.getText().toString() + " http://bit.ly/no4nik";
			            api.createWallPost(account.user_id, stext, photo, null, false, false, false, null, null, null, null);
	                    // The success toast is queued only if createWallPost returned without
	                    // throwing. Any exception is printed, and the user sees no message.
	                    runOnUiThread(successRunnable);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        }.start();
	    }
		
		private void updateView() {
			Session session = Session.getActiveSession();
			if (session.isOpened()) {
			} else {
			}
		}
		
		/**
		 * The Facebook SDK calls this on each session state change while it is registered in
		 * onStart; all it does is refresh the view.
		 */
		private class SessionStatusCallback implements Session.StatusCallback {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				updateView();
			}
		}
	  
		private void publishStory(String description) {
		    Session session = Session.getActiveSession();

		    if (session != null){

		        // Check for publish permissions    
		        List<String> permissions = session.getPermissions();
		        // Without publish_actions, the method requests it and returns without posting,
		        // leaving pendingPublishReauthorization true. The post is sent only by a later
		        // call made after the permission has been granted.
		        if (!isSubsetOf(PERMISSIONS, permissions)) {
		            pendingPublishReauthorization = true;
		            Session.NewPermissionsRequest newPermissionsRequest = new Session
		                    .NewPermissionsRequest(this, PERMISSIONS);
		        session.requestNewPublishPermissions(newPermissionsRequest);
		            return;
		        }

		        Bundle postParams = new Bundle();
		        postParams.putString("name", "Android приложение Ночничек.");
		        postParams.putString("caption", "А вы знали что..");
		        // The feed description joins the on-screen name and description with the tag.
		        postParams.putString("description", tvName.getText().toString().concat(" #работает ").concat(tvDescription.getText().toString()));
		        postParams.putString("link", "http://bit.ly/no4nik");
		        postParams.putString("picture", "http://cs405318.vk.me/v405318393/a924/G_QmrhX5CuA.jpg");

		        Request.Callback callback= new Request.Callback() {
		            @Override
		            public void onCompleted(Response response) {
		                FacebookRequestError error = response.getError();
		                if (error != null) {
		                    Toast.makeText(InfoActivity.this,
		                         error.getErrorMessage(),
		                         Toast.LENGTH_SHORT).show();
		                    } else {
		                        Toast.makeText(InfoActivity.this, 
		                             getString(R.string.AddedSecsesfull), 
		                             Toast.LENGTH_LONG).show();
		                }
		            }
		        };

		        // The POST to me/feed runs through RequestAsyncTask, off the main thread. The
		        // callback shows the Graph error message on failure and the success string
		        // otherwise.
		        Request request = new Request(session, "me/feed", postParams, 
		                              HttpMethod.POST, callback);

		        RequestAsyncTask task = new RequestAsyncTask(request);
		        task.execute();
		    }  
		}

		/**
		 * Returns true when every element of subset is found in superset, so an empty subset
		 * always passes. For example, ["publish_actions"] checked against ["basic_info"] returns
		 * false at the first miss.
		 */
		private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		    for (String string : subset) {
		        if (!superset.contains(string)) {
		            return false;
		        }
		    }
		    return true;
		}
	
}
