/*
 * Maps fifteen numbered sound slots, 0 to 14, to raw resource ids from this package's R class. The
 * class is abstract, so it cannot be instantiated, and its final fields are fixed when it loads.
 */
package game.ui;

/**
 * Raw resource ids of the sounds SoundManager loads.
 */
public abstract class SoundResources {
    /**
     * The number in each name is its only label, and nothing here says which sound each slot
     * holds.
     */
    public static final int sound0 = R.raw.sound0;
    public static final int sound1 = R.raw.sound1;
    public static final int sound2 = R.raw.sound2;
    public static final int sound3 = R.raw.sound3;
    public static final int sound4 = R.raw.sound4;
    public static final int sound5 = R.raw.sound5;
    public static final int sound6 = R.raw.sound6;
    public static final int sound7 = R.raw.sound7;
    public static final int sound8 = R.raw.sound8;
    public static final int sound9 = R.raw.sound9;
    public static final int sound10 = R.raw.sound10;
    public static final int sound11 = R.raw.sound11;
    public static final int sound12 = R.raw.sound12;
    public static final int sound13 = R.raw.sound13;
    public static final int sound14 = R.raw.sound14;
}
