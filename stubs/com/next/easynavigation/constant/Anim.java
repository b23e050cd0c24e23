// Stand-in for the EasyNavigationBar library (com.next.easynavigation), which no registry serves:
// the tab icon animation.
package com.next.easynavigation.constant;

public enum Anim {
    ZoomIn
}
