package com.cmcm.cmgame.activity;

/**
 * The H5 game screen for landscape games (its orientation is set in the manifest).
 */
public class H5PayGameLandscapeActivity extends H5PayGameActivity {
}
