package unnamed;

public final class AdSize2 {
  public static final int MATCH_PARENT = -1;
  public static final int WRAP_CONTENT = -2;

  public static final AdSize2 BANNER = new AdSize2(320, 50);

  public static final AdSize2 NATIVE = new AdSize2(-1, -2);

  public static final AdSize2 NATIVE_2TO1 = new AdSize2(600, 300);
  public static final AdSize2 NATIVE_3TO2 = new AdSize2(300, 200);
  public static final AdSize2 NATIVE_16TO9 = new AdSize2(640, 360);
  public static final AdSize2 NATIVE_4TO3 = new AdSize2(640, 480);
  public static final AdSize2 NATIVE_1TO1 = new AdSize2(300, 300);
  public static final AdSize2 NATIVE_11TO4 = new AdSize2(660, 240);

  private final int width;
  private final int height;
  private final float aspectRatio;

  public AdSize2(int width, int height) {
    this.width = width;
    this.height = height;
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
    return Float.isNaN(aspectRatio) ? 1 : (int) (height * AdSdk.getAppContext().getResources().getDisplayMetrics().density);
  }

  public int getWidth() {
    return width;
  }

  public int getWidthInPixels() {
    return Float.isNaN(aspectRatio) ? ScreenInfo.getWidth() : (int) (width * AdSdk.getAppContext().getResources().getDisplayMetrics().density);
  }
}
