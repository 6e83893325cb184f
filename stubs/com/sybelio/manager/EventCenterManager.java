package com.sybelio.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's event bus: listeners per event code; asynSendEvent delivers the message
 * later on the main thread to every listener of its code (a listener added twice is called once).
 */
public class EventCenterManager {
    private static final Map<Integer, List<OnHandleEventListener>> LISTENERS = new HashMap<>();

    public interface OnHandleEventListener {
        void onHandleEvent(EventMessage message);
    }

    public static class EventMessage {
        public int mEvent;
        public Object mObject;

        public EventMessage(int event) {
            this(event, null);
        }

        public EventMessage(int event, Object object) {
            mEvent = event;
            mObject = object;
        }
    }

    public static void addEventListener(int event, OnHandleEventListener listener) {
        synchronized (LISTENERS) {
            List<OnHandleEventListener> list = LISTENERS.get(event);
            if (list == null) {
                list = new ArrayList<>();
                LISTENERS.put(event, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void deleteEventListener(int event, OnHandleEventListener listener) {
        synchronized (LISTENERS) {
            List<OnHandleEventListener> list = LISTENERS.get(event);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public static void asynSendEvent(final EventMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<OnHandleEventListener> targets;
                synchronized (LISTENERS) {
                    List<OnHandleEventListener> list = LISTENERS.get(message.mEvent);
                    if (list == null) {
                        return;
                    }
                    targets = new ArrayList<>(list);
                }
                for (OnHandleEventListener listener : targets) {
                    listener.onHandleEvent(message);
                }
            }
        });
    }
}
