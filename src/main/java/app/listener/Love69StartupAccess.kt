package app.listener

/** Whether the Love69 startup PIN was entered in this process (Love69UnlockActivity sets it). */
class Love69StartupAccess {
    @Volatile
    var unlocked: Boolean = false
}
