/*
 * Runs a subclass's doWork on the AsyncTask background thread and wraps the outcome in a
 * TaskResult. When doWork returns, success and result are set; when it throws, error is set and
 * the exception is logged. start() executes the task with no parameters, and autoStart calls it
 * from the constructor.
 */
package com.selnovia.util;

import android.os.AsyncTask;
import android.util.Log;

public abstract class BackgroundTask extends AsyncTask<Void, Integer, Object> 
{
	public class TaskResult
	{
		public boolean success;
		public Object result;
		public Exception error;
	}
	
	private static final Void[] EMPTY_PARAMS = new Void[] {};
	
	@Override
	protected Object doInBackground(Void... params) {
		// onPostExecute receives this TaskResult as its Object, not doWork's raw value.
		return runTask(params);
	}
	
	protected abstract Object doWork() throws Exception;
	
	protected TaskResult runTask(Void... params)
	{
		TaskResult taskResult = new TaskResult();
		
		try
		{
			taskResult.result = this.doWork();
			taskResult.success = true;
		}
		catch(Exception ex)
		{
			// success stays false on this path.
			Log.e("async", null, ex);
			taskResult.error = ex;
		}
		
		return taskResult;
	}
	
	protected void start()
	{
		this.execute(EMPTY_PARAMS);
	}
	
	public BackgroundTask(boolean autoStart)
	{
		if(autoStart)
			this.start();
	}
}
