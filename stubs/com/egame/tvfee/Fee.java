package com.egame.tvfee;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Stand-in for the outside billing SDK, which is not part of this build. It always answers
 * unpaid: every pay request is answered on the main thread by calling the activity's
 * onActivityResult with request code 0, RESULT_CANCELED and an Intent whose extra "isPay" is
 * false. Nothing is charged and nothing is shown.
 */
public class Fee {

	public static void pay(final Activity activity, String gameId,
			String gameName, String toolId, String price, String cpCode,
			String desc, String serialStr) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("isPay", false);
				try {
					// onActivityResult is protected in Activity. Invoking Activity's own method
					// reaches the activity's override, public or not.
					Method method = Activity.class.getDeclaredMethod(
							"onActivityResult", int.class, int.class,
							Intent.class);
					method.setAccessible(true);
					method.invoke(activity, 0, Activity.RESULT_CANCELED, data);
				} catch (ReflectiveOperationException error) {
					Log.e("Fee", "cannot deliver the pay result", error);
				}
			}
		});
	}
}
