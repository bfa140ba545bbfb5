/*
 * Counts down on a CountDownTimer, rewriting a button's text on each tick from the stored label
 * and the seconds left, and calls finish() on the parent's owner once the timer ends.
 */
package com.alvolor.mylittletown;

import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

// Shows the remaining seconds on the button and finishes the activity when time runs out.
class AdlygyqejaClosure4x1 extends CountDownTimer {
    final Adlygyqeja.AnonymousClass4 parent;
    final Button button;
    final CharSequence label;

    AdlygyqejaClosure4x1(Adlygyqeja.AnonymousClass4 parent, long millisInFuture, long countDownInterval, Button button, CharSequence label) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.button = button;
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the truncated seconds plus one, so the count stays above zero while time remains:
        // 2500 ms left shows 3 and 999 ms shows 1; the format string comes from
        // Adlygyqeja.¢¢ºµ(1677) with the label and the count as its arguments.
        this.button.setText(String.format(Locale.getDefault(), Adlygyqeja.¢¢ºµ(1677), new Object[]{this.label, Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1)}));
    }

    @Override
    public void onFinish() {
        this.parent.owner.finish();
    }
}
