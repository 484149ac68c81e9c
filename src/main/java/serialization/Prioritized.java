/*
 * Declares a single integer priority that implementing types report.
 */
package serialization;

public interface Prioritized {
    int getPriority();
}
