/*
 * Payment services with integer codes that are not in order; fromValue never returns null, since
 * any unknown code falls back to etc, whose code is 0.
 */
package app.model

/**
 * 支払サービス
 */
enum class PaymentService constructor(var value: Int) {
    googlePlay        (31),
    appStore          (32),
    DaysBilling       (10),         // Docomo-D払い
    etc               (0),          // その他の支払い

    docomo            (11),
    au                (13),
    softbank          (15),
    paygent           (20),
    sbps              (101),
    paypal            (102);

    companion object {
        fun fromValue(value: Int): PaymentService {
            try {
                return values().first { it.value == value }
            } catch (e: Exception) {
                return etc
            }
        }
    }
}
