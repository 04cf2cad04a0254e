/*
 * Callback receiving the boolean answer for each of three view-state checks.
 */
package com.dalsaria.jumpbridge.pay_base;

public interface IViewStateResult {
    void hasShowWx(boolean isShow);
    void hasExit(boolean exit);
    void showKuGouActivate(boolean isShow);
}
