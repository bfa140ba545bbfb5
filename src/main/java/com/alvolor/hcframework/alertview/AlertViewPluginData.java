package com.alvolor.hcframework.alertview;

/** Texts of an alert that Unity fills in; an empty cancelButtonText shows one button. */
public class AlertViewPluginData {
    public String title;
    public String message;
    public String acceptButtonText;
    public String cancelButtonText;
}
