/*
 * Plain holder of thirteen String values, with a getter and a setter for each. Nothing is checked,
 * converted or derived, and every value starts null until set.
 */
package com.norravex.motoraccidentapp;

public class OtherInfoModel {
    /**
     * Package-private, so classes in the same package can read and write these directly as well as
     * through the accessors.
     */
    String id;
    String policyHolder;
    String driverName;
    String driverPhn;
    String driverDOB;
    String licenceType;
    String vehicleTestDate;
    String vehicleUsed;
    String drivingConv;
    String disabilities;
    String vehicleModel;
    String faultStatus;
    String circumstances;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPolicyHolder() {
        return policyHolder;
    }

    public void setPolicyHolder(String policyHolder) {
        this.policyHolder = policyHolder;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhn() {
        return driverPhn;
    }

    public void setDriverPhn(String driverPhn) {
        this.driverPhn = driverPhn;
    }

    public String getDriverDOB() {
        return driverDOB;
    }

    public void setDriverDOB(String driverDOB) {
        this.driverDOB = driverDOB;
    }

    public String getLicenceType() {
        return licenceType;
    }

    public void setLicenceType(String licenceType) {
        this.licenceType = licenceType;
    }

    public String getVehicleTestDate() {
        return vehicleTestDate;
    }

    public void setVehicleTestDate(String vehicleTestDate) {
        this.vehicleTestDate = vehicleTestDate;
    }

    public String getVehicleUsed() {
        return vehicleUsed;
    }

    public void setVehicleUsed(String vehicleUsed) {
        this.vehicleUsed = vehicleUsed;
    }

    public String getDrivingConv() {
        return drivingConv;
    }

    public void setDrivingConv(String drivingConv) {
        this.drivingConv = drivingConv;
    }

    public String getDisabilities() {
        return disabilities;
    }

    public void setDisabilities(String disabilities) {
        this.disabilities = disabilities;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getFaultStatus() {
        return faultStatus;
    }

    public void setFaultStatus(String faultStatus) {
        this.faultStatus = faultStatus;
    }

    public String getCircumstances() {
        return circumstances;
    }

    public void setCircumstances(String circumstances) {
        this.circumstances = circumstances;
    }

    /**
     * Lists every field in declaration order, each in single quotes. An unset field prints as
     * 'null', for example id='null'.
     */
    @Override
    public String toString() {
        return "OtherInfoModel{" +
                "id='" + id + '\'' +
                ", policyHolder='" + policyHolder + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverPhn='" + driverPhn + '\'' +
                ", driverDOB='" + driverDOB + '\'' +
                ", licenceType='" + licenceType + '\'' +
                ", vehicleTestDate='" + vehicleTestDate + '\'' +
                ", vehicleUsed='" + vehicleUsed + '\'' +
                ", drivingConv='" + drivingConv + '\'' +
                ", disabilities='" + disabilities + '\'' +
                ", vehicleModel='" + vehicleModel + '\'' +
                ", faultStatus='" + faultStatus + '\'' +
                ", circumstances='" + circumstances + '\'' +
                '}';
    }

    /**
     * Delegates to Object.equals, so two models are equal only when they are the same object, even
     * if every value matches. hashCode is left as inherited, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
