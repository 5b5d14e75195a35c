package kr.co.garriro.rightnowlocker;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
