package kr.co.garriro.rightnowlocker.util;

import android.widget.TextView;

public class ClockViewHolder {
	public TextView timeText;
	public TextView dateText;

	public ClockViewHolder(TextView t1, TextView t2) {
		timeText = t1;
		dateText = t2;
	}
}
