/* Stand-in for the Octopus ad SDK (see Octopus): the reward of a played video. */
package com.alratec.ad;

public class RewardItem {
    private final int amount;
    private final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
