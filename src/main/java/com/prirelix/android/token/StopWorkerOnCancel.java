/*
 * Cancel listener that interrupts the worker thread when the dialog is cancelled; worker must be
 * set first.
 */
package com.prirelix.android.token;

import android.content.DialogInterface;

class StopWorkerOnCancel implements DialogInterface.OnCancelListener {
	Thread worker;
    public void onCancel(DialogInterface dialog) {
         this.worker.interrupt();
    }
};
