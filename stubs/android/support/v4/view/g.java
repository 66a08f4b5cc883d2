/* Stand-in for the support library's MenuItemCompat (g): only the members the app calls, handing on to MenuItem's action view (the app's refresh_progress layout). */
package android.support.v4.view;

import android.view.MenuItem;
import com.RenlaRia.HEA.R;

public class g {
	/** Stops the item's progress. */
	public static void a(MenuItem item) {
		item.setActionView(null);
	}

	/** Shows progress in place of the item. */
	public static void b(MenuItem item) {
		item.setActionView(R.layout.refresh_progress);
	}
}
