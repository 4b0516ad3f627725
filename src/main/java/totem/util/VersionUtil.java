package totem.util;

/**
 * Compares dotted version names such as "2.3.10".
 */
public class VersionUtil {

    /**
     * True when latest is a higher version than current. Parts are compared as numbers from the
     * left; a missing part counts as 0 and a non-numeric part as 0.
     */
    public static boolean isNewVersion(String latest, String current) {
        if (StringUtil.isNullOrEmpty(latest)) {
            return false;
        }
        if (StringUtil.isNullOrEmpty(current)) {
            return true;
        }
        String[] latestParts = latest.trim().split("\\.");
        String[] currentParts = current.trim().split("\\.");
        int n = Math.max(latestParts.length, currentParts.length);
        for (int i = 0; i < n; i++) {
            int l = i < latestParts.length ? parse(latestParts[i]) : 0;
            int c = i < currentParts.length ? parse(currentParts[i]) : 0;
            if (l != c) {
                return l > c;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
