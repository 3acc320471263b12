package com.google.android.gms.b;

import com.google.android.gms.common.internal.ac;

/**
 * Completes at most once. State is written under lock a, and b.a(this) runs only after the lock is
 * released.
 */
final class e<TResult>
  extends a_2<TResult>
{
  private boolean c;
  
  private TResult d;
  
  private Exception e;
  
  private final Object a = new Object();
  
  private final d<TResult> b = new d<>();
  
  private final void a()
  {
    ac.a(!this.c, "Task is already complete");
  }
  
  /**
   * Throws if the task is already complete; the b variants return false instead.
   */
  public final void a(Exception exception)
  {
    ac.a(exception, "Exception must not be null");
    synchronized (this.a)
    {
      a();
      this.c = true;
      this.e = exception;
    }
    this.b.a(this);
  }
  
  public final void a(TResult result)
  {
    synchronized (this.a)
    {
      a();
      this.c = true;
      this.d = result;
    }
    this.b.a(this);
  }
  
  /**
   * Returns false and keeps the first outcome when the task is already complete.
   */
  public final boolean b(Exception exception)
  {
    ac.a(exception, "Exception must not be null");
    synchronized (this.a)
    {
      if (this.c) {
        return false;
      }
      this.c = true;
      this.e = exception;
    }
    this.b.a(this);
    return true;
  }
  
  public final boolean b(TResult result)
  {
    synchronized (this.a)
    {
      if (this.c) {
        return false;
      }
      this.c = true;
      this.d = result;
    }
    this.b.a(this);
    return true;
  }
}
