/*
 * Stand-in for the ad service's banner: a plain banner-sized view; no ad is fetched.
 */
package com.google.ads;

public class AdRequest {
}
