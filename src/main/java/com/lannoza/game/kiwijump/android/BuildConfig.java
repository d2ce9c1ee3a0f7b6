package com.lannoza.game.kiwijump.android;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
