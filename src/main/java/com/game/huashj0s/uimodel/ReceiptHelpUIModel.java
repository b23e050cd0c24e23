/*
 * Carries one OrderModel on a RecyclerBaseObject subclass; setModel stores the given reference as
 * is, and getModel returns it.
 */
package com.game.huashj0s.uimodel;

import com.candj.base.customView.RecyclerBaseObject;
import com.game.huashj0s.model.OrderModel;

public class ReceiptHelpUIModel extends RecyclerBaseObject {

    private OrderModel model;

    public OrderModel getModel() {
        return model;
    }

    public void setModel(OrderModel model) {
        this.model = model;
    }


}
