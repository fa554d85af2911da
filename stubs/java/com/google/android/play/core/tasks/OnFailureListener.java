// Stand-in for Play Core in-app update: the failure callback of a Task.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
