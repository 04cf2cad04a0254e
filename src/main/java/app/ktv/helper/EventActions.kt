/*
 * Holds two event names, readable anywhere but settable only inside the class, and forwards any
 * event string to operateInterface.showMessage.
 */
package app.ktv.helper

import app.core.AppCore

class EventActions {

    companion object {

        var listAction: String = "list"
            private set
        var addAction: String = "add"
            private set

        fun sendEvent(event: String) {
            AppCore.getInstance().getFileStore().getOperateInterface().showMessage(event)
        }
    }
}
