/**
 * Labels and titles that SplashCanvas reads from the resource "/0"; they stay null until that read
 * finishes.
 */
public final class ResourceStrings {
    static String exitLabel;
    static String backLabel;
    static String openLabel;
    static String startLabel;
    static String endLabel;
    static String[] titles;
}
