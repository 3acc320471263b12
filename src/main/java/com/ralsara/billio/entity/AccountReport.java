/*
 * Holds an account name, an amount and an integer flag; reports sort by amount, largest first, and
 * display as the account name.
 */
package com.ralsara.billio.entity;

public class AccountReport implements Comparable<AccountReport>
{


    private String account;
    private Float monto;
    private Integer accountTypeIsSum;


    public Float getMonto() {
        return this.monto;
    }
    public void setMonto(Float monto) {
        this.monto = monto;
    }

    public String getAccount() {
        return this.account;
    }
    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getAccountTypeIsSum() {
        return accountTypeIsSum;
    }
    public void setAccountTypeIsSum(Integer accountTypeIsSum) {
        this.accountTypeIsSum = accountTypeIsSum;
    }

    public int compareTo(AccountReport o)
    {
        // Returning -1 for the larger monto makes sorting descending; both monto values are
        // unboxed here, so neither may be null.
        if(this.monto > o.monto)
        {
            return -1;
        }
        if(this.monto < o.monto)
        {
            return +1;
        }
        return 0;
    }

    public String toString()
    {
        return this.account;
    }

}
