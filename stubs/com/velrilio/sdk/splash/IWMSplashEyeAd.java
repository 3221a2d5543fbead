// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): splash.IWMSplashEyeAd (a type only).
package com.velrilio.sdk.splash;

public interface IWMSplashEyeAd {}
