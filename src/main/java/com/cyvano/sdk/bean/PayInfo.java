/*
 * Holds what the game fills in for one purchase; SdkPayActivity rebuilds it from JSON with Gson
 * and sends its fields in the order request. The setters do no checks, so unset strings stay null
 * and amount stays 0.
 */
package com.cyvano.sdk.bean;

/**
 * 支付信息，由游戏填写
 */
public class PayInfo {
    private String propId;
    private String propName;
    private String propDesc;
    /**
     * Because the value is an int, 600 means 6.00 in the main unit; nothing here rejects zero or
     * negative values.
     */
    private int amount;
    private String cpOrderId;

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropDesc() {
        return propDesc;
    }

    public void setPropDesc(String propDesc) {
        this.propDesc = propDesc;
    }

    /**
     * 金额，单位分
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * 游戏方订单号
     */
    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    @Override
    public String toString() {
        // Unset strings print as the text null inside the quotes, for example propId='null'.
        return "PayInfo{propId='" + propId + "', propName='" + propName + "', propDesc='" + propDesc
                + "', amount=" + amount + ", cpOrderId='" + cpOrderId + "'}";
    }
}
