/*
 * Guard checks that throw on a failed condition. The two int checks otherwise return the value
 * unchanged, so they can wrap an argument inline. Their messages name the role and value; for
 * example, checkPositive("x", 0) throws "x (0) must be > 0".
 */
package math.guard;

abstract class MathPreconditions {
    static void checkRoundingUnnecessary(final boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    static int checkNonNegative(final String role, final int value) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(role + " (" + value + ") must be >= 0");
    }

    static int checkPositive(final String role, final int value) {
        if (value > 0) {
            return value;
        }
        throw new IllegalArgumentException(role + " (" + value + ") must be > 0");
    }
}
