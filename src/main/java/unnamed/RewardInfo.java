/*
 * Mutable holder for one reward's label, description, money type and amount, with a getter and
 * setter per field and no checks on the values set.
 */
package unnamed;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

public class RewardInfo {
    private String label;
    private String description;
    private MoneyType moneyType;
    /**
     * Stays 0 until setAmount is called; no unit is enforced here.
     */
    private int amount;

    public String getLabel() {
        return this.label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public MoneyType getMoneyType() {
        return this.moneyType;
    }

    public void setMoneyType(MoneyType moneyType) {
        this.moneyType = moneyType;
    }


    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
