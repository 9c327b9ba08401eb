/*
 * Holds four summary amounts as strings, one per category named in the field comments, with plain
 * getters and setters and no parsing or checks, so a null or non-numeric value passes through
 * unchanged.
 */
package com.synelio.credit.model;

public class CreditTotalMoney {
    private String unPaidMoney;//欠款余额
    private String billMoney;//本期应还
    private String historyMoney;//历史逾期欠款
    private String residueMoney;//待出账信息

    public String getUnPaidMoney() {
        return unPaidMoney;
    }

    public void setUnPaidMoney(String unPaidMoney) {
        this.unPaidMoney = unPaidMoney;
    }

    public String getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(String billMoney) {
        this.billMoney = billMoney;
    }

    public String getHistoryMoney() {
        return historyMoney;
    }

    public void setHistoryMoney(String historyMoney) {
        this.historyMoney = historyMoney;
    }

    public String getResidueMoney() {
        return residueMoney;
    }

    public void setResidueMoney(String residueMoney) {
        this.residueMoney = residueMoney;
    }
}
