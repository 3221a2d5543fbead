package device.probe;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public final class ProviderRegistrar {
    
    public static void registerProviders() {
        ProviderRegistry.register(268435457, (operationId, operationName, fallback) -> {
            AppContextHolder holder = AppContextHolder.getInstance();
            Context context = holder.getContext();
            return NetworkInfoReader.read(context);
        });
        
        ProviderRegistry.register(268435458, (operationId, operationName, fallback) -> {
            return "";
        });
        
        ProviderRegistry.register(268435459, (operationId, operationName, fallback) -> {
            return "";
        });
        
        ProviderRegistry.register(268435460, (operationId, operationName, fallback) -> {
            AppContextHolder holder = AppContextHolder.getInstance();
            Context context = holder.getContext();
            return DeviceIdReader.readDeviceId(context);
        });
        
        ProviderRegistry.register(268435461, (operationId, operationName, fallback) -> {
            AppContextHolder holder = AppContextHolder.getInstance();
            Context context = holder.getContext();
            return DeviceIdReader.readSubscriberId(context);
        });
        
        ProviderRegistry.register(268435462, (operationId, operationName, fallback) -> {
            return SystemInfoReader.read();
        });
        
        ProviderRegistry.register(268435463, (operationId, operationName, fallback) -> {
            AppContextHolder holder = AppContextHolder.getInstance();
            Context context = holder.getContext();
            return SimInfoReader.read(context);
        });
        
        ProviderRegistry.register(268435464, (operationId, operationName, fallback) -> {
            String thirdFallback = "";
            String secondFallback = "";
            AppContextHolder holder = AppContextHolder.getInstance();
            Context context = holder.getContext();
            String firstValue = null;
            String secondValue = null;
            String numericValue = null;
            
            try {
                WifiManager wm = (WifiManager) context.getSystemService("");
                WifiInfo wifiInfo = wm.getConnectionInfo();
                Method m;
                Class<?> clz = wifiInfo.getClass();
                m = clz.getDeclaredMethod(new String(StringDecoder.decode("")));
                m.setAccessible(true);
                firstValue = (String) m.invoke(wifiInfo);
                m = clz.getDeclaredMethod(new String(StringDecoder.decode("")));
                m.setAccessible(true);
                secondValue = (String) m.invoke(wifiInfo);
                m = clz.getDeclaredMethod(new String(StringDecoder.decode("")));
                m.setAccessible(true);
                numericValue = Integer.toString(((Integer) m.invoke(wifiInfo)).intValue());
            } catch (Throwable e) {
                // Ignore
            }
            String sanitizedSecond = StringSanitizer.sanitize(secondValue);
            String sanitizedFirst = StringSanitizer.sanitize(firstValue);
            String sanitizedNumeric = StringSanitizer.sanitize(numericValue);
            String result = (sanitizedFirst != null && sanitizedFirst.length() > 0 ? sanitizedFirst.trim() : "") +
                    "" +
                    (sanitizedSecond != null && sanitizedSecond.length() > 0 ? sanitizedSecond.trim() : secondFallback) +
                    "" +
                    (sanitizedNumeric != null && sanitizedNumeric.length() > 0 ? sanitizedNumeric.trim() : thirdFallback) +
                    "";
            return result.trim();
        });
        
        ProviderRegistry.register(268435465, (operationId, operationName, fallback) -> {
            return BuildInfoReader.read(AppContextHolder.getInstance().getContext());
        });
        
        ProviderRegistry.register(268435466, (operationId, operationName, fallback) -> {
            return null;
        });
        
        ProviderRegistry.register(268435467, (operationId, operationName, fallback) -> {
            AppContextHolder holder = AppContextHolder.getInstance();
            LocationInfoReader.fetch(holder.getContext());
            return null;
        });
        
        ProviderRegistry.register(268435468, (operationId, operationName, fallback) -> {
            AppContextHolder holder = AppContextHolder.getInstance();
            return LocationInfoReader.fetch(holder.getContext()).describe();
        });
        
        ProviderRegistry.register(268435469, (operationId, operationName, fallback) -> {
            AppContextHolder holder = AppContextHolder.getInstance();
            Context context = holder.getContext();
            return BuildInfoReader.readExtra(context);
        });
    }
}
