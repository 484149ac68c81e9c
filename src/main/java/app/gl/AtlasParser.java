/*
 * Turns a text atlas descriptor from the app's assets into a map from region name to AtlasEntry.
 * The header line is read once, and its width and height are copied into every entry. Each region
 * therefore carries the full image size alongside its own rectangle and trim data. A caller gets
 * one lookup table and needs no second pass over the file.
 */
package app.gl;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reads an atlas descriptor asset. The first line holds the image width and height; every other
 * line is one region: name x y width height rotated(0 or 1) offsetX offsetY sourceWidth
 * sourceHeight, separated by spaces.
 */
public class AtlasParser {

    /**
     * Maps each region name to its AtlasEntry. When the asset cannot be read, the stack trace is
     * printed and the entries read so far are returned.
     */
    public static HashMap parse(Context context, String descriptor) {
        HashMap entries = new HashMap();
        // try-with-resources closes the asset reader on both the normal and the exception path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(descriptor)))) {
            // Read before the loop, so the header is the only line not treated as a region.
            String[] size = reader.readLine().trim().split("\\s+");
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                AtlasEntry entry = new AtlasEntry();
                // Parsed again for every region; all entries get the same image size.
                entry.imageWidth = Float.parseFloat(size[0]);
                entry.imageHeight = Float.parseFloat(size[1]);
                entry.regionX = Float.parseFloat(f[1]);
                entry.regionY = Float.parseFloat(f[2]);
                entry.regionWidth = Float.parseFloat(f[3]);
                entry.regionHeight = Float.parseFloat(f[4]);
                // Any field other than exactly 1 counts as not rotated, so 0, 2 or true all give
                // false.
                entry.rotated = f[5].equals("1");
                entry.sourceX = Float.parseFloat(f[6]);
                entry.sourceY = Float.parseFloat(f[7]);
                entry.sourceWidth = Float.parseFloat(f[8]);
                entry.sourceHeight = Float.parseFloat(f[9]);
                // A repeated name overwrites the earlier entry, so the last line with that name
                // wins.
                entries.put(f[0], entry);
            }
        } catch (IOException e) {
            // Only IOException is caught here; a NumberFormatException from a bad field is not,
            // and leaves parse.
            e.printStackTrace();
        }
        return entries;
    }
}
