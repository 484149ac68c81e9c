/*
 * Builds writers that turn objects into text using per-class encoders. Encoders are kept in two
 * maps, one of MathUtils and one of ValueEncoder, and registering a class in either map removes it
 * from the other, so each class has at most one. Every encode call makes a new EncoderContext over
 * the current maps, fallback and null flag, and closes it after the root value.
 */
package serialization;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import encoding.EncodingException;
import encoding.LevelButton;
import encoding.MathUtils;
import encoding.ObjectWriter;
import encoding.ShaderPrograms;
import encoding.ValueEncoder;
import encoderconfig.Configurator;
import encoderconfig.EncoderRegistry;

public final class Encoder implements EncoderRegistry {

    /**
     * Default fallback; it throws an EncodingException naming the canonical class name of the
     * value.
     */
    private static final MathUtils NO_ENCODER =
            (value, context) -> throwNoEncoder(value, (ShaderPrograms) context);

    private static final ValueEncoder STRING_ENCODER =
            (value, context) -> encodeString((String) value, (LevelButton) context);

    private static final ValueEncoder BOOLEAN_ENCODER =
            (value, context) -> encodeBoolean((Boolean) value, (LevelButton) context);

    private static final Encoder.DateEncoder DATE_ENCODER = new Encoder.DateEncoder();

    private final Map encoders = new HashMap();
    private final Map typeEncoders = new HashMap();
    private MathUtils fallbackEncoder = NO_ENCODER;
    private boolean ignoreNullValues = false;

    @Override
    public Encoder registerEncoder(Class clazz, MathUtils encoder) {
        // Registering a class again replaces its earlier encoder, whichever map held it.
        encoders.put(clazz, encoder);
        typeEncoders.remove(clazz);
        return this;
    }

    public Encoder registerPrimitiveEncoder(Class clazz, ValueEncoder encoder) {
        typeEncoders.put(clazz, encoder);
        encoders.remove(clazz);
        return this;
    }

    /**
     * String, Boolean and Date start with value encoders; registerEncoder for one of these classes
     * replaces the default.
     */
    public Encoder() {
        registerPrimitiveEncoder(String.class, STRING_ENCODER);
        registerPrimitiveEncoder(Boolean.class, BOOLEAN_ENCODER);
        registerPrimitiveEncoder(Date.class, DATE_ENCODER);
    }

    public ObjectWriter createWriter() {
        return new ObjectWriter() {
            @Override
            public String encode(Object input) {
                StringWriter writer = new StringWriter();
                try {
                    this.encode(input, writer);
                } catch (IOException e) {

                }

                return writer.toString();
            }

            @Override
            public void encode(Object input, Writer output) throws IOException {
                final EncoderContext context =
                        new EncoderContext(
                                output, encoders, typeEncoders, fallbackEncoder, ignoreNullValues);

                context.encode(input, false);
                context.close();
            }
        };
    }

    /**
     * The configurator registers encoders on this instance, and the same Encoder is returned for
     * chaining.
     */
    public Encoder configure(Configurator configurator) {
        configurator.configure(this);
        return this;
    }

    /**
     * Read at each encode call, so a change also affects writers created earlier, as do later
     * registrations.
     */
    public Encoder setIgnoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    static void encodeBoolean(Boolean data, LevelButton context) throws IOException {
        context.writeBoolean(data);
    }

    static void throwNoEncoder(Object data, ShaderPrograms context) {
        throw new EncodingException("Couldn't find encoder for type " + data.getClass().getCanonicalName());
    }

    static void encodeString(String data, LevelButton context) throws IOException {
        context.writeString(data);
    }

    private static final class DateEncoder implements ValueEncoder<Date> {
        /**
         * Dates are written in UTC with milliseconds and a literal Z, so the epoch becomes
         * 1970-01-01T00:00:00.000Z.
         */
        private static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Date data, LevelButton writer) throws IOException {
            writer.writeString(formatter.format(data));
        }
    }
}
