// Stand-in for the 支付宝 and 工行 billing services: answers unpaid.
package stubs.pay;

public class Billing {

    /** Unpaid unless a test sets it. */
    public static boolean paid;

    /** Pays amount (元) for orderId through channel at time (yyyyMMddHHmmss); true when paid. */
    public static boolean pay(String channel, String orderId, float amount, String time) {
        return paid;
    }
}
