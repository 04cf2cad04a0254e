package lib.common.ui.dialog;

/**
 * What an ad or purchase dialog says about itself for reporting: where it shows (for example
 * "pop_up") and which page it is (for example "buy_pop").
 */
public interface DialogView {

    String getPosition();

    String getPageId();
}
