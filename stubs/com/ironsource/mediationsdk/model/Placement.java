// Stand-in for the ironSource placement model: a placement name and its reward.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String mName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String name, String rewardName, int rewardAmount) {
        mName = name;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "placement name: " + mName + ", reward name: " + mRewardName + ", reward amount: " + mRewardAmount;
    }
}
