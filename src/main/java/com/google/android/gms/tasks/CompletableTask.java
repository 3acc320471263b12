/*
 * A task whose outcome is set once, as either a result or an exception, through the throwing
 * setters or the boolean trySet variants. Every setter checks and writes the three state fields
 * under one lock, then hands the task to listenerQueue so queued listeners see the finished state.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Completes at most once. State is written under lock, and listenerQueue.flush(this) runs only
 * after the lock is released.
 */
final class CompletableTask<TResult>
  extends Task<TResult>
{
  /**
   * Only read or written while holding lock; once true, neither result nor exception changes
   * again.
   */
  private boolean complete;
  
  private TResult result;
  
  private Exception exception;
  
  private final Object lock = new Object();
  
  private final CompletionListenerQueue<TResult> listenerQueue = new CompletionListenerQueue<>();
  
  private final void checkNotComplete()
  {
    Preconditions.checkState(!this.complete, "Task is already complete");
  }
  
  /**
   * Throws if the task is already complete; the trySet variants return false instead.
   */
  public final void setException(Exception exception)
  {
    // Checked before locking, so a null argument throws and leaves the task still incomplete.
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.lock)
    {
      checkNotComplete();
      this.complete = true;
      this.exception = exception;
    }
    this.listenerQueue.flush(this);
  }
  
  public final void setResult(TResult result)
  {
    synchronized (this.lock)
    {
      checkNotComplete();
      this.complete = true;
      this.result = result;
    }
    this.listenerQueue.flush(this);
  }
  
  public final boolean trySetException(Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.lock)
    {
      // Of two racing calls, the second sees complete already true and returns false without
      // overwriting.
      if (this.complete) {
        return false;
      }
      this.complete = true;
      this.exception = exception;
    }
    this.listenerQueue.flush(this);
    return true;
  }
  
  public final boolean trySetResult(TResult result)
  {
    synchronized (this.lock)
    {
      if (this.complete) {
        return false;
      }
      this.complete = true;
      this.result = result;
    }
    this.listenerQueue.flush(this);
    return true;
  }
}
