// Stand-in for the Firebase Storage client (not served here).
package com.google.firebase.storage;

/**
 * Told of a transfer's progress, on the main thread.
 */
public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
