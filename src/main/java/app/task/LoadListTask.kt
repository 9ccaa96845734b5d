package app.task

// Load the list into shareFlow; failures are ignored
internal suspend fun LoadListTask(viewModel: AccountViewModel) {
    val fetchData = runCatching { viewModel.auth.fetchDeviceList() }

    // On failure shareFlow keeps its previous value and no error is shown.
    if (fetchData.isSuccess) {
        viewModel.shareFlow.value = fetchData.getOrNull()
    }
}
