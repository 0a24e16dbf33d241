/*
 * Wires a video ad's page to the SDK's video bridge once the page has loaded, by loading a
 * javascript: URL that runs in the page. The script finds the bridge under VideoBridge's interface
 * name and the page's first video element, then forwards the element's media events to the
 * bridge's callbacks.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Run once an ad page has finished loading: a video ad gets its video element's events wired to
 * the SDK's video bridge (VideoBridge), which sends the video trackers.
 */
final class WebViewSetup {
    static void setup(WebView webView, VideoTracker ad) {
        // A null tracker, or one without video, leaves the page untouched.
        if (ad == null || !ad.hasVideo()) {
            return;
        }
        // The script's started flag tells the first play from later ones and is reset on end, so a
        // replay starts again. Pause is skipped once the video has ended. The final readyState
        // check sends the load event when metadata arrived before the listeners existed.
        webView.loadUrl("javascript:(function(){"
                + "var b=window['" + VideoBridge.javascriptInterfaceName + "'];"
                + "var v=document.getElementsByTagName('video')[0];"
                + "if(!b||!v)return;"
                + "function m(){return JSON.stringify({currentTime:v.currentTime,duration:v.duration,"
                + "videoWidth:v.videoWidth,videoHeight:v.videoHeight,autoplay:v.autoplay,muted:v.muted,volume:v.volume});}"
                + "var started=false;"
                + "v.addEventListener('loadedmetadata',function(){b.callOnVideoLoad(m());});"
                + "v.addEventListener('play',function(){if(started){b.callOnVideoPlay();}else{started=true;b.callOnVideoStart();}});"
                + "v.addEventListener('pause',function(){if(!v.ended)b.callOnVideoPause();});"
                + "v.addEventListener('stalled',function(){b.callOnVideoBreak();});"
                + "v.addEventListener('ended',function(){started=false;b.callOnVideoEnd();});"
                + "v.addEventListener('error',function(){b.callOnVideoError();});"
                + "v.addEventListener('timeupdate',function(){b.callOnVideoTimeUpdate(v.currentTime,v.duration);});"
                + "v.addEventListener('volumechange',function(){b.callOnVideoVolumeChange(v.volume,v.muted);});"
                + "if(v.readyState>0)b.callOnVideoLoad(m());"
                + "})();");
    }
}
