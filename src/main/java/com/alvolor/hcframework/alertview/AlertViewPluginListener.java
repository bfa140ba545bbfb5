package com.alvolor.hcframework.alertview;

/** Unity's callback for showAlertView: 0 is the accept button, 1 the cancel button. */
public interface AlertViewPluginListener {
    void onClick(int buttonIndex);
}
