// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): models.AdInfo (a type only; never created because no ad fills).
package com.velrilio.sdk.models;

public class AdInfo {}
