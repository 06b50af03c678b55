package app.tracking.model;

/**
 * The policy and the app-store details a mandatory update message needs.
 */
public class ForceUpgradeConfig {
    private final PolicyConfig policyConfig;
    private final ItemDetails upgradeConfig;

    public ForceUpgradeConfig(PolicyConfig policyConfig, ItemDetails upgradeConfig) {
        this.policyConfig = policyConfig;
        this.upgradeConfig = upgradeConfig;
    }

    public PolicyConfig getPolicyConfig() {
        return policyConfig;
    }

    public ItemDetails getUpgradeConfig() {
        return upgradeConfig;
    }
}
