/*
 * Immutable ad size in dp, with preset sizes. The pair (-1, -2) means full screen width with
 * wrap-content height. The pixel getters multiply by the display density taken from AdSdk's stored
 * context, so AdSdk.init must have run first.
 */
package unnamed;

public final class XyAdSize {
  public static final int MATCH_PARENT = -1;
  public static final int WRAP_CONTENT = -2;

  public static final XyAdSize BANNER = new XyAdSize(320, 50);

  public static final XyAdSize NATIVE = new XyAdSize(-1, -2);

  public static final XyAdSize NATIVE_2TO1 = new XyAdSize(600, 300);
  public static final XyAdSize NATIVE_3TO2 = new XyAdSize(300, 200);
  public static final XyAdSize NATIVE_16TO9 = new XyAdSize(640, 360);
  public static final XyAdSize NATIVE_4TO3 = new XyAdSize(640, 480);
  public static final XyAdSize NATIVE_1TO1 = new XyAdSize(300, 300);
  public static final XyAdSize NATIVE_11TO4 = new XyAdSize(660, 240);

  private final int width;
  private final int height;
  private final float aspectRatio;

  public XyAdSize(int width, int height) {
    this.width = width;
    this.height = height;
    // Only the exact (-1, -2) pair, as in NATIVE, gets NaN; any other pair gets width / height as
    // a float, for example 320 / 50 = 6.4. Float division never throws: a height of 0 gives
    // infinity, and 0 / 0 gives NaN, which the pixel getters then treat like the (-1, -2) case.
    if (width == -1 && height == -2) {
      aspectRatio = Float.NaN;
    } else {
      aspectRatio = (float) width / height;
    }
  }

  public float getAspectRatio() {
    return aspectRatio;
  }

  public int getHeight() {
    return height;
  }

  public int getHeightInPixels() {
    // The flexible size returns 1 px; otherwise the result is dp times density, truncated, so 50
    // dp at density 2.75 gives 137.
    return Float.isNaN(aspectRatio) ? 1 : (int) (height * AdSdk.getAppContext().getResources().getDisplayMetrics().density);
  }

  public int getWidth() {
    return width;
  }

  public int getWidthInPixels() {
    // The flexible size takes the full width from ScreenInfo.getWidth; otherwise 320 dp at density
    // 3 gives 960 px.
    return Float.isNaN(aspectRatio) ? ScreenInfo.getWidth() : (int) (width * AdSdk.getAppContext().getResources().getDisplayMetrics().density);
  }
}
