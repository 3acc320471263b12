/*
 * Serializable log record made of seven strings: an identity, a platform, a facility, three free
 * message slots and device info. The constructor fills all seven at once in parameter order, and
 * the setters allow later changes. No value is checked, so any field can hold null.
 */
package com.ralsara.billio.ws.log;

import java.io.Serializable;

public class LogApp implements Serializable{

    private String Identity;
    private String Platform;
    private String Facility;
    private String Message1;
    private String Message2;
    private String Message3;
    private String DeviceInfo;

    /**
     * Arguments map by position: id goes to Identity, m1 through m3 go to Message1 through
     * Message3, and deviceInfo goes to DeviceInfo. Because every parameter is a String, swapping
     * two of them still compiles.
     */
    public LogApp(String id,String platform,String facility,String m1,String m2,String m3,String deviceInfo){
        this.Identity= id;;
        this.Platform= platform;
        this.Facility= facility;
        this.Message1= m1;
        this.Message2= m2;
        this.Message3= m3;
        this.DeviceInfo=deviceInfo;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getFacility() {
        return Facility;
    }

    public void setFacility(String facility) {
        Facility = facility;
    }

    public String getDeviceInfo() {
        return DeviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        DeviceInfo = deviceInfo;
    }

    public String getMessage1() {
        return Message1;
    }

    public void setMessage1(String message1) {
        Message1 = message1;
    }

    public String getMessage2() {
        return Message2;
    }

    public void setMessage2(String message2) {
        Message2 = message2;
    }

    public String getMessage3() {
        return Message3;
    }

    public void setMessage3(String message3) {
        Message3 = message3;
    }
}
