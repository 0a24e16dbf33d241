// Stand-in for the Oneway ad SDK's close kinds (mobi.oneway.export.enums.OnewayAdCloseType).
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    SKIPPED,
    COMPLETED,
    ERROR
}
