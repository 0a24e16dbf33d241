/*
 * Carries one payment from PayManager.pay, which fills in the request fields, to the agent, which
 * sets the result and reason, and back to onPayFinish, which logs it with toString.
 */
package unnamed;

import android.content.Context;

import com.lanreLio.BasePayAgent;

import java.util.UUID;

/**
 * The pay params of one payment: what the game asks for (fee item id, price in cents), the agent that pays it,
 * and the result the agent reports (0 paid, 1 failed, 2 cancelled, -2 not inited, -3 no such fee item).
 */
public class PayParams {

    /**
     * A random UUID with its hyphens removed gives 32 hex characters, fixed for the object's life,
     * so each PayParams has its own trade id.
     */
    private final String tradeId = UUID.randomUUID().toString().replace("-", "");
    private int payId;
    private int payPrice;
    private String payDesc;
    private String payCode;
    private String reason;
    /**
     * -1 is not one of the result codes the agent reports, so it means that no result has been set
     * yet.
     */
    private int payResult = -1;
    /**
     * Defaults to 1 and has no getter; it only shows up in toString.
     */
    private int payTimes = 1;
    private Context context;
    private BasePayAgent payAgent;

    public String getTradeId() {
        return tradeId;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPayAgent(BasePayAgent payAgent) {
        this.payAgent = payAgent;
    }

    @Override
    public String toString() {
        // Leaves out the trade id, code and description; for example, fee item 3 paid at 600 cents
        // prints "payId=3 price=600 times=1 result=0 reason=null".
        return "payId=" + payId + " price=" + payPrice + " times=" + payTimes + " result=" + payResult
                + " reason=" + reason;
    }
}
