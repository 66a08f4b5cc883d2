/* Stand-in for the support library's AlertDialog (c) and its builder (c.a): only the members the app calls, handing on to android.app.AlertDialog. */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
	private final AlertDialog dialog;

	c(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	/** The builder's parameters: a the context, i and k the positive button, l and n the negative one, s the cancel listener. */
	public static class Params {
		public Context a;
		CharSequence title;
		CharSequence message;
		public CharSequence i;
		public DialogInterface.OnClickListener k;
		public CharSequence l;
		public DialogInterface.OnClickListener n;
		public DialogInterface.OnCancelListener s;
	}

	public static class a {
		public final Params a = new Params();

		public a(Context context) {
			a.a = context;
		}

		public a a(CharSequence title) {
			a.title = title;
			return this;
		}

		public a b(CharSequence message) {
			a.message = message;
			return this;
		}

		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			a.i = text;
			a.k = listener;
			return this;
		}

		public a b(CharSequence text, DialogInterface.OnClickListener listener) {
			a.l = text;
			a.n = listener;
			return this;
		}

		public c a() {
			return new c(new AlertDialog.Builder(a.a).setTitle(a.title).setMessage(a.message)
					.setPositiveButton(a.i, a.k).setNegativeButton(a.l, a.n).setOnCancelListener(a.s).create());
		}
	}
}
