/*
 * Gathers string constants in one place: NAME names a preference store, and every other field is a
 * distinct key within it. Referring to these fields instead of literals keeps readers and writers
 * on the same key string.
 */
package kr.co.garriro.rightnowlocker;

public class Pref {
	public static final String NAME = "preference_file";
	
	
	
	/**
	 * Two keys sharing one value would make both settings overwrite each other.
	 */
	public static final String SNS_LIKE_STATUS = "sns_like_status";
	public static final String VIDEO_LIKE_STATUS = "video_like_status";
	
	public static final String FIRST_EXEC ="first_exec";
	public static final String WIFI_ONLY = "wifi_only";
	public static final String INIT_PAGE = "init_page";
	public static final String NO_USE = "no_use";
	public static final String FACEBOOK_USER_NAME = "facebook_user_name";
	
	public static final String BG_URL= "bg_url";
	public static final String BG_CHANGED= "bg_changed";
	

	/**
	 * Keys below come in parallel news, sns and video sets; EVENT_RES has no time or seq partner.
	 */
	public static final String NEWS_EXEC_TIME= "news_exec_time";
	public static final String SNS_EXEC_TIME = "sns_exec_time";
	public static final String VIDEO_EXEC_TIME = "video_exec_time";
	
	public static final String NEWS_RES= "news_res";
	public static final String SNS_RES = "sns_res";
	public static final String VIDEO_RES = "video_res";
	public static final String EVENT_RES= "event_res";

	public static final String NEWS_SEQ= "news_seq";
	public static final String SNS_SEQ = "sns_seq";
	public static final String VIDEO_SEQ = "video_seq";

	public static final String GCM_CLIENT = "gcm_client";
}
