// Stand-in for the Firebase Storage client (not served here).
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An upload or download. As with the real client, the work starts on the main thread after the
 * caller has added its listeners, and every listener runs on the main thread.
 */
public abstract class StorageTask<ResultT> {

    /**
     * Unlike the real StorageTask, this is not a Task.
     */
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<ResultT> completion = new TaskCompletionSource<>(cancellation.getToken());
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();

    StorageTask() {
        // The transfer runs here on the main thread; the real client runs it on background
        // threads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (completion.getTask().isComplete()) {
                    return;
                }
                try {
                    completion.trySetResult(work());
                } catch (Exception e) {
                    completion.trySetException(e);
                }
            }
        });
    }

    /** Does the transfer, reporting progress on the way, and gives the final snapshot. */
    abstract ResultT work() throws Exception;

    void reportProgress(ResultT snapshot) {
        for (OnProgressListener<? super ResultT> listener : progressListeners) {
            listener.onProgress(snapshot);
        }
    }

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        completion.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        completion.getTask().addOnFailureListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    public boolean isInProgress() {
        return !completion.getTask().isComplete();
    }

    /** Stops a task that has not finished; its success and failure listeners are not called. */
    public boolean cancel() {
        boolean inProgress = isInProgress();
        cancellation.cancel();
        return inProgress;
    }
}
