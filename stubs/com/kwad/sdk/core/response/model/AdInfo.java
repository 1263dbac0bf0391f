// Stand-in for Kuaishou ads SDK's AdInfo: the internal description of one ad, read by the app through
// reflection for its advertiser report. The stand-in ads carry an empty one.
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
