package app.config;

/**
 * Formats a build version for the config URLs: the major, minor and patch parts are kept and the
 * build number is dropped, so "1.109.0.24694" gives "1.109.0".
 */
public class AppVersionFormatter {

    public static String format(String version) {
        String[] parts = version.split("\\.");
        if (parts.length <= 3) {
            return version;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }
}
