package com.bramerel.model;

/**
 * Available balance of the signed-in user.
 */
public class BalanceInfo {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
