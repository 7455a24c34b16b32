/*
 * Declares two callbacks, each taking a boolean flag, for platform code to implement.
 */
package com.raldera.game;

public interface IActivityRequestHandler {
	public	void showAds (boolean show);  
	public	void showAds2 (boolean show);
}
