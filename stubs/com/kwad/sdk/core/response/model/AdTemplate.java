// Stand-in for Kuaishou ads SDK's AdTemplate: the internal template of a served ad with its AdInfo list.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
