package com.valretix.core.strategy.driver.load;

import com.valretix.core.strategy.driver.bean.SplashPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PlatformBlockComparator;

/**
 * The platforms of our block in the order they are tried: the prior ones by index, then the
 * general ones by index.
 */
public class PriorityCandidate {

    private final List<SplashPlatform> mCandidates = new ArrayList<>();

    public PriorityCandidate(List<SplashPlatform> blocks, String ourBlockId) {
        List<SplashPlatform> general = new ArrayList<>();
        for (SplashPlatform block : blocks) {
            // Platforms of other blocks are dropped; ourBlockId must not be null.
            if (ourBlockId.equals(block.getOurBlockId())) {
                (block.getBlock().isPrior() ? mCandidates : general).add(block);
            }
        }
        PlatformBlockComparator comparator = new PlatformBlockComparator(this);
        Collections.sort(mCandidates, comparator);
        Collections.sort(general, comparator);
        // Prior platforms always come before general ones, whatever the comparator's order.
        mCandidates.addAll(general);
    }

    /** The next platform to try, or null when none is left. */
    public synchronized SplashPlatform next() {
        // Each platform is handed out once; an empty list gives null, which ends the request.
        return mCandidates.isEmpty() ? null : mCandidates.remove(0);
    }
}
