/*
 * Builds and shows an Android alert dialog on the activity that Utilities reports, in two forms:
 * one takes string resource ids with separate callbacks, and the other takes an
 * AlertViewPluginData record with one listener. Both return silently when no activity exists, make
 * the dialog non-cancelable, and add the negative button only when its text is set.
 */
package com.alvolor.hcframework.alertview;

import android.app.Activity;
import android.app.AlertDialog;

import com.alvolor.hcframework.utils.Utilities;

import unnamed.AlertClickListener;
import unnamed.AlertCallback;
import unnamed.AlertViewClickListener;

public class AlertViewPlugin {
    /**
     * All four text arguments are Android string resource ids; a negativeButtonText of 0 hides
     * that button, and negativeButtonCallback then goes unused.
     */
    public static void show(int title, int message, int positiveButtonText, int negativeButtonText, AlertCallback positiveButtonCallback, AlertCallback negativeButtonCallback) {
        Activity unityActivity = Utilities.getInstance().getUnityActivity();
        if (unityActivity == null) {
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(unityActivity);
        // The back key and outside touches do not dismiss the dialog, so it ends only through a
        // button.
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(positiveButtonText, new AlertClickListener(positiveButtonCallback, 0));

        // if cancel text is not set, do not display it
        if (negativeButtonText != 0) {
            alertBuilder.setNegativeButton(negativeButtonText, new AlertClickListener(negativeButtonCallback, 1));
        }

        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    public static void showAlertView(AlertViewPluginData data, AlertViewPluginListener listener){

        Activity unityActivity = Utilities.getInstance().getUnityActivity();
        if(unityActivity == null){
            return;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(unityActivity);
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle(data.title);
        alertBuilder.setMessage(data.message);
        // One listener serves both buttons; its second constructor argument is 0 here and 1 for
        // cancel.
        alertBuilder.setPositiveButton(data.acceptButtonText, new AlertViewClickListener(listener, 0));

        // if cancel text is not set, do not display it
        if(data.cancelButtonText != null && data.cancelButtonText.length() > 0){
            alertBuilder.setNegativeButton(data.cancelButtonText, new AlertViewClickListener(listener, 1));
        }

        // Failures from create or show are printed and swallowed, so the caller gets no signal.
        try {
            AlertDialog alert = alertBuilder.create();
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
