/*
 * Returns true only for 15 to 19 digits that pass the Luhn check; null or any non-digit gives
 * false.
 */
package cn.rongcloud.im.server.utils;

/**
 * 银行卡号校验（Luhn 校验位）
 */
public class AMUtils {

    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardId.length(); i++) {
            int d = cardId.charAt(cardId.length() - 1 - i) - '0';
            // Every second digit from the right is doubled, minus 9 when above 9. For
            // 000000000000018, 8 plus 1 doubled makes 10, so it passes.
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
