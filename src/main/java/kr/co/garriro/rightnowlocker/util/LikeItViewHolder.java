/*
 * Holds the image and text views of a like button, which LikeItChecker switches to on or off.
 */
package kr.co.garriro.rightnowlocker.util;

import android.widget.ImageView;
import android.widget.TextView;

public class LikeItViewHolder {
		
	public ImageView likeItImage;
	public TextView  likeItText;
	
	
	public LikeItViewHolder(ImageView likeItImage, TextView likeItText){
		this.likeItImage = likeItImage;
		this.likeItText = likeItText;
	}

}
