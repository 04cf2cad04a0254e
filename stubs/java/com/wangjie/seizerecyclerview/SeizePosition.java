// Stand-in for SeizePosition of SeizeRecyclerView (com.wangjie.seizerecyclerview), which is not
// served from Maven Central. It carries the positions of one item: in the whole list and inside
// the sub source (the adapter section) the item comes from.
package com.wangjie.seizerecyclerview;

public class SeizePosition {

    private final int position;
    private final int subSourcePosition;

    public SeizePosition(int sourcePosition, int position, int subPosition, int subSourcePosition) {
        this.position = position;
        this.subSourcePosition = subSourcePosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}
