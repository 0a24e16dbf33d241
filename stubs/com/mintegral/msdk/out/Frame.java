// Stand-in for the Mintegral ad SDK's ad frame (com.mintegral.msdk.out.Frame); the stand-in loads no frames.
package com.mintegral.msdk.out;

public class Frame {
}
