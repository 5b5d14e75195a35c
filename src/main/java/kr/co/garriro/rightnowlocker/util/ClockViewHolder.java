/*
 * Holds the time and date text views that ClockHandler reads from the clock view's view_holder
 * tag.
 */
package kr.co.garriro.rightnowlocker.util;

import android.widget.TextView;

public class ClockViewHolder {
	public TextView timeText;
	public TextView dateText;

	public ClockViewHolder(TextView timeText, TextView dateText) {
		this.timeText = timeText;
		this.dateText = dateText;
	}
}
