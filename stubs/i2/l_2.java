// Stands in for the ads SDK's load error (i2.l_2) that ads/LoadCallback logs.
package i2;

public class l_2 extends b_2 {

    public l_2(int code, String message) {
        super(code, message);
    }

    /** What the load answered, for the log. */
    public String f() {
        return "{Code: " + code + ", Message: " + message + "}";
    }
}
