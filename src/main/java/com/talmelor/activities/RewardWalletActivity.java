/*
 * Opens as a PlainScreenActivity given only the title "Reward Wallet", with no behaviour of its
 * own.
 */
package com.talmelor.activities;

public class RewardWalletActivity extends PlainScreenActivity {
    public RewardWalletActivity() {
        super("Reward Wallet");
    }
}
