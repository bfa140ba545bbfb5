package com.alvolor.helpchatter;

/** The chat header of the app info: title, background colour (-1 none) and icon drawable name. */
public class CustomHeaderConfig {
    public final String title;
    public final int color;
    public final String iconName;

    public CustomHeaderConfig(String title, int color, String iconName) {
        this.title = title;
        this.color = color;
        this.iconName = iconName;
    }

    /** The icon's drawable in the app, or -1 when there is none. */
    public int getIconResId() {
        if (iconName == null || iconName.isEmpty()) {
            return -1;
        }
        android.content.Context context = Helpchatter.getContext();
        int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
