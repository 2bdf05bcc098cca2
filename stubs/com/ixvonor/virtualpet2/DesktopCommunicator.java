package com.ixvonor.virtualpet2;

/**
 * Stand-in for the phone's notification, ad, browser and share services, which a desktop does not
 * have: each request is printed on one line with its values.
 */
public class DesktopCommunicator implements Communicator {
	@Override
	public void setNotification(String title, String message, int minutes) {
		System.out.println("[host] reminder in " + minutes + " min: " + title + " / " + message);
	}

	@Override
	public void showAds(boolean show) {
		System.out.println("[host] ads " + (show ? "on" : "off"));
	}

	@Override
	public void openURL(String url) {
		System.out.println("[host] open " + url);
	}

	@Override
	public void shareApp() {
		System.out.println("[host] share");
	}
}
