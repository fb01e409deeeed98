package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * This object renders a Data Matrix code as a BitMatrix 2D array of greyscale values.
 */
public final class DataMatrixWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  /**
   * Encode the given contents into a data matrix, with hints for rendering.
   *
   * @param contents The contents to encode in the data matrix.
   * @param format The barcode format to generate.
   * @param width The preferred width in pixels.
   * @param height The preferred height in pixels.
   * @param hints Additional parameters for encoding and rendering.
   * @return a {@link BitMatrix} representing a matrix of bits. Each bit is either an "on" or "off" element of the code.
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {

    // Empty contents are rejected before the format or size checks.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed for either dimension; renderMatrix then draws one pixel per module.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' +
          height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    if (hints != null) {
      // Hint values are cast directly, so a value of the wrong type in the map throws
      // ClassCastException.
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String defaultEncodation = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // The symbol is chosen from the encoded codeword count, so this must follow high-level
    // encoding.
    SymbolInfo symbolInfo = SymbolInfo.lookup(defaultEncodation.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String encoded = ErrorCorrection.encodeECC200(defaultEncodation, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placement = new DefaultPlacement(encoded, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // This call comes before layoutModules, which reads module values from the placement.
    placement.place();

    //4. step: low-level encoding
    return layoutModules(placement, symbolInfo, width, height);
  }

  /**
   * Encode the given symbol info without any quiet zone or newline
   * to a byte matrix and render it with the provided properties.
   *
   * @return the rendered {@link BitMatrix}.
   */
  private static BitMatrix layoutModules(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
    // Placement is indexed by these data coordinates. The ByteMatrix sized below must also hold
    // the border rows and columns added in the loop. For example, 10 data rows with e = 10 produce
    // 12 output rows.
    int symbolWidth = symbolInfo.getSymbolDataWidth();
    int symbolHeight = symbolInfo.getSymbolDataHeight();

    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

    int matrixY = 0;

    for (int y = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      // Every band of e data rows is framed by an alternating row above it and a solid row below
      // it. The alternating row starts dark at column 0.
      if ((y % symbolInfo.matrixHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.matrixWidth) == 0) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        // matrixX runs ahead of x by the border columns already inserted in this row, so the two
        // indexes differ.
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
          // The right edge alternates by data row and is dark on even rows.
          matrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return renderMatrix(matrix, width, height);
  }

  private static BitMatrix renderMatrix(ByteMatrix matrix, int width, int height) {
    // Matrix is smaller than width and/or height
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The output is never smaller than the matrix. One integer multiple scales both axes, so
    // modules stay square. For example, a 12x12 matrix requested at 100x50 gives multiple min(8,
    // 4) = 4, left padding (100 - 48) / 2 = 26 and top padding 1.
    int outputWidth = Math.max(width, matrixWidth);
    int outputHeight = Math.max(height, matrixHeight);

    int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;
    BitMatrix output;

    // remove padding if requested width and height are too small
    if (height < matrixHeight || width < matrixWidth) {
      // Here one requested side was smaller than the matrix, which forces multiple to 1. The
      // output is the bare matrix at one pixel per module.
      leftPadding = 0;
      topPadding = 0;
      output = new BitMatrix(matrixWidth, matrixHeight);
    } else {
      output = new BitMatrix(width, height);
    }

    output.clear();
    for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        // Only cells equal to 1 set pixels; all other values leave the output unset.
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }

    return output;
  }

}
