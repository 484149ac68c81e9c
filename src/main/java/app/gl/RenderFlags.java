/*
 * Holds three static int flags shared across the package, each zero until assigned.
 */
package app.gl;

abstract class RenderFlags {
    public static int FlagA;
    public static int FlagB;
    public static int FlagC;
}
