// Stand-in for the Pangle drama content SDK (DPSdk)'s DPDrama: one short drama of the catalogue.
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public String type;
    public String coverImage;
    public String desc;
    public int total;
    public int status;
    public int index = 1;
}
