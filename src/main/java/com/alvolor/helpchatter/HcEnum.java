/*
 * Holds Helpchatter's enums for the day/night theme mode and for photo actions; PhotoAction.getAll
 * lists its single action.
 */
package com.alvolor.helpchatter;

public class HcEnum {

    public enum DayNightMode {
        AUTO,
        LIGHT,
        DARK
    }


    public enum PhotoAction {

        SAVE_PHOTO;

        public static PhotoAction[] getAll(){
            return new PhotoAction[]{ SAVE_PHOTO };
        }
    }
}
