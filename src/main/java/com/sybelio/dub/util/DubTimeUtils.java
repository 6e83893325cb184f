/*
 * Converts a segment's time text into whole milliseconds, with 0 for any text it cannot read.
 */
package com.sybelio.dub.util;

/**
 * Segment times: the time text of a segment ("HH:MM:SS.mmm", "MM:SS.mmm" or "SS.mmm"; the
 * fraction after '.' or ',') in milliseconds.
 */
public final class DubTimeUtils {

    private DubTimeUtils() {
    }

    /**
     * Milliseconds of the time text; 0 for an empty or unreadable text. "00:01:02.5" gives 62500.
     */
    public static int toMillis(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        try {
            // The ',' is replaced so a comma fraction reads like a dot fraction.
            String text = time.trim().replace(',', '.');
            String[] parts = text.split(":");
            long millis = 0;
            for (int i = 0; i < parts.length - 1; i++) {
                // Every part before the last is added and then multiplied by 60. For "1:00:00,25"
                // this gives 1*60 = 60, then (60+0)*60 = 3600 seconds before the last part.
                millis = (millis + Long.parseLong(parts[i].trim())) * 60;
            }
            String seconds = parts[parts.length - 1].trim();
            int dot = seconds.indexOf('.');
            if (dot < 0) {
                return (int) ((millis + Long.parseLong(seconds)) * 1000);
            }
            // The whole seconds are added and the total turned into milliseconds. For "00.25" this
            // is (3600+0)*1000 = 3600000, and ".5" with nothing before the dot counts as 0
            // seconds.
            millis = (millis + (dot == 0 ? 0 : Long.parseLong(seconds.substring(0, dot)))) * 1000;
            // The fraction is padded and cut to three digits: "25" gives 250, so the example ends
            // at 3600250. "5" gives 500 and "1234" gives 123.
            String fraction = (seconds.substring(dot + 1) + "000").substring(0, 3);
            return (int) (millis + Long.parseLong(fraction));
        } catch (NumberFormatException e) {
            // Non-numeric parts such as "ab:10" end up here and give 0, the same value as an empty
            // text.
            return 0;
        }
    }
}
