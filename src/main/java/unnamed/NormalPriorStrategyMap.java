/*
 * Builds a lookup from StrategyType ordinals to switch case numbers; any type other than the two
 * set here keeps the default 0.
 */
package unnamed;

import com.valretix.core.banner.strategy.StrategyType;

public class NormalPriorStrategyMap
{

    // Switch case index per StrategyType ordinal: Normal first, then Prior
    public static final int[] STRATEGY_TYPE_SWITCH_MAP = new int[StrategyType.values().length];

    static
    {
        // NoSuchFieldError is caught so class setup still succeeds if a constant is absent at run
        // time; that slot then stays 0.
        try
        {
            STRATEGY_TYPE_SWITCH_MAP[StrategyType.Normal.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            STRATEGY_TYPE_SWITCH_MAP[StrategyType.Prior.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
    }
}
