/*
 * Subclass of RecyclerBaseObject that adds no fields or methods.
 */
package com.game.huashj0s.uimodel;

import com.candj.base.customView.RecyclerBaseObject;

public class LogisticsTopUIModel extends RecyclerBaseObject {
}
