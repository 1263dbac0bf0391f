/*
 * Holds six device identifier strings, each null until its setter runs, behind plain getters and
 * setters, and prints all six in toString, where a null value shows as the text null.
 */
package com.telmeno.core.adcore.core;

/**
 * The device identifiers the SDK reports with its requests (OAID, UDID, AAID, CDID, VAID, device id).
 */
public class MdidInfo {
    /**
     * No setter checks or trims its value, so a null or empty string is stored as given; callers
     * such as SceneAdModuleService turn null into an empty string themselves.
     */
    private String oaid;
    private String udid;
    private String aaid;
    private String cdid;
    private String vaid;
    private String deviceid;

    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getUdid() { return udid; }
    public void setUdid(String udid) { this.udid = udid; }
    public String getAaid() { return aaid; }
    public void setAaid(String aaid) { this.aaid = aaid; }
    public String getCdid() { return cdid; }
    public void setCdid(String cdid) { this.cdid = cdid; }
    public String getVaid() { return vaid; }
    public void setVaid(String vaid) { this.vaid = vaid; }
    public String getDeviceid() { return deviceid; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }

    @Override
    public String toString() {
        return "MdidInfo{oaid=" + oaid + ", udid=" + udid + ", aaid=" + aaid + ", cdid=" + cdid
                + ", vaid=" + vaid + ", deviceid=" + deviceid + "}";
    }
}
