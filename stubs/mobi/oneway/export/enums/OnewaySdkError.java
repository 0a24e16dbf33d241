// Stand-in for the Oneway ad SDK's errors (mobi.oneway.export.enums.OnewaySdkError).
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    SHOW_ERROR
}
