// Stand-in for Firebase Storage's task: success, progress and failure listeners, called on the
// main thread; listeners added after the end still get the outcome.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageTask<ResultT> {
    // Touched only on the main thread: listeners are added there and outcomes are posted there.
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super ResultT>> successListeners = new ArrayList<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private ResultT result;
    private Exception error;

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (!done) successListeners.add(listener);
        else if (error == null) main.post(() -> listener.onSuccess(result));
        return this;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (!done) failureListeners.add(listener);
        else if (error != null) main.post(() -> listener.onFailure(error));
        return this;
    }

    /** Called from the worker thread. */
    void progress(final ResultT snapshot) {
        main.post(() -> {
            for (OnProgressListener<? super ResultT> l : progressListeners) l.onProgress(snapshot);
        });
    }

    /** Called from the worker thread, once. */
    void finish(final ResultT snapshot, final Exception e) {
        main.post(() -> {
            done = true;
            result = snapshot;
            error = e;
            if (e == null) {
                for (OnSuccessListener<? super ResultT> l : successListeners) l.onSuccess(snapshot);
            } else {
                for (OnFailureListener l : failureListeners) l.onFailure(e);
            }
        });
    }
}
