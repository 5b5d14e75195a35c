/*
 * Thin wrappers over FlurryAgent for app analytics. Click events carry one parameter, a keyword or
 * a post id, which logEvent puts into a single-entry map. Page events are timed: they start with
 * logEvent(name, true) and close with endTimedEvent under the same name, so each log call pairs
 * with its end call.
 */
package kr.co.garriro.rightnowlocker.util;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtil {
	public static final String POST_ID = "post_id";
	public static final String KEYWORD = "keyword";

	public static final String NEWS_PAGE = "news_page";
	public static final String SNS_PAGE = "sns_page";
	public static final String VIDEO_PAGE = "video_page";
	/**
	 * Page positions index this array: 0 news, 1 sns, 2 video.
	 */
	public static final String[] PAGES = { NEWS_PAGE, SNS_PAGE, VIDEO_PAGE };

	public static final String NEWS_CLICK = "news_click";
	public static final String NEWS_IMAGE_CLICK = "news_image_click";
	public static final String NEWS_LINK_CLICK = "news_link_click";
	public static final String SNS_CLICK = "sns_click";
	public static final String VIDEO_CLICK = "video_click";
	public static final String AD_CLICK = "ad_click";
	public static final String LIKEIT = "likeit";
	public static final String UNLIKEIT = "unlikeit";

	public static void logNewsClickEvent(String keyword) {
		logEvent(NEWS_CLICK, KEYWORD, keyword);
	}

	public static void logNewsImageClickEvent(String keyword) {
		logEvent(NEWS_IMAGE_CLICK, KEYWORD, keyword);
	}

	public static void logNewsLinkClickEvent(String keyword) {
		logEvent(NEWS_LINK_CLICK, KEYWORD, keyword);
	}

	public static void logSnsClickEvent(String postId) {
		logEvent(SNS_CLICK, POST_ID, postId);
	}

	public static void logVideoClickEvent(String postId) {
		logEvent(VIDEO_CLICK, POST_ID, postId);
	}

	public static void logAdClickEvent() {
		FlurryAgent.logEvent(AD_CLICK);
	}

	public static void logEvent(String eventId, String paramKey, String paramValue) {
		Map<String, String> param = new HashMap<String, String>();
		param.put(paramKey, paramValue);
		FlurryAgent.logEvent(eventId, param);
	}

	public static void logNewsPageEvent() {
		FlurryAgent.logEvent(NEWS_PAGE, true);
	}

	public static void endNewsPageEvent() {
		FlurryAgent.endTimedEvent(NEWS_PAGE);
	}

	public static void logSnsPageEvent() {
		FlurryAgent.logEvent(SNS_PAGE, true);
	}

	public static void endSnsPageEvent() {
		FlurryAgent.endTimedEvent(SNS_PAGE);
	}

	public static void logVideoPageEvent() {
		FlurryAgent.logEvent(VIDEO_PAGE, true);
	}

	public static void endVideoPageEvent() {
		FlurryAgent.endTimedEvent(VIDEO_PAGE);
	}

	/**
	 * A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static void logPageEvent(int position) {
		FlurryAgent.logEvent(PAGES[position], true);
	}

	public static void endPageEvent(int position) {
		FlurryAgent.endTimedEvent(PAGES[position]);
	}

	public static void logLikeItEvent(String postId) {
		logEvent(LIKEIT, POST_ID, postId);
	}

	public static void logUnlikeItEvent(String postId) {
		logEvent(UNLIKEIT, POST_ID, postId);
	}
}
