package instabug.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

internal fun observeState(
    state: MutableState<Unit>,
) {
    // Reading the value subscribes the current snapshot observer to later writes.
    state.value
}

internal fun stateOrDefault(
    state: MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy()),
) = state

// Writing the same value still notifies readers when the state never compares equal.
internal fun MutableState<Unit>.resetState() {
    this.value = Unit
}
