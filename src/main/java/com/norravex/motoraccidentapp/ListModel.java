/*
 * Holds one saved accident record: its id, registration, address, date and time. Every field
 * starts as an empty string, so a getter returns null only if its setter was given null.
 */
package com.norravex.motoraccidentapp;

/**
 * One saved record of the accident table, as shown in the saved claims list.
 */
public class ListModel {
    private String mID = "";
    private String RegNo = "";
    private String Address = "";
    private String Date = "";
    private String Time = "";

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
