// Stand-in for Amazon Publisher Services' AdMob adapter (an ad service, not rebuilt here): only
// the class is named by the mediation plugins.
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
