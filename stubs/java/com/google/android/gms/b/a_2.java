// Stand-in for Play services' task base class (Task), which the completion source e extends.
package com.google.android.gms.b;

public abstract class a_2<TResult> {
}
