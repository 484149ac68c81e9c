package app.gl;

/**
 * One named region of an atlas image, in pixels.
 */
public class AtlasEntry {
    /** Where the region sits in the atlas image, and its size there. */
    public float regionX, regionY, regionWidth, regionHeight;
    /** Stored turned by 90 degrees, so regionWidth runs down the image. */
    public boolean rotated;
    /** The trim offset of the region inside its untrimmed sprite, and that sprite's size. */
    public float sourceX, sourceY, sourceWidth, sourceHeight;
    /** Size of the whole atlas image. */
    public float imageWidth, imageHeight;
}
