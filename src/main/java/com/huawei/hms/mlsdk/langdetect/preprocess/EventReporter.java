/*
 * Collects language-detection analytics events by string id in one shared instance and sends them
 * on request. A caller starts an event, records fields into it by type code, and then posts it.
 * Record and post ignore ids that were never started, and starting an id again replaces its event
 * with a fresh one.
 */
package com.huawei.hms.mlsdk.langdetect.preprocess;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    /**
     * Events stay in the map after posting; only a new startEvent with the same id replaces one.
     */
    private Map<String, LangDetectEvent> events = new HashMap<String, LangDetectEvent>();

    public static EventReporter getInstance() {
        return EventReporter.EventRecorderHolder.getInstance();
    }

    public void postEvent(String eventId) {
        if (!TextUtils.isEmpty(eventId) && events.containsKey(eventId)) {
            SmartLog.i("b", "Post Event [" + eventId + "]");
            HianalyticsLogProvider.getInstance().postEvent(MLApplication.getInstance().getAppContext(), 1, events.get(eventId));
        }
    }

    public void startEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        LangDetectEvent event = new LangDetectEvent();
        events.put(eventId, event);
    }

    /**
     * Type codes: 0 sets language and char count from the bundle, 1 sets start time, 2 sets end
     * time, 3 sets cost as now minus start, 4 sets result to 0 for success and 1 otherwise, and 5
     * sets the error detail. Other codes do nothing. Example: with a start at 1000 ms, code 3 at
     * 1250 ms gives a cost of 250.
     */
    public void recordEvent(String eventId, int type, Bundle bundle) {
        if (TextUtils.isEmpty(eventId) || !events.containsKey(eventId)) {
            return;
        }
        LangDetectEvent event = events.get(eventId);
        switch (type) {
            case 1:
                event.setStartTime(System.currentTimeMillis());
                break;
            case 2:
                event.setEndTime(System.currentTimeMillis());
                break;
            case 3:
                int costTime = (int) (System.currentTimeMillis() - event.getStartTime());
                event.setCostTime(costTime);
                break;
            case 4:
                event.setResult(bundle.getBoolean("result") ? "0" : "1");
                break;
            case 5:
                event.setResultDetail(bundle.getString("errMsg"));
                break;
            case 0:
                event.setLanguage(bundle.getString("language"));
                event.setCharNum(bundle.getInt("charNum"));
                break;
            default:
                return;
        }
    }

    public static class EventRecorderHolder {
        private static final EventReporter INSTANCE = new EventReporter();

        public static EventReporter getInstance() {
            return INSTANCE;
        }
    }
}
