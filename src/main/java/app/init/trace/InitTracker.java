package app.init.trace;

import android.content.Context;

import com.qumeng.advlib.common.e;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.loader.AdInitBridge;

public class InitTracker {
    public Map timers;
    public boolean syncInit = true; // 是否同步初始化

    public static InitTracker getInstance() {
        return Holder.getInstance();
    }

    public void setSyncInit(boolean syncInit) {
        this.syncInit = syncInit;
        if (!isEnabled()) {
            return;
        }
        startTimer(InitKeys.SDK_INIT);
    }

    public final Map getTimers() {
        if (timers == null) {
            timers = new HashMap();
        }
        return timers;
    }

    /**
     * 开始计时
     *
     * @param tag 计时的 key
     */
    public void startTimer(String tag) {
        if (!isEnabled()) {
            return;
        }
        getTimers().put(tag, new Timer());
    }

    public final void traceInitAsync(final Context context) {
        if (!isEnabled()) {
            return;
        }
        e.a(new Runnable() {
            @Override
            public void run() {
                try {
                    traceInit(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报各阶段初始化耗时（毫秒）
     */
    public final void traceInit(Context context) {
        Map map = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) getTimers().entrySet()) {
            map.put("opt_ct_" + entry.getKey(), String.valueOf(Timer.getElapsed((Timer) entry.getValue())));
        }
        map.put("opt_isSyncInit", syncInit ? "1" : "0");
        addRemoteParams(map);
        e.b(context, "SDK_INIT_TRACE", map);
    }

    public final void addRemoteParams(Map map) {
        try {
            Map fetchConfig = AdInitBridge.getTraceParams();
            if (fetchConfig != null) {
                map.putAll(fetchConfig);
            }
        } catch (Throwable e) {
        }
    }

    public void init(Context context) {
        if (!isEnabled()) {
            return;
        }
        if (context == null) {
            return;
        }
        stopTimer(InitKeys.SDK_INIT); // 提前结束掉init的耗时
        traceInitAsync(context);
    }

    public void stopTimer(String tag) {
        if (!isEnabled()) {
            return;
        }
        Map map = timers;
        if (map == null || map.isEmpty()) {
            return;
        }

        Timer timer = (Timer) getTimers().get(tag);
        if (timer == null) {
            return;
        }
        Timer.setElapsed(timer, System.currentTimeMillis() - Timer.getStartTime(timer));
    }

    public final boolean isEnabled() {
        return e.c();
    }

    public abstract static class Holder {
        public static final InitTracker INSTANCE = new InitTracker();

        public static InitTracker getInstance() {
            return INSTANCE;
        }
    }

    public static class Timer {
        public long startTime;
        public long elapsed;

        public Timer() {
            this.startTime = System.currentTimeMillis();
        }

        public static long getElapsed(Timer timer) {
            return timer.elapsed;
        }

        public static long setElapsed(Timer timer, long elapsed) {
            timer.elapsed = elapsed;
            return elapsed;
        }

        public static long getStartTime(Timer timer) {
            return timer.startTime;
        }
    }

    /**
     * 点 key 都加上opt_ct前缀
     */
    public interface InitKeys {
        String SDK_INIT = "sdkInit"; // sdk init 准备阶段耗时
        String REMOTE_INIT = "remoteInit"; // remote 初始化耗时
        String LOAD_DEX = "loadD"; // load dex 耗时
    }
}
