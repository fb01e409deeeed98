/*
 * Encodes a string as an Aztec symbol and scales it into a BitMatrix of at least the requested
 * size. The five-argument encode reads the charset, error-correction percentage and layer count
 * from the hints. encodeToMatrix rejects any format but AZTEC, turns the text into bytes with that
 * charset and hands them to the ZXing Encoder. scaleMatrix then enlarges each module to a
 * whole-number square and centres the symbol.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

/**
 * Renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) {

    // Default error correction percentage
    int eccPercent = 33;
    // Default aztec layers
    int layers = 0;
    // Defaults without hints: ISO-8859-1, 33 percent error correction and a layer count of 0 as
    // passed to the Encoder.
    Charset charset = StandardCharsets.ISO_8859_1;
    if (hints != null) {
      boolean hasCharset = hints.containsKey(EncodeHintType.CHARACTER_SET);
      if (hasCharset) {
        // Hint values are read through toString, so a String or an Integer works. An unknown
        // charset name throws from Charset.forName, and a non-numeric percentage or layer count
        // throws NumberFormatException.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      boolean hasEcc = hints.containsKey(EncodeHintType.ERROR_CORRECTION);
      if (hasEcc) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      boolean hasLayers = hints.containsKey(EncodeHintType.AZTEC_LAYERS);
      if (hasLayers) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }

    return encodeToMatrix(contents, format, width, height, charset, eccPercent, layers);
  }

  private static BitMatrix encodeToMatrix(String contents, BarcodeFormat format, int width, int height, Charset charset,
                                          int eccPercent, int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return scaleMatrix(aztec, width, height);
  }

  private static BitMatrix scaleMatrix(AztecCode aztec, int width, int height) {
    
    BitMatrix input = aztec.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    
    // The output is never smaller than the symbol, so a request below the symbol's size yields the
    // symbol at one pixel per module with no padding.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);
    
    // Example: a 15x15 symbol asked at 100x50 gives multiple min(6,3) = 3 and a 45x45 drawing.
    // Left padding is (100-45)/2 = 27 and top padding is (50-45)/2 = 2; the leftover pixels stay
    // white.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
    
    BitMatrix output = new BitMatrix(outputWidth, outputHeight);
    
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the bitmatrix
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each set module fills a multiple-by-multiple square at its scaled position.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    
    return output;
  }


}
