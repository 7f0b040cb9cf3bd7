/*
 * Stand-in for the VK client, a sign-in and posting service that can't be had here: a wall post
 * is written to the Android log.
 */
package com.perm.kate.api;

import android.util.Log;

import java.util.Collection;

public class Api {
	private final String appId;

	public Api(String accessToken, String appId) {
		this.appId = appId;
	}

	public void createWallPost(long ownerId, String text, Collection<String> attachments,
			String services, boolean friendsOnly, boolean fromGroup, boolean signed, String lat,
			String lon, Long publishDate, Long postId) {
		Log.i("Api", "wall post by app " + appId + ": owner " + ownerId + ", text " + text
				+ ", attachments " + attachments);
	}
}
