/*
 * Robolectric tests of the About screen's buttons and of storing a VK sign-in result and then
 * posting. They also check that the About and Info screens get their Facebook session back after
 * being recreated. The @After step runs the main looper for two more seconds, so animations
 * started by one test end before the next test begins.
 */
package com.lanbeRix.apteka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.facebook.Session;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@After
	public void endAnimations() {
		// nineoldandroids keeps its running animations in static state, which a new test's
		// looper no longer drives: let them end here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void thanksRatesSharesNothingYetAndGoesBack() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(activity.getString(R.string.tnxGoogle),
				((TextView) activity.findViewById(R.id.textViewThxGoogle)).getText().toString());
		activity.findViewById(R.id.buttonTnxUS).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.lanbeRix.apteka", market.getDataString());
		// Sharing only shows a toast, and the back button finishes the screen.
		activity.findViewById(R.id.buttonShareAbout).performClick();
		assertEquals("Пока еще эта функция не доступна", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.buttonBackAbout).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void vkLoginResultSavesAccountAndPosts() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Feeds the same extras that LoginActivity returns; the screen must store them under the
		// keys that Account.save writes.
		activity.onActivityResult(1, Activity.RESULT_OK,
				new Intent().putExtra("token", "abc").putExtra("user_id", 42L));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("abc", prefs.getString("access_token", null));
		assertEquals(42L, prefs.getLong("user_id", 0));
		String done = activity.getString(R.string.AddedSecsesfull);
		// The success toast appears only after the post completes, so the looper is pumped up to
		// 500 times, 10 ms apart (about five seconds), before the final check.
		for (int i = 0; i < 500 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(done, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recreatedScreensGetTheirFacebookSessionBack() {
		for (Class<? extends Activity> screen : new Class[] { AboutActivity.class, InfoActivity.class }) {
			// The active session is static, so it is cleared before each screen and again after
			// the state is saved. After that, only a session restored from the saved Bundle can
			// carry application id 4242.
			Session.setActiveSession(null);
			ActivityController<? extends Activity> first = Robolectric.buildActivity(screen).setup();
			Session session = new Session.Builder(first.get()).setApplicationId("4242").build();
			Session.setActiveSession(session);
			Bundle state = new Bundle();
			first.saveInstanceState(state).pause().stop().destroy();
			Session.setActiveSession(null);
			Robolectric.buildActivity(screen).setup(state);
			assertEquals("4242", Session.getActiveSession().getApplicationId());
		}
	}
}
