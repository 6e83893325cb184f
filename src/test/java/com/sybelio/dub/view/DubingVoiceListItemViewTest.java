/*
 * Checks the age label a recording row shows for its createTime, against a fixed clock.
 * SystemClock.setCurrentTimeMillis sets that clock, and the row class is instrumented so it reads
 * the test's clock rather than the machine's. label binds a freshly inflated row to an item that
 * has only a name and a creation time, then reads the time text. The labels run through minutes,
 * hours and calendar days, then the date.
 */
package com.sybelio.dub.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybelio.dub.DubHost;
import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubHistoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A recording's age as its row tells it. The row reads the clock; instrumented, it reads the
 * test's clock (set to a fixed local time) rather than the machine's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sybelio.dub.view.DubingVoiceListItemView")
public class DubingVoiceListItemViewTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    /**
     * clear() zeroes seconds and milliseconds; the month is 1-based here and made 0-based for
     * Calendar, in the local time zone.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(year, month - 1, day, hour, minute);
        return time.getTimeInMillis();
    }

    private static String label(long createTime) {
        // The activity is only built, not set up, since it serves only as the inflater's context.
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        DubingVoiceListItemView row = (DubingVoiceListItemView) LayoutInflater.from(screen)
                .inflate(R.layout.dubing_voice_list_item_view, null);
        DubHistoryItem voice = new Gson().fromJson("{\"videoName\":\"v\",\"createTime\":" + createTime + "}", DubHistoryItem.class);
        row.bindData(voice, "1", false, new ArrayList<DubHistoryItem>());
        return ((TextView) row.findViewById(R.id.dubing_video_time)).getText().toString();
    }

    @Test
    public void minutesHoursThenCalendarDaysThenTheDate() {
        // 1:00 local time on 15 June 2024, so a time late on the 13th is two midnights back.
        long now = at(2024, 6, 15, 1, 0);
        SystemClock.setCurrentTimeMillis(now);
        long minute = 60 * 1000L;
        // A time in the future and one 30 seconds back both show the one-minute label.
        assertEquals("1分钟前", label(now + 10 * minute));
        assertEquals("1分钟前", label(now - 30 * 1000L));
        assertEquals("5分钟前", label(now - 5 * minute));
        assertEquals("3小时前", label(now - 3 * 60 * minute));
        // 26 hours back and two midnights back: calendar days
        assertEquals("2天前", label(at(2024, 6, 13, 23, 0)));
        // Ten days back falls out of the relative labels and shows the date as yyyy-MM-dd.
        assertEquals("2024-06-05", label(at(2024, 6, 5, 1, 0)));
    }
}
