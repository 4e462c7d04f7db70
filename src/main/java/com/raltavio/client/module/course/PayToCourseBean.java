/*
 * Holds a payment reply as one DataBean payload with an order id and a pay response, both kept as
 * raw Strings with no parsing or checks here.
 */
package com.raltavio.client.module.course;

import com.client.ytkorean.library_base.module.BaseDataT;

public class PayToCourseBean extends BaseDataT<PayToCourseBean.DataBean> {

    public static class DataBean {

        private String orderId;
        private String payResponse;

        public String getOrderId() {
            return orderId;
        }

        public String getPayResponse() {
            return payResponse;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPayResponse(String payResponse) {
            this.payResponse = payResponse;
        }
    }
}
