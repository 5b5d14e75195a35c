/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package kr.co.garriro.rightnowlocker;

/**
 *  C2D_MESSAGE 권한 정의.
 */
 public final class Manifest {
	 public final static class permission {
		 public final static String C2D_MESSAGE = "kr.co.garriro.rightnowlocker.permission.C2D_MESSAGE";
	 }
}
