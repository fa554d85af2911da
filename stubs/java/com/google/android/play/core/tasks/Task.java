// Stand-in for Play Core in-app update: the result of an asynchronous request, reported to
// the listeners added to it.
package com.google.android.play.core.tasks;

public abstract class Task<T> {

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
