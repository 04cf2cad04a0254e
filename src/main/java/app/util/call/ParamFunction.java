/*
 * One-argument function; with a Boolean result it serves as the predicate in FunctionalUtils and
 * CollectionUtils.
 */
package app.util.call;

public interface ParamFunction<Param1, Result> {
    Result call(Param1 p1);
}
