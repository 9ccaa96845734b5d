package app.auth.tasks

/** What the login screen's e-mail request is for (LoginActivity.emailActionState). */
enum class EmailAction {
    SEND_CODE,
}
