// Stand-in for SeizePosition of SeizeRecyclerView (com.wangjie.seizerecyclerview), which is not
// served from Maven Central. It carries the positions of one item: in the whole list and inside
// the sub source (the adapter section) the item comes from.
package com.wangjie.seizerecyclerview;

public class SeizePosition {

    private final int sourcePosition;
    private final int position;
    private final int subPosition;
    private final int subSourcePosition;

    public SeizePosition(int sourcePosition, int position, int subPosition, int subSourcePosition) {
        this.sourcePosition = sourcePosition;
        this.position = position;
        this.subPosition = subPosition;
        this.subSourcePosition = subSourcePosition;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSubPosition() {
        return subPosition;
    }

    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}
