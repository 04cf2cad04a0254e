package async.inflater.model

import async.inflater.config.InflateConfig

/**
 * The state of one preload task and the config it inflates.
 */
class TaskState(val config: InflateConfig) {
    @Volatile
    var state: State = IdleState
}
