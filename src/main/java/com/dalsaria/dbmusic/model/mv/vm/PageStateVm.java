/*
 * Holds a page's display state, as a PageState value, together with an error code. The
 * single-argument constructor leaves the code at 0. The class is Serializable, so it can be passed
 * wherever serializable extras are accepted.
 */
package com.dalsaria.dbmusic.model.mv.vm;

import com.dalsaria.dbmusic.base.PageState;

import java.io.Serializable;

public class PageStateVm implements Serializable {

    public PageStateVm(@PageState int pageState) {
        this.pageState = pageState;
    }

    public PageStateVm(@PageState int pageState, int errorCode) {
        this.pageState = pageState;
        this.errorCode = errorCode;
    }

    @PageState
    public int pageState;

    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public int getPageState() {
        return pageState;
    }

    public void setPageState(int pageState) {
        this.pageState = pageState;
    }


    /**
     * Builds an instance with the raw state value 2 and the given code, rather than a named
     * PageState constant.
     */
    public static PageStateVm errorState(int errorCode) {
        return new PageStateVm(2, errorCode);
    }


}
