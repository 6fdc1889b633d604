/*
 * Holds three public constant four-byte arrays, each ending in a zero byte.
 */
package app.callbacks2;

/**
 * NUL-terminated three-digit ASCII version markers.
 */
public class ByteMarkers {

    public static final byte[] VERSION_A = {48, 49, 48, 0};

    public static final byte[] VERSION_B = {48, 48, 53, 0};

    public static final byte[] VERSION_C = {48, 48, 49, 0};

}
