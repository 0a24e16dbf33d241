// Stand-in for the 4399 recharge SDK's order (cn.m4399.recharge, not served): what one recharge asked for.
package cn.m4399.recharge;

public class RechargeOrder {

    public final String gameKey;
    public final String amount;
    public final String desc;

    public RechargeOrder(String gameKey, String amount, String desc) {
        this.gameKey = gameKey;
        this.amount = amount;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "gameKey=" + gameKey + " amount=" + amount + " desc=" + desc;
    }
}
