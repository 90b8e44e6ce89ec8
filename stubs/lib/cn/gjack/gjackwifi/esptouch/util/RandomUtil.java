// Stand-in for the ESP-Touch smart-config library (not served by any registry): random tokens.
package cn.gjack.gjackwifi.esptouch.util;

import java.util.Random;

public class RandomUtil {

    /**
     * 40 characters, each a digit or a lower-case letter.
     */
    public static String random40() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
