// Stand-in for the ad network SDK, which no registry serves.
package com.monetization.ads.base.model.reward;

public class RewardData {
}
