package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the cocos2d-x engine's Java side, which is not rebuilt here: a plain Activity that
 * shows one plain placeholder view where the engine would draw the game.
 */
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View engineView = new View(this);
		engineView.setBackgroundColor(Color.rgb(0x20, 0x40, 0x60));
		setContentView(engineView);
	}
}
