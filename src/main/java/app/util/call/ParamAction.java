/*
 * One-argument callback with no result, taken by the FunctionalUtils and CollectionUtils iteration
 * helpers.
 */
package app.util.call;

/**
 * 有1个参数，返回void
 */
public interface ParamAction<Param1> {
    void call(Param1 p1);
}
