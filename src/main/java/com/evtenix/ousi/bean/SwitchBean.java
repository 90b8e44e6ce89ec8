package com.evtenix.ousi.bean;

/**
 * Gson reply of a LAN wall switch to GET /config?command=switch00n: {"data":{"x","y","z"}}, one
 * value per channel.
 */
public class SwitchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int x;
        private int y;
        private int z;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }
    }
}
