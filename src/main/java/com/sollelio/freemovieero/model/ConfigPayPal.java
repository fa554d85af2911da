/*
 * Holds a group of settings parsed from JSON by Gson. Each field maps to the JSON key of the same
 * name and carries @Expose, so it is still included when Gson is built to skip unannotated fields.
 * Gson fills fields by reflection, so stepOne, isPayPal and accountPayPal work without setters.
 * The other fields also have setters, for changing a value after parsing.
 */
package com.sollelio.freemovieero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigPayPal {
    @SerializedName("stepOne")
    @Expose
    private String stepOne;
    /**
     * When the JSON lacks this key, Gson leaves the field at false, so isPayPal() reads false
     * rather than failing.
     */
    @SerializedName("isPayPal")
    @Expose
    private boolean isPayPal;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("environment")
    @Expose
    private String environment;
    @SerializedName("accountPayPal")
    @Expose
    private String accountPayPal;
    @SerializedName("serviceName")
    @Expose
    private String serviceName;
    @SerializedName("currencyUnit")
    @Expose
    private String currencyUnit;
    /**
     * Held as a float, which keeps only about seven significant decimal digits; a missing key
     * leaves it at 0.
     */
    @SerializedName("fee")
    @Expose
    private float fee;
    @SerializedName("notify")
    @Expose
    private String notify;

    public String getStepOne() {
        return stepOne;
    }

    public boolean isPayPal() {
        return isPayPal;
    }

    public String getAccountPayPal() {
        return accountPayPal;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
