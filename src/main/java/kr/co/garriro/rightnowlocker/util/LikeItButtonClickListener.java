/*
 * Toggles a Facebook like on a post from a list row's like button. The constructor snapshots the
 * row's item and post id from the button's tags. onClick either opens a Facebook session with this
 * object as its status callback, or sends a POST or DELETE to the post's likes edge. On success
 * onCompleted updates the button and writes likeit_status into the shared item. call repeats the
 * click once the session holds publish_stream, or else asks for that permission.
 */
package kr.co.garriro.rightnowlocker.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

import kr.co.garriro.rightnowlocker.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeItButtonClickListener implements View.OnClickListener, Request.Callback, Session.StatusCallback {
	private static final String TAG = "LikeItButtonClickListener";

	private View likeitButton = null;
	private Context context = null;
	private JSONObject item;
	private String postId;

	/**
	 * The tags must already be set on the button; they are read once here, so later tag changes
	 * are not seen.
	 */
	public LikeItButtonClickListener(View v) {
		likeitButton = v;
		context = v.getContext();
		item = (JSONObject) v.getTag(R.id.item);
		postId = (String) v.getTag(R.id.post_id);
	}

	@Override
	public void onClick(View v) {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			Log.d(TAG, "********** facebook session unavailable. opening new session");
			// The button's context must be an Activity for this cast; call receives the session's
			// updates.
			Session.openActiveSession((Activity) context, true, this);
		} else {
			HttpMethod method = HttpMethod.POST;

			// A missing status counts as not liked, so a tap on an unknown state sends POST.
			if (!item.isNull("likeit_status") && item.optBoolean("likeit_status")) {
				Log.d(TAG, "********** facebook session available. processing unlikeit");
				method = HttpMethod.DELETE;
				FlurryUtil.logUnlikeItEvent(postId);
			} else {
				Log.d(TAG, "********** facebook session available. processing likeit");
				FlurryUtil.logLikeItEvent(postId);
			}

			new Request(session, postId + "/likes", null, method, this).executeAsync();
		}
	}
	
	@Override
	public void onCompleted(Response response) {
		try {
			LikeItViewHolder viewHolder = (LikeItViewHolder) likeitButton.getTag(R.id.view_holder);

			// Branches on the finished request's method, so one callback handles both like and
			// unlike.
			if (response.getRequest().getHttpMethod() == HttpMethod.POST) {
				Log.d(TAG, "********** [* LIKEIT RESPONSE *]: " + response + ", ********** [* REQUEST *]: " + response.getRequest());
				// Only a non-JSON result equal to true counts as success; if the graph object is
				// null the exception is logged by the outer catch and the button stays as it was.
				if (response.getGraphObject().getProperty("FACEBOOK_NON_JSON_RESULT").equals(true)) {
					viewHolder.likeItImage.setImageResource(R.drawable.btn_like_on);
					viewHolder.likeItText.setTextColor(context.getResources().getColor(R.color.likeit_on));

					try {
						item.put("likeit_status", true);
					} catch (JSONException e) {
					}
				}
			} else if (response.getRequest().getHttpMethod() == HttpMethod.DELETE) {
				Log.d(TAG, "********** [* UNLIKEIT RESPONSE *]: " + response + ", ********** [* REQUEST *]: " + response.getRequest());
				if (response.getGraphObject().getProperty("FACEBOOK_NON_JSON_RESULT").equals(true)) {
					viewHolder.likeItImage.setImageResource(R.drawable.btn_like_off);
					viewHolder.likeItText.setTextColor(context.getResources().getColor(R.color.likeit_off));

					try {
						item.put("likeit_status", false);
					} catch (JSONException e) {
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void call(Session session, SessionState sessionState, Exception e) {
		Log.d(TAG, "********** [* SESSION *]: " + session);
		if (session.isOpened()) {
			if (session.getPermissions().contains("publish_stream")) {
				Log.d(TAG, "********** session has 'publish_stream' permission. performing likeit again.");
				// performClick re-enters onClick, which now finds an open session and sends the
				// request.
				likeitButton.performClick();
			} else {
				Log.d(TAG, "********** session has NO 'publish_stream' permission. requesting permission.");
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest((Activity) context, "publish_stream"));
			}
		}
	}
}
