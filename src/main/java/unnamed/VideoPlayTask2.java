package unnamed;

class VideoPlayTask2 implements Runnable {
  final VideoBridge.VideoJsInterface listener;

  VideoPlayTask2(VideoBridge.VideoJsInterface listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.listener.onVideoPlay();
  }
}
