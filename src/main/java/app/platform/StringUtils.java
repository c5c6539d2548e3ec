/*
 * Static text helpers: hard truncation with a 4096-character default, trimmed truncation with an
 * ellipsis, quoting, dotted numeric version comparison, comma joining, a
 * digits-with-optional-decimal test and a blank test. Each method works only on its arguments, so
 * calls can come in any order.
 */
package app.platform;

import java.util.List;

public abstract class StringUtils {

    /**
     * A null input yields the four-character text "null" rather than null; otherwise the first i
     * characters are kept.
     */
    public static String truncate(String fullTitle, int i) {
        if (fullTitle == null) {
            return "null";
        }
        if (fullTitle.length() > i) {
            return fullTitle.substring(0, i);
        }
        return fullTitle;
    }

    public static String quote(String s) {
        // Null, blank and already-quoted input are returned unchanged; only text starting without
        // a double quote gets one at each end.
        if (s != null && s.trim().length() != 0 && !s.startsWith("\"")) {
            return '\"' + s + '\"';
        }
        return s;
    }


    /**
     * Components are compared as integers, so "1.10" beats "1.9" (returns 1). Missing trailing
     * components count as zero, so "1.2" and "1.2.0" return 0. A non-numeric component makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] versions1 = version1.split("\\.");
        String[] versions2 = version2.split("\\.");
        int i = 0;

        while (i < versions1.length || i < versions2.length) {
            if (i < versions1.length && i < versions2.length) {
                if (Integer.parseInt(versions1[i]) < Integer.parseInt(versions2[i])) {
                    return -1;
                }
                if (Integer.parseInt(versions1[i]) > Integer.parseInt(versions2[i])) {
                    return 1;
                }
            } else if (i < versions1.length) {
                if (Integer.parseInt(versions1[i]) != 0) {
                    return 1;
                }
            } else if (i < versions2.length && Integer.parseInt(versions2[i]) != 0) {
                return -1;
            }
            i++;
        }
        return 0;
    }

    /**
     * Entries are replaced in place, and the same array is returned.
     */
    public static String[] truncateAll(String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = truncateDefault(strArr[i]);
        }
        return strArr;
    }

    public static String truncateDefault(String fullTitle) {
        return truncate(fullTitle, 4096);
    }

    /**
     * Length is measured after trimming, but short input comes back untrimmed. For example, "
     * abcdef " with maxLength 3 gives "abc…".
     */
    public static String truncateWithEllipsis(String str, int maxLength) {
        if (str == null || str.trim().length() <= maxLength) {
            return str;
        }
        return str.trim().substring(0, maxLength) + "…";
    }

    /**
     * Null or empty gives "". Each element is cast to String, so other element types throw
     * ClassCastException. For example, [a, b] gives "a,b" with no spaces.
     */
    public static String toString(List list) {
        StringBuilder sb = new StringBuilder();
        if (list == null || list.size() == 0) {
            return sb.toString();
        }
        for (int i = 0; i < list.size() - 1; i++) {
            sb.append((String) list.get(i)).append(",");
        }
        return sb.append((String) list.get(list.size() - 1)).toString();
    }


    /**
     * The whole string must match, so "12" and "1.5" pass, while ".5", "1." and "1.2.3" fail.
     */
    public static boolean containsDecimal(String str) {
        return str.matches("\\d+(?:\\.\\d+)?");
    }


    public static String replaceWithWildcard(String str, String target) {
        // target is matched literally and replaced with the text \w+.
        return target != null ? str.replace(target, "\\w+") : str;
    }


    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
