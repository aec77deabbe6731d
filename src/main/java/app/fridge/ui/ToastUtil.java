/*
 * Shows a toast built with appContext whose text is the errorMessage resource resolved through
 * context.
 */
package app.fridge.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
	public static void showMessage(Context context, int errorMessage, Context appContext, int duration) {
		Toast.makeText(appContext, context.getString(errorMessage), duration).show();
	}
}
