// Stand-in for the Mintegral ad SDK's internal template callback type (com.mintegral.msdk.videocommon.d.c).
package com.mintegral.msdk.videocommon.d;

public interface c {
}
