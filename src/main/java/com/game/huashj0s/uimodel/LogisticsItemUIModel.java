/*
 * Holds one EnlistModel on a RecyclerBaseObject subclass; the model stays null until setModel
 * supplies it.
 */
package com.game.huashj0s.uimodel;

import com.candj.base.customView.RecyclerBaseObject;
import com.game.huashj0s.model.EnlistModel;

public class LogisticsItemUIModel extends RecyclerBaseObject {
    private EnlistModel model;

    public EnlistModel getModel() {
        return model;
    }

    public void setModel(EnlistModel model) {
        this.model = model;
    }
}
