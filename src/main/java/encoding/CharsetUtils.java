/*
 * Converts between strings and ASCII or UTF-8 bytes, wrapping UnsupportedEncodingException in
 * RuntimeException. It also decodes UTF-8 buffers for WebSocket use, turning bad input into
 * InvalidDataException with code 1007.
 */
package encoding;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class CharsetUtils {

    /**
     * Shared and mutable: every later decodeUtf8 call applies this action to both malformed and
     * unmappable input, and with REPORT such bytes raise an exception instead of being replaced.
     */
    public static CodingErrorAction errorAction = CodingErrorAction.REPORT;

    public static byte[] toAsciiBytes(String _s) {
        try {
            return _s.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String fromAsciiBytes(byte[] _bytes, int _off, int _len) {
        try {
            return new String(_bytes, _off, _len, "ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decodeUtf8(ByteBuffer _buf) throws InvalidDataException {
        CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
        decoder.onMalformedInput(errorAction);
        decoder.onUnmappableCharacter(errorAction);
        String _d;
        // mark and reset put the buffer's position back after a successful decode, so the caller
        // can still read the same bytes.
        try {
            ((Buffer) _buf).mark();
            _d = decoder.decode(_buf).toString();
            ((Buffer) _buf).reset();
        } catch (CharacterCodingException e) {
            throw new InvalidDataException(1007, e);
        }
        return _d;
    }

    public static byte[] toUtf8Bytes(String _s) {
        try {
            return _s.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

}
