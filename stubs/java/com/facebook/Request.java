/*
 * Stand-in for Facebook's Graph API (see Session): it keeps the signed-in user's likes per object
 * id and answers /me, {id}/likes (POST adds, DELETE removes) and the like check through /fql from
 * that state. Answers are delivered on the main thread; without an open session a response holds
 * no graph object.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	/**
	 * Likes live only in this process-wide set, shared by every session and lost when the process
	 * ends, whereas the Graph API stores them on its server for each user.
	 */
	private static final Set<String> likes = Collections.synchronizedSet(new HashSet<String>());
	private static final Pattern FQL_OBJECT_ID = Pattern.compile("object_id = (\\d+)");

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public void executeAsync() {
		final Response response = new Response(this, answer());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		});
	}

	private GraphObject answer() {
		if (session == null || !session.isOpened()) {
			return null;
		}
		if (graphPath.equals("me")) {
			return new GraphUser(session.getUserName());
		}
		GraphObject result = new GraphObject();
		if (graphPath.endsWith("/likes") && httpMethod != HttpMethod.GET) {
			String objectId = graphPath.substring(0, graphPath.indexOf('/'));
			if (httpMethod == HttpMethod.POST) {
				likes.add(objectId);
			} else {
				likes.remove(objectId);
			}
			result.setProperty("FACEBOOK_NON_JSON_RESULT", true);
		} else if (graphPath.equals("fql")) {
			// Only the first "object_id = digits" found in the query is read, and the rest of the
			// FQL is ignored; the Graph API evaluates the whole query.
			Matcher m = FQL_OBJECT_ID.matcher(parameters.getString("q"));
			JSONArray data = new JSONArray();
			if (m.find() && likes.contains(m.group(1))) {
				try {
					data.put(new JSONObject().put("object_id", m.group(1)));
				} catch (JSONException e) {
				}
			}
			result.setProperty("data", data);
		} else {
			return null;
		}
		return result;
	}
}
