package com.RenlaRia.HEA;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, the toolbar (the action bar) and Up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract boolean isDetailActivity();
	protected abstract String getActivityTitleForAnalytics();
	protected abstract String getActivityTypeForAnalytics();
	protected abstract boolean isToolbarEnabled();
	protected abstract boolean getHandleCustomWindowColor();
	public abstract String[] getParentClassNamesArray();
	protected abstract boolean isParentReachable();
	protected abstract void setContentView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass sets its layout before the action bar is looked up, so the bar is found in
		// the new layout.
		setContentView();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// A disabled toolbar wins: Up is shown only when the toolbar is enabled and a parent
			// is reachable.
			if (!isToolbarEnabled())
				actionBar.hide();
			else if (isParentReachable())
				actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	/** Called when the screen's ads are to be loaded again. */
	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up finishes this screen instead of starting a parent, so the user returns to
			// whatever screen lies below it in the task.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class ParentHelper {
		/** A parent is reachable when the screen was opened from another one of the task. */
		public boolean isReachable(AndromoActivity activity, String style) {
			// Only being the task root counts here, because a root screen has nothing below it to
			// go back to.
			return !activity.isTaskRoot();
		}
	}
}
