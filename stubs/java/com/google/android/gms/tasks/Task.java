// Stand-in for Play services' task base class (Task), which CompletableTask extends.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
