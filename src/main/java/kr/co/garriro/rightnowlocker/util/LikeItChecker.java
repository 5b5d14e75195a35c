/*
 * Asks Facebook through an FQL query sent to the "/fql" endpoint whether the current user likes
 * the object with the given id. The result then updates the like button. The constructor takes the
 * button's context and the JSON item stored in its R.id.item tag. execute sends the request
 * asynchronously, and onCompleted handles the reply. On reply it writes "likeit_status" into that
 * item and switches the image and text colour of the LikeItViewHolder stored in the button's
 * R.id.view_holder tag.
 */
package kr.co.garriro.rightnowlocker.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import kr.co.garriro.rightnowlocker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeItChecker implements Request.Callback {

	private static final String TAG = "LikeItChecker";
	
	private View likeItButton = null;
	private String objectId = null;
	private Context context = null;
	private JSONObject item;
	
	
	public LikeItChecker(View likeItButton, String objectId){
    	this.likeItButton = likeItButton;
    	this.objectId = objectId;
    	
    	this.context = likeItButton.getContext();
    	// The status found later is written into this object, the one tagged on the button when
    	// the checker is built.
    	this.item = (JSONObject)likeItButton.getTag(R.id.item);
	}
	
	/**
	 * 검색 시작
	 */
	public void execute(){
		
		Session session = Session.getActiveSession();
	    // Without an open active session no request is sent and the button keeps its current look.
	    if (session != null && session.isOpened()) {
	    	
	    	try{
	        	// The parse only checks that objectId is numeric before it is joined into the FQL
	        	// text. "12345" passes, while "abc" or null throws, gets logged, and sends
	        	// nothing.
	        	Long.parseLong(objectId);
	        	String fql = "SELECT object_id FROM like WHERE object_id = "+objectId+" AND user_id = me()";
	        	Bundle params = new Bundle();
	        	params.putString("q", fql);
	    		Request req = new Request( session, "/fql", params, HttpMethod.GET, this);
	    		// This checker is the callback, so onCompleted runs once the query returns.
	    		req.executeAsync();
	        }catch(NumberFormatException e){
	        	Log.e(this.getClass().getSimpleName(),"********** column 'object_id' of table 'like' only has numeric strings. current object_id: "+objectId);
	        }
	    	
	    	
	    }
	}
	
	
	
	
	/* (non-Javadoc)
	 * @see com.facebook.Request.Callback#onCompleted(com.facebook.Response)
	 */
	@Override
	public void onCompleted(Response response) {
		
		try{
			Log.d(TAG, "********** [* FQL RESPONSE *]: "+response+", ********** [* REQUEST *]: "+response.getRequest());
			
			
			JSONArray data 
		    = (JSONArray)response.getGraphObject().getProperty("data");
			
			LikeItViewHolder viewHolder 
			= (LikeItViewHolder)likeItButton.getTag(R.id.view_holder);
			// A row comes back only if the user's like exists, so a non-empty array means liked. A
			// null or empty array means not liked.
			if(data!=null && data.length()>0){
				Log.d(TAG, "********** you like it.");
				
				try{
			    	item.put("likeit_status", true);
				}catch(JSONException e){
				}
				viewHolder.likeItImage.setImageResource(R.drawable.btn_like_on);
				viewHolder.likeItText.setTextColor(context.getResources().getColor(R.color.likeit_on));
				
			}else{
				Log.d(TAG, "********** you don't like it.");
				
				try{
			    	item.put("likeit_status", false);
				}catch(JSONException e){
				}
				viewHolder.likeItImage.setImageResource(R.drawable.btn_like_off);
				viewHolder.likeItText.setTextColor(context.getResources().getColor(R.color.likeit_off));
			}
			
		}catch(Exception e){
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
