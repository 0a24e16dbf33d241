package unnamed;

class VideoLoadTask2 implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoLoadTask2(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoLoad(listener.metadata);
  }
}
