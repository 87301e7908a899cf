package dorbevio.turizmo.rinkodara.com.turizmogidas.utils;

/**
 * Formats a duration in seconds as days, hours, minutes and seconds. The format is how many units
 * are shown at most, from the largest one that is not zero: with format 2, 3725 seconds give
 * "1 h 2 min".
 */
public class PrettyTime {

    private static final long[] UNIT_SECONDS = {86400, 3600, 60, 1};
    private static final String[] UNIT_NAMES = {"d", "h", "min", "s"};

    private int format = UNIT_NAMES.length;

    public void setFormat(int format) {
        this.format = format;
    }

    public String getDurationString(long seconds) {
        StringBuilder text = new StringBuilder();
        int shown = 0;
        for (int i = 0; i < UNIT_SECONDS.length && shown < format; i++) {
            long count = seconds / UNIT_SECONDS[i];
            seconds %= UNIT_SECONDS[i];
            if (count > 0 || shown > 0) {
                shown++;
                if (count > 0) {
                    text.append(text.length() > 0 ? " " : "").append(count).append(' ').append(UNIT_NAMES[i]);
                }
            }
        }
        return text.length() > 0 ? text.toString() : "0 " + UNIT_NAMES[UNIT_NAMES.length - 1];
    }
}
