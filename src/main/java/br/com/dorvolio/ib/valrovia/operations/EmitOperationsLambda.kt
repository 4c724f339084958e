package br.com.dorvolio.ib.valrovia.operations

// Emits the cached operations, or loads them when nothing has been cached yet
internal suspend operator fun OperationsFlow.invoke() {
    // The local copy lets the null check smart-cast the property.
    val savedOperations = this.operations
    if (savedOperations == null)
        this.loadOperations()
    else emit(OperationsState.SuccessState(savedOperations))
}
