package com.sybelio.dub.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybelio.dub.R;
import com.sybelio.dub.bean.DubHistoryItem;
import com.sybelio.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A recording's age as its row tells it.
 */
@RunWith(RobolectricTestRunner.class)
public class DubingVoiceListItemViewTest {

    private static String label(long createTime) {
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        Utils.init(screen.getApplication());
        DubingVoiceListItemView row = (DubingVoiceListItemView) LayoutInflater.from(screen)
                .inflate(R.layout.dubing_voice_list_item_view, null);
        DubHistoryItem voice = new Gson().fromJson("{\"videoName\":\"v\",\"createTime\":" + createTime + "}", DubHistoryItem.class);
        row.bindData(voice, "1", false, new ArrayList<DubHistoryItem>());
        return ((TextView) row.findViewById(R.id.dubing_video_time)).getText().toString();
    }

    @Test
    public void minutesHoursThenCalendarDaysThenTheDate() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        assertEquals("1分钟前", label(now + 10 * minute));
        assertEquals("1分钟前", label(now - 30 * 1000L));
        assertEquals("5分钟前", label(now - 5 * minute));
        assertEquals("3小时前", label(now - 3 * 60 * minute));
        long tenDays = now - 10 * 24 * 60 * minute;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(tenDays)), label(tenDays));
        // two calendar days back, within this year
        Calendar twoDays = Calendar.getInstance();
        twoDays.add(Calendar.DAY_OF_YEAR, -2);
        if (twoDays.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            assertEquals("2天前", label(twoDays.getTimeInMillis()));
        }
    }
}
