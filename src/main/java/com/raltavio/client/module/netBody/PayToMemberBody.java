/*
 * Holds a goods id and a type that are set only by the constructor and exposed by no accessor.
 */
package com.raltavio.client.module.netBody;

public class PayToMemberBody {

    String goodsId;
    int type;

    public PayToMemberBody(String goodsId, int type) {
        this.goodsId = goodsId;
        this.type = type;
    }
}
