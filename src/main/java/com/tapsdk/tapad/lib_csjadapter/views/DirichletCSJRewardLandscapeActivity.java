package com.tapsdk.tapad.lib_csjadapter.views;

/** The reward page held in landscape (see the manifest). */
public class DirichletCSJRewardLandscapeActivity extends DirichletCSJRewardActivity {
}
