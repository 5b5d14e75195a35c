/*
 * Holds the rows as JSON objects, plus a table of rank icons for the subclasses that build the row
 * views; each row's position doubles as its item id.
 */
package kr.co.garriro.rightnowlocker.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import kr.co.garriro.rightnowlocker.R;

import org.json.JSONObject;

/**
 * Base of the ranking list adapters: holds the rows and the rank icons; getView stays with the
 * subclasses.
 */
public abstract class NowListAdapter extends BaseAdapter {
	protected Context ctx;
	protected LayoutInflater inf;
	protected List<JSONObject> items = new ArrayList<JSONObject>();
	/**
	 * Index 0 is rank 1, so the table covers ten ranks.
	 */
	protected final int[] ics = { R.drawable.ic_r1, R.drawable.ic_r2, R.drawable.ic_r3, R.drawable.ic_r4,
			R.drawable.ic_r5, R.drawable.ic_r6, R.drawable.ic_r7, R.drawable.ic_r8, R.drawable.ic_r9,
			R.drawable.ic_r10 };

	public NowListAdapter(Context context) {
		ctx = context;
		inf = LayoutInflater.from(context);
	}

	public void setItems(List<JSONObject> items) {
		// Replaces the list reference without copying it; the list view is not told to refresh
		// here.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
