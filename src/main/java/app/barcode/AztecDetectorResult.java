package app.barcode;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * <p>Extends {@link DetectorResult} with more information specific to the Aztec format,
 * like the number of layers and whether it's compact.</p>
 *
 */
public final class AztecDetectorResult extends DetectorResult {

  /**
   * Aztec details kept beside the matrix and corner points. They are stored as given and not
   * checked here.
   */
  private final boolean compact;
  private final int layers;
  private final int dataBlocks;

  public AztecDetectorResult(BitMatrix bits,
                             ResultPoint[] points,
                             boolean compact,
                             int layers,
                             int dataBlocks) {
    super(bits, points);
    this.compact = compact;
    this.layers = layers;
    this.dataBlocks = dataBlocks;
  }

  public int getLayers() {
    return layers;
  }

  public int getDataBlocks() {
    return dataBlocks;
  }

  public boolean isCompact() {
    return compact;
  }

}
