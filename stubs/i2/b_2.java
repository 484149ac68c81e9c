// Stands in for the ads SDK's ad error (i2.b_2): a code and a message.
package i2;

public class b_2 {
    final int code;
    final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
