package kr.co.garriro.rightnowlocker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Popup for a push message: shows the "notiMessage" extra that GCMIntentService hands on; the
 * submit button closes it.
 */
public class AlertDialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog);

		((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("notiMessage"));
		// Only submit is registered, so any click that arrives here closes the popup.
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
