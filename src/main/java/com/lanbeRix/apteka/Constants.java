/*
 * Holds the application id that is passed to Api after login.
 */
package com.lanbeRix.apteka;

public class Constants {
	public static String API_ID = "YOUR_VK_APP_ID";
	
}
