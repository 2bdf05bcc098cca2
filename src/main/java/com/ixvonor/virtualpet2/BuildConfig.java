package com.ixvonor.virtualpet2;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
