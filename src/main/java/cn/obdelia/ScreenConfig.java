package cn.obdelia;

/**
 * Player layout sizes in pixels, filled by AppConfig.init.
 */
public class ScreenConfig {

    public static int screenWidth;
    public static int screenHeight;
    /** The longer and shorter side of the screen. */
    public static int longSide;
    public static int shortSide;
    /** Player width in portrait (the short side) and in landscape (the long side). */
    public static int portraitWidth;
    public static int landscapeWidth;
}
