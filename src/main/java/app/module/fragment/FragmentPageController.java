/*
 * Lets a page take focus and switch to the page chosen by an int code.
 */
package app.module.fragment;

public interface FragmentPageController {
    boolean requestFocus();

    //当前页面展示
    boolean requestCurrentShowPage(int what);
}
