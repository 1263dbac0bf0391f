package unnamed;

/**
 * The extra reward a reward video grants (IAdListener2.onAdExtraReward).
 */
public class RewardItem {
}
