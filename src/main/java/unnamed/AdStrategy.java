/*
 * Base for strategies that try a meta's ad positions one at a time. A subclass loads the position
 * at currentIndex, and its listener bumps failCount and calls advance until one position loads or
 * every position has failed. positionCount is read from the list once, at construction, and stays
 * 0 when meta is null.
 */
package unnamed;

import android.util.Log;

import com.mob4399.adunion.core.model.AdPosition;
import com.mob4399.adunion.core.model.AdPositionMeta;

import java.util.List;

/**
 * 策略类基类，包括广告持有对象，资源列表、当前索引、失败次数
 */
public abstract class AdStrategy {
    protected int currentIndex = 0;  //当前广告index
    protected int failCount = 0;     //失败次数
    protected int positionCount = 0; //广告个数

    protected boolean active = false;

    protected List<AdPosition> positions;
    protected AdPositionMeta meta;

    public AdStrategy(AdPositionMeta adPositionMeta) {
        meta = adPositionMeta;
        if (adPositionMeta != null) {
            positions = adPositionMeta.adPositionList;
            positionCount = positions.size();
        }
    }

    protected boolean hasPositions() {
        return positions != null && !positions.isEmpty();
    }

    protected abstract void loadPosition(AdPosition position);

    protected void loadPositionAt(int index) {
        if (hasPositions()) {
            AdPosition position = positions.get(index);
            Log.i("strategy", "index className =" + position + ", index =" + index);
            loadPosition(position);
        }
    }

    /**
     * Moves to the next position, wrapping to the first: with 3 positions, index 2 becomes 3, is
     * reset to 0, and position 0 loads.
     */
    protected void advance() {
        currentIndex++;

        if (currentIndex >= positionCount) {
            currentIndex = 0;
        }
        loadPositionAt(currentIndex);
    }

    public boolean isActive() {
        return active;
    }

    protected void deactivate() {
        this.active = false;
    }

    protected void activate() {
        this.active = true;
    }
}
