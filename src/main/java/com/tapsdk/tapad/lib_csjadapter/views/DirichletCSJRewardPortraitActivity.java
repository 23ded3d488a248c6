package com.tapsdk.tapad.lib_csjadapter.views;

/** The reward page held in portrait (see the manifest). */
public class DirichletCSJRewardPortraitActivity extends DirichletCSJRewardActivity {
}
