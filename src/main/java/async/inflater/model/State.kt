package async.inflater.model

/**
 * Where a preload task is: queued (IdleState) or inflating (LoadingState).
 */
sealed class State

object IdleState : State()

object LoadingState : State()
