/**
 * SplashCanvas.run fills these fields once from resource "/0".
 */
public final class ResourceStrings {
    static String titleText;
    static String subtitleText;
    static String versionText;
    static String copyrightText;
    static String urlText;
    static String[] phrases;
}
