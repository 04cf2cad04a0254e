package kotlinx.coroutines.channels

/**
 * A function object to represent the transformation `{ value1, value2 -> value1 to value2 }`.
 */
internal object ToPairFunction : Function2<Any?, Any?, Pair<Any?, Any?>> {
    /**
     * One shared instance stands in for the lambda, so none is allocated per use.
     */
    override fun invoke(value1: Any?, value2: Any?): Pair<Any?, Any?> = value1 to value2
}
