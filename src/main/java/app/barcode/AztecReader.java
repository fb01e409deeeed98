/*
 * Finds and decodes an Aztec symbol in a binarized image with the ZXing detector and decoder.
 * decode(image) forwards to decode(image, hints) with no hints. The two-argument form builds one
 * Detector over the image's black matrix and tries detection plus decoding twice: first with the
 * detector flag false, then with it true. The corner points go to an optional result-point
 * callback taken from the hints, and then the text, raw bytes and points are packed into a Result
 * with optional metadata. No state is kept between calls.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.List;
import java.util.Map;

import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
public final class AztecReader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    return decode(image, null);
  }

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return the result decoded from the Aztec code
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException if an Aztec code cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

    DecoderResult decoderResult;
    ResultPoint[] points;
    // One detector serves both attempts; getBlackMatrix can itself throw NotFoundException, which
    // escapes before either attempt.
    Detector detector = new Detector(image.getBlackMatrix());
    // The first attempt's failure is kept so that, if the second attempt also fails, the caller
    // sees the first error rather than the second.
    NotFoundException notFoundException = null;
    FormatException formatException = null;
    try {
      AztecDetectorResult detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      Decoder decoder = new Decoder();
      decoderResult = decoder.decode(detectorResult);
    } catch (NotFoundException e) {
      notFoundException = e;
      decoderResult = null;
      points = null;
    } catch (FormatException e) {
      formatException = e;
      decoderResult = null;
      points = null;
    }

    // If the first detection attempt failed, detect again with the flag set
    if (decoderResult == null) {
      // Runs only when the first attempt threw, since both failure branches above leave
      // decoderResult null.
      try {
        AztecDetectorResult detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        Decoder decoder = new Decoder();
        decoderResult = decoder.decode(detectorResult);
      } catch (NotFoundException e) {
        // Precedence when both attempts fail: a stored NotFoundException first, then a stored
        // FormatException, and the new exception only if neither was stored.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      } catch (FormatException e) {
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      }
    }

    if (hints != null) {
      // The hint value must be a ResultPointCallback, otherwise the cast throws
      // ClassCastException.
      ResultPointCallback rpcb = (ResultPointCallback)
                                              hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // Points are reported before the Result is built, in the order the detector returned them.
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    // The timestamp is taken after detection and decoding have both finished.
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC,
        System.currentTimeMillis());

    // Metadata entries are added only when the decoder produced them.
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  /**
   * Nothing to clear: each decode call creates its own detector and decoder.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
