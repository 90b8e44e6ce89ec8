package com.evtenix.ousi.bean;

import java.util.Map;

/**
 * Live channel states of a switch: key "1".."n" per channel, true = on.
 */
public class ZSBKaiguanStatusNew {
    private Map<String, Boolean> dps;

    public Map<String, Boolean> getDps() {
        return dps;
    }

    public void setDps(Map<String, Boolean> dps) {
        this.dps = dps;
    }
}
