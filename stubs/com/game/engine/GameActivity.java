// Stand-in for the game engine's main activity (the engine is not rebuilt).
package com.game.engine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.libVigame.VigameLoader;

/**
 * Stand-in for the game engine's main activity (the engine is not rebuilt): it only hands itself to the shell.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        VigameLoader.activityOnCreate(this);
    }
}
