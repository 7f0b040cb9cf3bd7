/*
 * Robolectric test of the place screen: it shows the title and description extras, its share
 * button only shows a toast without closing, and its back button finishes it. The @After step lets
 * animations end.
 */
package com.lanbeRix.apteka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@After
	public void endAnimations() {
		// nineoldandroids keeps its running animations in static state, which a new test's
		// looper no longer drives: let them end here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void showsThePlaceSharesNothingYetAndGoesBack() {
		// These are the extra keys the main screen puts on its InfoActivity intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
				.putExtra("title", "Аптека №1").putExtra("description", "Круглосуточно");
		InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertEquals("Аптека №1", ((TextView) activity.findViewById(R.id.textViewNameInfo)).getText().toString());
		assertEquals("Круглосуточно",
				((TextView) activity.findViewById(R.id.textViewDescriptionInfo)).getText().toString());
		activity.findViewById(R.id.buttonVKShare).performClick();
		assertEquals("Пока еще эта функция не доступны", ShadowToast.getTextOfLatestToast());
		// Unlike the back button, the share click must leave the screen open.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.buttonBackInfo).performClick();
		assertTrue(activity.isFinishing());
	}
}
