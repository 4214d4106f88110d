// Stand-in for Play Core's tasks (see Task): called when a task fails.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
