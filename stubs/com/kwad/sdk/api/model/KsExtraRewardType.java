// Stand-in for Kuaishou ads SDK's KsExtraRewardType: the int kinds of extra reward a rewarded video may grant.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
