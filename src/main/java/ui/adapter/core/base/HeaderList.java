package ui.adapter.core.base;

/**
 * The headers of a wrapper adapter: the first positions of the list.
 */
public class HeaderList extends SectionList {

    @Override
    public boolean isInRange(int itemCount, int position) {
        return position >= 0 && position < getCount();
    }
}
