package ui.adapter.core.base;

/**
 * The footers of a wrapper adapter: the last positions of the list.
 */
public class FooterList extends SectionList {

    @Override
    public boolean isInRange(int itemCount, int position) {
        return position >= itemCount - getCount() && position < itemCount;
    }
}
