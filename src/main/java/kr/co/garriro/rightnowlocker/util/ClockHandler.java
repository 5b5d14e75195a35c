/*
 * Redraws a clock view every 500 ms by handling a message and posting the next one until stop is
 * called; some caller must send the first message.
 */
package kr.co.garriro.rightnowlocker.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

import kr.co.garriro.rightnowlocker.R;

public class ClockHandler extends Handler {
	private boolean running = true;
	private View clockView = null;

	public ClockHandler(View view) {
		clockView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (running && clockView != null) {
			update();
			sendEmptyMessageDelayed(0, 500);
		}
	}

	private void update() {
		Date date = new Date();
		ClockViewHolder clockViewHolder = (ClockViewHolder) clockView.getTag(R.id.view_holder);
		// e.g. 15:07 shows as "3:07"; the date text lists the AM/PM marker, month, day and short
		// weekday on three lines.
		clockViewHolder.timeText.setText(String.format("%1$tl:%1$tM", date));
		clockViewHolder.dateText.setText(String.format("%1$tp\n%1$tm월 %1$td일\n%1$ta요일", date));
	}

	public void stop() {
		running = false;
	}
}
