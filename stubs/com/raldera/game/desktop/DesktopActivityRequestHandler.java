package com.raldera.game.desktop;

import com.raldera.game.IActivityRequestHandler;
import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the ad service, which the desktop does not have: it shows no ads and only logs
 * each call.
 */
public class DesktopActivityRequestHandler implements IActivityRequestHandler {
	@Override
	public void showAds(boolean show) {
		Gdx.app.log("Ads", "showAds(" + show + ")");
	}

	@Override
	public void showAds2(boolean show) {
		Gdx.app.log("Ads", "showAds2(" + show + ")");
	}
}
