package unnamed;

import android.app.Activity;

import com.lanreLio.BasePayAgent;
import com.libVigame.VigameLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shell's pay manager. When the game's activity is handed to the shell it creates the pay agents named in
 * the pay config ({@link #CONFIG_FILE} in the assets, one agent class a line) and initialises them; the game then
 * asks it to pay for a fee item with one of them, and hears each result through its {@link PayResultListener}.
 */
public class PayManager {

    public static final String CONFIG_FILE = "vigame_payconfig.txt";
    private static final String TAG = "PayManager";

    /** Asked for a second charge of a payment. */
    public interface PaySecondCallback {
        void onPay(PayParams payParams);
    }

    /** The game's ear for payment results. */
    public interface PayResultListener {
        void onPayFinish(PayParams payParams);
    }

    private static PayManager sInstance;

    private final Map<Integer, BasePayAgent> mAgents = new LinkedHashMap<>();
    private Activity mActivity;
    private PayResultListener mPayResultListener;
    private int mSecondPay;
    private PaySecondCallback mPaySecondCallback;

    public static synchronized PayManager getInstance() {
        if (sInstance == null) {
            sInstance = new PayManager();
        }
        return sInstance;
    }

    /* An agent whose init fails stays listed: its pay then reports "not inited". */
    public void init(Activity activity) {
        mActivity = activity;
        mAgents.clear();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open(CONFIG_FILE), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                try {
                    BasePayAgent agent = (BasePayAgent) Class.forName(line.trim()).getDeclaredConstructor().newInstance();
                    mAgents.put(agent.getPayType(), agent);
                    VigameLog.i(TAG, "agent " + line.trim() + " inited: " + agent.init(activity));
                } catch (Exception ex) {
                    VigameLog.i(TAG, "agent " + line.trim() + ": " + ex);
                }
            }
        } catch (Exception ex) {
            VigameLog.i(TAG, "pay config: " + ex);
        }
    }

    public void setPayResultListener(PayResultListener listener) {
        mPayResultListener = listener;
    }

    public void setSecondPay(int secondPay) {
        mSecondPay = secondPay;
    }

    public void setPaySecondCallback(PaySecondCallback callback) {
        mPaySecondCallback = callback;
    }

    public BasePayAgent getPayAgent(int payType) {
        return mAgents.get(payType);
    }

    /* Pays for fee item payId at payPrice (cents) with the agent of payType; false when there is no such agent. */
    public boolean pay(int payType, int payId, int payPrice) {
        BasePayAgent agent = mAgents.get(payType);
        if (agent == null) {
            return false;
        }
        PayParams payParams = new PayParams();
        payParams.setContext(mActivity);
        payParams.setPayId(payId);
        payParams.setPayPrice(payPrice);
        payParams.setPayAgent(agent);
        FeeInfo.FeeItem feeItem = agent.getFeeInfo() == null ? null : agent.getFeeInfo().getFeeItem(payId, payPrice);
        if (feeItem != null) {
            payParams.setPayCode(feeItem.getCode());
            payParams.setPayDesc(feeItem.getDesc());
        }
        agent.pay(mActivity, payParams);
        return true;
    }

    public void onPayFinish(PayParams payParams) {
        VigameLog.i(TAG, "pay finished: " + payParams);
        if (mPayResultListener != null) {
            mPayResultListener.onPayFinish(payParams);
        }
    }
}
