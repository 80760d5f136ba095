// Stand-in for Bugly's upgrade check (com.tencent.bugly.beta): no upgrade service here, so a check finds no
// newer version and offers nothing.
package com.tencent.bugly.beta;

public class Beta {

    /**
     * Empty; Bugly asks its server for a newer version.
     */
    public static void checkUpgrade() {
    }
}
