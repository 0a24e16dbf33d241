/*
 * Orders splash platforms by ascending block index, so lower indices sort first.
 */
package unnamed;

import com.valretix.core.strategy.driver.bean.SplashPlatform;
import com.valretix.core.strategy.driver.load.PriorityCandidate;

import java.util.Comparator;

/**
 * 对SplashPlatform进行排序的比较器
 */
public class PlatformBlockComparator implements Comparator<SplashPlatform> {
    final PriorityCandidate candidate;

    public PlatformBlockComparator(PriorityCandidate priorityCandidate) {
        candidate = priorityCandidate;
    }

    @Override
    public int compare(SplashPlatform one, SplashPlatform other) {
        // For example, indices 2 and 5 give -3, which puts the index-2 platform first. Equal
        // indices give 0 and keep no set order.
        return one.getBlock().getIndex() - other.getBlock().getIndex();
    }
}
