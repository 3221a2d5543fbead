/*
 * Holds one shared NtpServers instance built from three fixed NTP host names, and both getters
 * return that same object.
 */
package com.elnoza.floatingclock.clockMode.time;

public final class NtpSource {

   public static final NtpSource INSTANCE = new NtpSource();

   public final NtpServers getNtpClient() {
       return NtpSource.ntpClient;
   }

   public static final NtpServers ntpClient = new NtpServers("ntp.aliyun.com", "ntp1.aliyun.com", "ntp2.aliyun.com");

   public final NtpServers getDefaultNtpClient() {
       return ntpClient;
   }
}
