/*
 * Platform hooks the game calls: notifications, ad display, opening links, sharing.
 */
package com.ixvonor.virtualpet2;

public interface Communicator {
	public void setNotification(String title, String message, int minutes);
	public void showAds(boolean show);
	public void openURL(String url);
	public void shareApp();
}
