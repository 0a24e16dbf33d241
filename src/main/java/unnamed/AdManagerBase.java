package unnamed;

/**
 * Base of AdUnion's per-type ad managers.
 */
public class AdManagerBase {
}
