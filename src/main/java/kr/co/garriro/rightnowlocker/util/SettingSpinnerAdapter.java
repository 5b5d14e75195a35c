package kr.co.garriro.rightnowlocker.util;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter of the start-page spinner in the settings.
 */
public class SettingSpinnerAdapter extends ArrayAdapter<String> {

	/**
	 * resource is the row layout; textViewResourceId is the TextView inside it that shows each
	 * string.
	 */
	public SettingSpinnerAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
		super(context, resource, textViewResourceId, objects);
	}
}
