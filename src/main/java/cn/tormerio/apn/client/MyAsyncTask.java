package cn.tormerio.apn.client;

import android.os.AsyncTask;

/**
 * A download task whose progress (a percentage) is published from outside its own steps.
 */
public abstract class MyAsyncTask<Params, Result> extends AsyncTask<Params, Integer, Result> {
	/**
	 * publishProgress is protected; this lets code outside the task's own steps report
	 * percentages.
	 */
	public void customUpdateProgress(Integer[] values) {
		publishProgress(values);
	}
}
