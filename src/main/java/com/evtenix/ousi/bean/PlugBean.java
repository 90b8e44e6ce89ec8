package com.evtenix.ousi.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of a LAN plug to GET /config?command=switch: {"Response":{"status":n}}.
 */
public class PlugBean {
    @SerializedName("Response")
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
