package com.renvatec.entity.braneza;

import java.io.Serializable;

/**
 * One entry of a delivery-batch dispute, filled by Gson, so the field names are the JSON keys.
 * type: "0" user, "1" distributor, "2" arbitration. result: "0" pending, "1" agreed, "2" refused,
 * "3" arbitrated. utime is unix seconds.
 */
public class Arguement implements Serializable {
    private String id;
    private String type;
    private String result;
    private String message;
    private String dispute_amount;
    private String utime;
    private Shop shop;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getDispute_amount() {
        return dispute_amount;
    }

    public String getUtime() {
        return utime;
    }

    public Shop getShop() {
        return shop;
    }
}
